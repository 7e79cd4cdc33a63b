/*
 * Maps a reply of a total, a result code, a message and a single string as its data, with no
 * nested types; every field has a plain getter and setter.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

/**
 * Alipay pay answer; resultData is the order string handed to the Alipay SDK.
 */
public class AliOrderDepositPayResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * A String rather than a list or object, so its content is passed along as one opaque value.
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
