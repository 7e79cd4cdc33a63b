/*
 * Carries one response as a count, a numeric code, a message and a single text payload, each
 * stored by its setter and returned unchanged by its getter.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

/**
 * Customer service phone number.
 */
public class OrderCustomerServciceMobileResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Stays null until setResultData is called, so readers must check it before calling String
     * methods on it.
     */
    private String resultData;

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

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
