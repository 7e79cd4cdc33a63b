/*
 * Plain serializable holder of a driver receipt address: the company and user codes, a detail
 * address, and a contact name and mobile, each with a getter and setter.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * Request body of creating a driver receipt address.
 */
public class CreateDriverReceiptAddressBean implements Serializable {

    /**
     * Both owner codes are plain Strings and stay null unless the caller sets them.
     */
    private String companyUniqueCode;
    private String companyUserUniqueCode;
    /**
     * Unlike CreatePassengerAddressBean, this holds only a detail address, with no main address
     * and no coordinates.
     */
    private String detailAddress;
    private String linkMobile;
    private String linkName;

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
}
