/*
 * Carries the data for creating a passenger order: who places it, the wanted vehicle type, model
 * and price type, contact and address details, expected amount, time interval, deposit and urgent
 * surcharge, two pairs of GPS coordinates, and a list of line items held in the nested
 * PassengerOrderDetailDtosBean. Every field is read and written through plain accessors with no
 * validation, so any mix of values, including nulls and zeros, can be stored. The one piece of
 * shared state is the isUrgent flag, which two separate accessor pairs read and write. Line items
 * are attached by passing a list to setPassengerOrderDetailDtos.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;
import java.util.List;

public class CreatePassengerOrderBean implements Serializable {
    /**
     * Unload coordinates are kept apart from gpsLongitude and gpsLatitude below; the two pairs are
     * set independently and both default to 0.0, so an order built without calling these setters
     * reports the point 0.0, 0.0.
     */
    private double unloadAddressGPSLongitude;

    private double unloadAddressGPSLatitude;

    /**
     * The unload address text is stored separately from the coordinates above; nothing here keeps
     * the text and the coordinates consistent.
     */
    private String unloadetaildaddress;

    private String passengerremark;


    /**
     * Shared by isUrgent()/setUrgent and isIsUrgent()/setIsUrgent; whichever setter is called last
     * decides the value both getters return.
     */
    private boolean isUrgent;

    /**
     * Stored as a raw String; this class does not parse it, so any format reaches the reader
     * unchanged.
     */
    private String hailingTime;

    /**
     * sort : 0
     * desc : string
     * companyUniqueCode : string
     * companyUserUniqueCode : string
     * vehicleType : string
     * vehicleModel : string
     * vehiclePriceType : string
     * linkName : string
     * linkMobile : string
     * type : string
     * passengerAddressUniqueCode : string
     * workType : string
     * expectAmount : 0.0
     * expectTimeInterval : 0.0
     * depositAmount : 0.0
     * urgentAmount : 0.0
     * isUrgent : true
     * gpsLongitude : 0.0
     * gpsLatitude : 0.0
     * passengerLinkName : string
     * passengerLinkMobile : string
     * passengerMainAddress : string
     * passengerDetailAddress : string
     * PassengerOrderDetailDtos : [{"sort":0,"desc":"string","type":"string","itemUniqueCode":"string","realNumber":0,"realPrice":0,"realAmount":0}]
     */

    private int sort;
    private String desc;
    private String companyUniqueCode;
    private String companyUserUniqueCode;
    private String vehicleType;
    private String vehicleModel;
    private String vehiclePriceType;
    private String linkName;
    private String linkMobile;
    private String type;
    private String passengerAddressUniqueCode;
    private String workType;
    /**
     * Money and time values are doubles defaulting to 0.0; nothing here relates expectAmount,
     * depositAmount and urgentAmount to each other or to the line items, so for example
     * urgentAmount keeps whatever was set even when isUrgent is false.
     */
    private double expectAmount;
    private double expectTimeInterval;
    private double depositAmount;
    private double urgentAmount;

    private double gpsLongitude;
    private double gpsLatitude;
    /**
     * The passenger contact and addresses sit alongside linkName, linkMobile and
     * passengerAddressUniqueCode; each is stored on its own, and this class never fills one from
     * another.
     */
    private String passengerLinkName;
    private String passengerLinkMobile;
    private String passengerMainAddress;
    private String passengerDetailAddress;
    /**
     * Null until setPassengerOrderDetailDtos is called; the setter keeps the list it receives and
     * the getter returns that same list, so changes made through either reference are seen through
     * the other.
     */
    private List<PassengerOrderDetailDtosBean> passengerOrderDetailDtos;

    public double getUnloadAddressGPSLongitude() {
        return unloadAddressGPSLongitude;
    }

    public void setUnloadAddressGPSLongitude(double unloadAddressGPSLongitude) {
        this.unloadAddressGPSLongitude = unloadAddressGPSLongitude;
    }

    public double getUnloadAddressGPSLatitude() {
        return unloadAddressGPSLatitude;
    }

    public void setUnloadAddressGPSLatitude(double unloadAddressGPSLatitude) {
        this.unloadAddressGPSLatitude = unloadAddressGPSLatitude;
    }

    public String getUnloadetaildaddress() {
        return unloadetaildaddress;
    }

    public void setUnloadetaildaddress(String unloadetaildaddress) {
        this.unloadetaildaddress = unloadetaildaddress;
    }

    public String getPassengerremark() {
        return passengerremark;
    }

    public void setPassengerremark(String passengerremark) {
        this.passengerremark = passengerremark;
    }

    /**
     * Reads the same isUrgent field as isIsUrgent below.
     */
    public boolean isUrgent() {
        return isUrgent;
    }

    /**
     * Writes the same field as setIsUrgent; for example setUrgent(true) followed by
     * setIsUrgent(false) leaves both getters returning false.
     */
    public void setUrgent(boolean urgent) {
        isUrgent = urgent;
    }

    public String getHailingTime() {
        return hailingTime;
    }

    public void setHailingTime(String hailingTime) {
        this.hailingTime = hailingTime;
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

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehiclePriceType() {
        return vehiclePriceType;
    }

    public void setVehiclePriceType(String vehiclePriceType) {
        this.vehiclePriceType = vehiclePriceType;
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
     * Second getter for the isUrgent field; it and isUrgent() always return the same value.
     */
    public boolean isIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(boolean isUrgent) {
        this.isUrgent = isUrgent;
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

    public String getPassengerLinkName() {
        return passengerLinkName;
    }

    public void setPassengerLinkName(String passengerLinkName) {
        this.passengerLinkName = passengerLinkName;
    }

    public String getPassengerLinkMobile() {
        return passengerLinkMobile;
    }

    public void setPassengerLinkMobile(String passengerLinkMobile) {
        this.passengerLinkMobile = passengerLinkMobile;
    }

    public String getPassengerMainAddress() {
        return passengerMainAddress;
    }

    public void setPassengerMainAddress(String passengerMainAddress) {
        this.passengerMainAddress = passengerMainAddress;
    }

    public String getPassengerDetailAddress() {
        return passengerDetailAddress;
    }

    public void setPassengerDetailAddress(String passengerDetailAddress) {
        this.passengerDetailAddress = passengerDetailAddress;
    }

    public List<PassengerOrderDetailDtosBean> getPassengerOrderDetailDtos() {
        return passengerOrderDetailDtos;
    }

    public void setPassengerOrderDetailDtos(List<PassengerOrderDetailDtosBean> passengerOrderDetailDtos) {
        this.passengerOrderDetailDtos = passengerOrderDetailDtos;
    }

    /**
     * One line item of the order: which item it is, with a quantity, a unit price and an amount
     * stored as three independent doubles.
     */
    public static class PassengerOrderDetailDtosBean implements Serializable {
        /**
         * sort : 0
         * desc : string
         * type : string
         * itemUniqueCode : string
         * realNumber : 0.0
         * realPrice : 0.0
         * realAmount : 0.0
         */

        private int sort;
        /**
         * sort, desc and type reuse names found on the outer order but are separate fields;
         * setting them on a line item does not touch the order's own values.
         */
        private String desc;
        private String type;
        private String itemUniqueCode;
        /**
         * realAmount is not computed from realNumber and realPrice; if it should equal their
         * product, a caller with quantity 2 and price 50.0 sets 100.0 itself, otherwise it stays
         * at 0.0 on a new instance.
         */
        private double realNumber;
        private double realPrice;
        private double realAmount;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getItemUniqueCode() {
            return itemUniqueCode;
        }

        public void setItemUniqueCode(String itemUniqueCode) {
            this.itemUniqueCode = itemUniqueCode;
        }

        public double getRealNumber() {
            return realNumber;
        }

        public void setRealNumber(double realNumber) {
            this.realNumber = realNumber;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(double realPrice) {
            this.realPrice = realPrice;
        }

        public double getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(double realAmount) {
            this.realAmount = realAmount;
        }
    }
}
