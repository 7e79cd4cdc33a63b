/*
 * Holds the reply for a user's last invoice request: the envelope of total, resultCode and
 * resultMsg plus a list of invoice beans. Each bean has a type, name, company code, contact name,
 * phone, email and a main and detail address. Every bean field is a String and is set
 * independently.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * The last invoice request of the user, to prefill the form.
 */
public class LastApplyInvoiceByUserUniqueCodeResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Though typed as a list, it may be empty or null; code that wants one record must check the
     * size before calling get(0), which throws on an empty list.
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

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    public static class ResultDataBean {

        /**
         * A free string; no allowed values are checked here.
         */
        private String invoiceType;
        private String invoiceName;
        /**
         * A String, so any leading zeros or letters in the code are kept.
         */
        private String companyCode;
        private String linkName;
        /**
         * linkTel and linkEmail carry no format checks; whatever was set is returned.
         */
        private String linkTel;
        private String linkEmail;
        /**
         * The address is split into main and detail parts, like the split used by the receipt
         * address beans.
         */
        private String invoiceMainAddress;
        private String invoiceDetailAddress;

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getInvoiceName() {
            return invoiceName;
        }

        public void setInvoiceName(String invoiceName) {
            this.invoiceName = invoiceName;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getLinkTel() {
            return linkTel;
        }

        public void setLinkTel(String linkTel) {
            this.linkTel = linkTel;
        }

        public String getLinkEmail() {
            return linkEmail;
        }

        public void setLinkEmail(String linkEmail) {
            this.linkEmail = linkEmail;
        }

        public String getInvoiceMainAddress() {
            return invoiceMainAddress;
        }

        public void setInvoiceMainAddress(String invoiceMainAddress) {
            this.invoiceMainAddress = invoiceMainAddress;
        }

        public String getInvoiceDetailAddress() {
            return invoiceDetailAddress;
        }

        public void setInvoiceDetailAddress(String invoiceDetailAddress) {
            this.invoiceDetailAddress = invoiceDetailAddress;
        }
    }
}
