/*
 * Mutable pair of mobile number and randCode with plain accessors. Both start as null and nothing
 * here validates them.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * Request body of the login (company) call.
 */
public class CompanyBean implements Serializable {

    private String mobile;
    private String randCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRandCode() {
        return randCode;
    }

    public void setRandCode(String randCode) {
        this.randCode = randCode;
    }
}
