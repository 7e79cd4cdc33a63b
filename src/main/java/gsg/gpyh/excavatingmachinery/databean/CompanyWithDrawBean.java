/*
 * Plain serializable holder of a withdrawal request: company and user codes, amount, payTool, and
 * separate Alipay and WeChat account fields. Nothing here ties the filled account fields to
 * payTool.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * Request body of a withdrawal.
 */
public class CompanyWithDrawBean implements Serializable {

    private String companyUniqueCode;
    private String companyUserUniqueCode;
    /**
     * A double, so an amount such as 0.1 is held as the nearest binary fraction; it defaults to
     * 0.0 when never set.
     */
    private double amount;
    private String payTool;
    /**
     * The Alipay account and name are independent of wxCode; the class itself does not check that
     * either set is filled.
     */
    private String aliAccount;
    private String aliName;
    private String serial;
    private String wxCode;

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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPayTool() {
        return payTool;
    }

    public void setPayTool(String payTool) {
        this.payTool = payTool;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public String getAliName() {
        return aliName;
    }

    public void setAliName(String aliName) {
        this.aliName = aliName;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }
}
