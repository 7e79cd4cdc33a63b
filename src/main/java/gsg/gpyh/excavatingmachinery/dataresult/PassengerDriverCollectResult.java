/*
 * Carries a result envelope of a code, a message and a list of records, each linking a unique
 * code, a company user code, a driver code, the driver's name, mobile and enabled vehicle type, a
 * photo value and a vehicle code. Getters and setters read or replace fields directly, with no
 * checks, copies or derived values. Unset references stay null.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

public class PassengerDriverCollectResult implements Serializable{

    private int resultCode;
    private String resultMsg;
    private List<ResultDataBean> resultData;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Returns the stored list without copying; it is null until setResultData runs.
     */
    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * Repeats the six fields of PassengerDriverBlackListResult.ResultDataBean and adds
     * driverEnableVehicleType and driverMobile; since the types are unrelated, moving data between
     * them has to be done field by field.
     */
    public static class ResultDataBean {

        private String uniqueCode;
        private String drivePhoto;
        private String companyUserUniqueCode;
        private String driverUniqueCode;
        private String driverRealName;
        private String vegicleUniqueCode;
        /**
         * Plain text; this class neither splits nor checks it.
         */
        private String driverEnableVehicleType;
        private String driverMobile;

        /**
         * The getters and setters follow a different order from the fields, which has no effect on
         * behavior.
         */
        public String getDriverEnableVehicleType() {
            return driverEnableVehicleType;
        }

        public void setDriverEnableVehicleType(String driverEnableVehicleType) {
            this.driverEnableVehicleType = driverEnableVehicleType;
        }

        public String getDriverMobile() {
            return driverMobile;
        }

        public void setDriverMobile(String driverMobile) {
            this.driverMobile = driverMobile;
        }

        public String getDrivePhoto() {
            return drivePhoto;
        }

        public void setDrivePhoto(String drivePhoto) {
            this.drivePhoto = drivePhoto;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getCompanyUserUniqueCode() {
            return companyUserUniqueCode;
        }

        public void setCompanyUserUniqueCode(String companyUserUniqueCode) {
            this.companyUserUniqueCode = companyUserUniqueCode;
        }

        public String getDriverUniqueCode() {
            return driverUniqueCode;
        }

        public void setDriverUniqueCode(String driverUniqueCode) {
            this.driverUniqueCode = driverUniqueCode;
        }

        public String getDriverRealName() {
            return driverRealName;
        }

        public void setDriverRealName(String driverRealName) {
            this.driverRealName = driverRealName;
        }

        public String getVegicleUniqueCode() {
            return vegicleUniqueCode;
        }

        public void setVegicleUniqueCode(String vegicleUniqueCode) {
            // Like every setter here, stores the value as given, including null.
            this.vegicleUniqueCode = vegicleUniqueCode;
        }
    }
}
