/*
 * Carries a response of a count, a numeric code, a message and an untyped Object payload, each
 * stored and returned as given.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

/**
 * Answer of an invoice request; callers only check it for null.
 */
public class PassengerApplyInvoiceResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Declared as Object, so reading its contents needs a cast to whatever type was put in; it is
     * null when never set.
     */
    private Object resultData;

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

    public Object getResultData() {
        return resultData;
    }

    public void setResultData(Object resultData) {
        this.resultData = resultData;
    }
}
