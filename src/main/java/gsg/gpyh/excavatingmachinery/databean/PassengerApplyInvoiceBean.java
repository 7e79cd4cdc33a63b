/*
 * Gathers the header of one invoice request together with a list of nested entries, each naming
 * one order. The header holds company and user codes, type, name, content, a company code and the
 * receiver's email, name, mobile and address. The outer bean and each entry repeat the company and
 * user codes, so a caller fills both levels, and nothing here keeps them equal. The list is stored
 * and returned by reference, so changes made to it after setting show through the getter.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of an invoice request.
 */
public class PassengerApplyInvoiceBean implements Serializable {

    private String companyUniqueCode;
    private String companyUserUniqueCode;
    private String type;
    private String name;
    private String content;
    private String companyCode;
    /**
     * Email, name, mobile and the two address lines are all independent strings; nothing here
     * requires either the email or the postal fields to be filled.
     */
    private String receiveEmail;
    private String receiveName;
    private String receiveMobile;
    private String mainAddress;
    private String detailAddress;
    /**
     * Starts null, not as an empty list, so a bean whose setter was never called yields null from
     * the getter.
     */
    private List<AddPassengerInvoiceDetailsBean> addPassengerInvoiceDetails;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getReceiveEmail() {
        return receiveEmail;
    }

    public void setReceiveEmail(String receiveEmail) {
        this.receiveEmail = receiveEmail;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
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

    public List<AddPassengerInvoiceDetailsBean> getAddPassengerInvoiceDetails() {
        return addPassengerInvoiceDetails;
    }

    public void setAddPassengerInvoiceDetails(List<AddPassengerInvoiceDetailsBean> addPassengerInvoiceDetails) {
        this.addPassengerInvoiceDetails = addPassengerInvoiceDetails;
    }

    /**
     * One line of the request, linking a company, a company user and one order by code. Being a
     * static nested class, an entry can be built without an outer bean and put into the list in
     * any order, and this bean does nothing to remove duplicate entries.
     */
    public static class AddPassengerInvoiceDetailsBean implements Serializable {

        private String companyUniqueCode;
        private String companyUserUniqueCode;
        /**
         * The only field not repeated from the outer bean; it is what sets one entry apart from
         * another.
         */
        private String passengerOrderUniqueCode;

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

        public String getPassengerOrderUniqueCode() {
            return passengerOrderUniqueCode;
        }

        public void setPassengerOrderUniqueCode(String passengerOrderUniqueCode) {
            this.passengerOrderUniqueCode = passengerOrderUniqueCode;
        }
    }
}
