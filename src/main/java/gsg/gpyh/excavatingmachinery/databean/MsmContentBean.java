/*
 * Pairs a mobile number with a type string; both stay null until set, and neither setter checks
 * format or length.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * Request body of sending an SMS code.
 */
public class MsmContentBean implements Serializable {

    private String mobile;
    private String type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
