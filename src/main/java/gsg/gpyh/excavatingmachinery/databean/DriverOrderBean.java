/*
 * Holds the data of a driver's order: the company, user and vehicle it belongs to, the passenger
 * order it answers, discount, real and additional amounts, the real time interval and start time,
 * contact details, search keys and an online-payment flag. Each field has one plain getter and
 * setter with no checks, so values are stored exactly as given, with unset numbers reading as 0.0,
 * unset strings as null and the flag as false.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

public class DriverOrderBean implements Serializable {

    /**
     * sort : 0
     * desc : string
     * companyUniqueCode : string
     * companyUserUniqueCode : string
     * vehicleUniqueCode : string
     * passengerOrderUniqueCode : string
     * discountAmount : 0.0
     * realAmount : 0.0
     * additionalAmount : 0.0
     * realTimeInterval : 0.0
     * isOnlinePay : true
     * realBeginTime : string
     * linkName : string
     * linkMobile : string
     * searchKeys : string
     */

    private int sort;
    private String desc;
    private String companyUniqueCode;
    private String companyUserUniqueCode;
    private String vehicleUniqueCode;
    /**
     * Links this driver order to a passenger order only by its code string; no object reference is
     * held, so none of the passenger order's data is reachable from here.
     */
    private String passengerOrderUniqueCode;
    /**
     * The three amounts are independent doubles; no method here sums them or subtracts the
     * discount, so a discount of 10.0 on a real amount of 100.0 leaves realAmount at 100.0 unless
     * a caller sets it otherwise.
     */
    private double discountAmount;
    private double realAmount;
    private double additionalAmount;
    private double realTimeInterval;
    /**
     * Read by isIsOnlinePay and written by setIsOnlinePay; false on a new instance.
     */
    private boolean isOnlinePay;
    /**
     * A String with no parsing here, and not tied to realTimeInterval; neither value is derived
     * from the other.
     */
    private String realBeginTime;
    private String linkName;
    private String linkMobile;
    /**
     * Stored as one String; how it splits into separate keys is not decided in this class.
     */
    private String searchKeys;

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

    public String getVehicleUniqueCode() {
        return vehicleUniqueCode;
    }

    public void setVehicleUniqueCode(String vehicleUniqueCode) {
        this.vehicleUniqueCode = vehicleUniqueCode;
    }

    public String getPassengerOrderUniqueCode() {
        return passengerOrderUniqueCode;
    }

    public void setPassengerOrderUniqueCode(String passengerOrderUniqueCode) {
        this.passengerOrderUniqueCode = passengerOrderUniqueCode;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public double getAdditionalAmount() {
        return additionalAmount;
    }

    public void setAdditionalAmount(double additionalAmount) {
        this.additionalAmount = additionalAmount;
    }

    public double getRealTimeInterval() {
        return realTimeInterval;
    }

    public void setRealTimeInterval(double realTimeInterval) {
        this.realTimeInterval = realTimeInterval;
    }

    public boolean isIsOnlinePay() {
        return isOnlinePay;
    }

    public void setIsOnlinePay(boolean isOnlinePay) {
        this.isOnlinePay = isOnlinePay;
    }

    public String getRealBeginTime() {
        return realBeginTime;
    }

    public void setRealBeginTime(String realBeginTime) {
        this.realBeginTime = realBeginTime;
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

    public String getSearchKeys() {
        return searchKeys;
    }

    public void setSearchKeys(String searchKeys) {
        this.searchKeys = searchKeys;
    }
}
