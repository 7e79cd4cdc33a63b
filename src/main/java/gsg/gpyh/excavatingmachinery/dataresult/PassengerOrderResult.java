/*
 * Holds one list-style result: a whole-number total, a numeric result code, a message and a list
 * of order records, each record a nested bean of order, payment, location and audit values. Every
 * member is a private field behind a plain getter and setter with no checks, conversions or
 * ordering rules, so setters can be called in any order and unset values keep Java defaults. The
 * outer object and the caller share the list: the list passed to setResultData is the one
 * getResultData hands back, so edits through either reference show in both.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no serialVersionUID declared, so the JVM computes one from the
 * class shape; adding or renaming fields changes that value, and objects written before the change
 * can no longer be read back.
 */
public class PassengerOrderResult implements Serializable {

    /**
     * Independent of resultData: nothing ties it to the list size, so a total of 25 alongside a
     * list of 10 records is kept as is; unset it reads 0.
     */
    private int total;
    /**
     * Stored without checks; until set it reads 0, so an unset code looks the same as an explicit
     * 0.
     */
    private int resultCode;
    private String resultMsg;
    /**
     * Null until setResultData is called; callers iterating it must handle null as well as an
     * empty list.
     */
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing records through it changes
     * this object.
     */
    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * One order record with no declared constructor, so the implicit no-argument one creates it
     * with every field at its Java default (null, 0, 0.0 or false) until a setter runs.
     */
    public static class ResultDataBean {

        private String priceTypeDesc;
        private String vehicleTypeDesc;
        private String desc;
        private String updateUniqueCode;
        private String serial;
        /**
         * Times such as updateTime, createTime and payedTime are plain Strings kept exactly as the
         * setter receives them, with no parsing, so comparing them is textual.
         */
        private String updateTime;
        private String uniqueCode;
        private String companyUniqueCode;
        private String companyUserUniqueCode;
        private String vehicleType;
        private String passengerAddressUniqueCode;
        private String linkMobile;
        private String linkName;
        /**
         * expectAmount, depositAmount and urgentAmount are doubles, so sums use binary floating
         * point: 0.1 plus 0.2 gives 0.30000000000000004, and displayed totals need rounding.
         */
        private double expectAmount;
        private double expectTimeInterval;
        private String workType;
        private double depositAmount;
        private double urgentAmount;
        private String payStatus;
        /**
         * By JavaBeans naming the getter isIsUrgent exposes a property called isUrgent, matching
         * the field; isBooked with isIsBooked works the same way.
         */
        private boolean isUrgent;
        private String type;
        /**
         * Latitude and longitude are separate primitive doubles; an unset pair reads 0.0, 0.0,
         * which is a real coordinate, so zero cannot signal a missing location.
         */
        private double gpsLatitude;
        private boolean isBooked;
        private double gpsLongitude;
        /**
         * Typed Object, so it accepts any value and callers must check and cast what they read
         * back.
         */
        private Object payTool;
        private String payedTime;
        private String createName;
        private String createUniqueCode;
        /**
         * An int rather than a boolean: any integer is accepted, and an unset value reads 0.
         */
        private int isInvoice;
        private String status;
        /**
         * An int, so ordering by it is numeric and 9 comes before 10; unset it reads 0.
         */
        private int sort;
        private String createTime;
        private String auditStatus;
        /**
         * Typed Object, so readers get no element type and must check the runtime type before
         * iterating it.
         */
        private Object passengerOrderDetailList;
        private String updateName;
        private String addressDesc;

        public String getPriceTypeDesc() {
            return priceTypeDesc;
        }

        public void setPriceTypeDesc(String priceTypeDesc) {
            this.priceTypeDesc = priceTypeDesc;
        }

        public String getVehicleTypeDesc() {
            return vehicleTypeDesc;
        }

        public void setVehicleTypeDesc(String vehicleTypeDesc) {
            this.vehicleTypeDesc = vehicleTypeDesc;
        }

        public String getAddressDesc() {
            return addressDesc;
        }

        public void setAddressDesc(String addressDesc) {
            this.addressDesc = addressDesc;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public String getCompanyUniqueCode() {
            return companyUniqueCode;
        }

        public void setCompanyUniqueCode(String companyUniqueCode) {
            this.companyUniqueCode = companyUniqueCode;
        }

        public String getCompanyUserUniqueCode() {
            return companyUserUniqueCode;
        }

        public void setCompanyUserUniqueCode(String companyUserUniqueCode) {
            this.companyUserUniqueCode = companyUserUniqueCode;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getLinkMobile() {
            return linkMobile;
        }

        public void setLinkMobile(String linkMobile) {
            this.linkMobile = linkMobile;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPassengerAddressUniqueCode() {
            return passengerAddressUniqueCode;
        }

        public void setPassengerAddressUniqueCode(String passengerAddressUniqueCode) {
            this.passengerAddressUniqueCode = passengerAddressUniqueCode;
        }

        public String getWorkType() {
            return workType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public double getExpectAmount() {
            return expectAmount;
        }

        public void setExpectAmount(double expectAmount) {
            this.expectAmount = expectAmount;
        }

        public double getExpectTimeInterval() {
            return expectTimeInterval;
        }

        public void setExpectTimeInterval(double expectTimeInterval) {
            this.expectTimeInterval = expectTimeInterval;
        }

        public double getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(double depositAmount) {
            this.depositAmount = depositAmount;
        }

        public double getUrgentAmount() {
            return urgentAmount;
        }

        public void setUrgentAmount(double urgentAmount) {
            this.urgentAmount = urgentAmount;
        }

        /**
         * The accessor name is isIsUrgent, not isUrgent; any code calling the bean by name must
         * use this exact form.
         */
        public boolean isIsUrgent() {
            return isUrgent;
        }

        public void setIsUrgent(boolean isUrgent) {
            this.isUrgent = isUrgent;
        }

        public boolean isIsBooked() {
            return isBooked;
        }

        public void setIsBooked(boolean isBooked) {
            this.isBooked = isBooked;
        }

        public double getGpsLongitude() {
            return gpsLongitude;
        }

        public void setGpsLongitude(double gpsLongitude) {
            this.gpsLongitude = gpsLongitude;
        }

        public double getGpsLatitude() {
            return gpsLatitude;
        }

        public void setGpsLatitude(double gpsLatitude) {
            this.gpsLatitude = gpsLatitude;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public Object getPayTool() {
            return payTool;
        }

        public void setPayTool(Object payTool) {
            this.payTool = payTool;
        }

        public String getPayedTime() {
            return payedTime;
        }

        public void setPayedTime(String payedTime) {
            this.payedTime = payedTime;
        }

        public int getIsInvoice() {
            return isInvoice;
        }

        public void setIsInvoice(int isInvoice) {
            this.isInvoice = isInvoice;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public Object getPassengerOrderDetailList() {
            return passengerOrderDetailList;
        }

        /**
         * Stores the passed object without copying it, so later changes to that object show
         * through getPassengerOrderDetailList.
         */
        public void setPassengerOrderDetailList(Object passengerOrderDetailList) {
            this.passengerOrderDetailList = passengerOrderDetailList;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCreateUniqueCode() {
            return createUniqueCode;
        }

        public void setCreateUniqueCode(String createUniqueCode) {
            this.createUniqueCode = createUniqueCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateName() {
            return updateName;
        }

        public void setUpdateName(String updateName) {
            this.updateName = updateName;
        }

        public String getUpdateUniqueCode() {
            return updateUniqueCode;
        }

        public void setUpdateUniqueCode(String updateUniqueCode) {
            this.updateUniqueCode = updateUniqueCode;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
