/*
 * Holds a response whose payload is a list of vehicle entries. Each ResultDataBean is serializable
 * and carries string codes with matching display names for vehicle type, model and brand, plus a
 * license number, a real name, an audit status and an integer enabled value. The outer object
 * stores the list by reference, so whoever supplied it keeps sharing it.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Vehicles of the driver.
 */
public class SelectVehicleResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    private List<ResultDataBean> resultData;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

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

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    /**
     * Keeps the given list reference without copying; replacing it drops the old list from this
     * object but not from other holders.
     */
    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * Implements Serializable so entries can be written with Java serialization, provided the
     * containing list is serializable too.
     */
    public static class ResultDataBean implements Serializable {

        private String vehicleUniqueCode;
        /**
         * Each code field has a name field beside it, and the two are set independently, so
         * nothing here keeps a code and its name consistent.
         */
        private String vehicleTypeCode;
        private String vehicleTypeName;
        private String model;
        private String modelName;
        private String brandTypeCode;
        private String brandTypeName;
        private String licenseNumber;
        private String realName;
        /**
         * A string compared by content; callers testing it must use equals rather than ==, since
         * two equal strings need not be the same object.
         */
        private String auditStatus;
        /**
         * An int that defaults to 0 when unset, so an unfilled entry looks the same as one sent
         * with 0.
         */
        private int enabled;

        public String getVehicleUniqueCode() {
            return vehicleUniqueCode;
        }

        public void setVehicleUniqueCode(String vehicleUniqueCode) {
            this.vehicleUniqueCode = vehicleUniqueCode;
        }

        public String getVehicleTypeCode() {
            return vehicleTypeCode;
        }

        public void setVehicleTypeCode(String vehicleTypeCode) {
            this.vehicleTypeCode = vehicleTypeCode;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }

        public void setVehicleTypeName(String vehicleTypeName) {
            this.vehicleTypeName = vehicleTypeName;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getBrandTypeCode() {
            return brandTypeCode;
        }

        public void setBrandTypeCode(String brandTypeCode) {
            this.brandTypeCode = brandTypeCode;
        }

        public String getBrandTypeName() {
            return brandTypeName;
        }

        public void setBrandTypeName(String brandTypeName) {
            this.brandTypeName = brandTypeName;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public void setLicenseNumber(String licenseNumber) {
            this.licenseNumber = licenseNumber;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }
    }
}
