/*
 * Plain serializable holder of a passenger address: a main and a detail address, a contact name
 * and mobile, and GPS latitude and longitude, each with a getter and setter.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * Request body of creating a passenger address.
 */
public class CreatePassengerAddressBean implements Serializable {

    /**
     * The text fields stay null until set; nothing here requires the main address.
     */
    private String mainAddress;
    private String detailAddress;
    private String linkMobile;
    private String linkName;
    /**
     * The coordinates are doubles that default to 0.0, so an unset point reads as latitude 0,
     * longitude 0, indistinguishable from a real value.
     */
    private double gpsLatitude;
    private double gpsLongitude;

    public String getMainAddress() {
        return mainAddress;
    }

    public void setMainAddress(String mainAddress) {
        this.mainAddress = mainAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }
}
