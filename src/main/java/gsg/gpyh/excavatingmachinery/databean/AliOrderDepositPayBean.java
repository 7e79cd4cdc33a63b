/*
 * Plain serializable holder of the five text fields of an Alipay payment request, each with an
 * unchecked getter and setter. Any field never set stays null.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * Request body of an Alipay deposit or order payment.
 */
public class AliOrderDepositPayBean implements Serializable {

    private String outTradeNo;
    private String subject;
    private String body;
    private String productCode;
    private String description;

    /**
     * Accessors only store and return values; nothing here checks that the fields are present or
     * formatted.
     */
    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
