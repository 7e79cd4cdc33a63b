/*
 * Carries a vehicle code, a driver code and an enabled flag, each read and written directly
 * through its own getter and setter.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

public class OpenVehicleEnableBean implements Serializable {
    private String vehicleUniqueCode;

    public String getVehicleUniqueCode() {
        return vehicleUniqueCode;
    }

    public void setVehicleUniqueCode(String vehicleUniqueCode) {
        this.vehicleUniqueCode = vehicleUniqueCode;
    }

    public String getDriveUniqueCode() {
        return driveUniqueCode;
    }

    public void setDriveUniqueCode(String driveUniqueCode) {
        this.driveUniqueCode = driveUniqueCode;
    }

    public boolean isIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    private String driveUniqueCode;
    /**
     * Defaults to false, so an instance built without calling setIsEnabled(true) reports isEnabled
     * as false.
     */
    private boolean isEnabled;//isEnabled	boolean	可用
}
