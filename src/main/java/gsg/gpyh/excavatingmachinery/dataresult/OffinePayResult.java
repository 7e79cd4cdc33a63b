/*
 * Holds one response as four plain fields: a count, a numeric code, a message text and a boolean
 * payload. Setters write them and the matching getters return them with no checks or conversion.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

/**
 * Answer of an offline-pay request or agreement.
 */
public class OffinePayResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Defaults to false when never set, so an unset payload reads the same as an explicit false.
     */
    private boolean resultData;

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

    public boolean isResultData() {
        return resultData;
    }

    public void setResultData(boolean resultData) {
        this.resultData = resultData;
    }
}
