/*
 * Carries the same address fields as the passenger address bean (code, main and detail lines,
 * contact mobile and name, and a GPS point) plus the company and user codes. Values go in and out
 * through plain accessors, with nothing checked or derived.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * Request body of changing a driver receipt address.
 */
public class updateDriverReceiptAddressBean implements Serializable {

    /**
     * Names the address record being changed; the bean does not require it to be set before the
     * other fields.
     */
    private String uniquecode;
    private String companyUniqueCode;
    private String companyUserUniqueCode;
    private String mainAddress;
    private String detailAddress;
    private String linkMobile;
    private String linkName;
    /**
     * Primitive doubles: an unset point reads as 0.0, 0.0, and values are stored without range
     * checks, so a latitude of 200 is kept as given.
     */
    private double gpsLatitude;
    private double gpsLongitude;

    public String getUniquecode() {
        return uniquecode;
    }

    public void setUniquecode(String uniquecode) {
        this.uniquecode = uniquecode;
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
