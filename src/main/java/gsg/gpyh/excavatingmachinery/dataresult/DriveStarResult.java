/*
 * Wraps a star rating reply in the shared envelope, with resultData a primitive int.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

/**
 * Star rating of the driver.
 */
public class DriveStarResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Starts at 0 and has no range check, so any int stored is returned unchanged; 0 also stands
     * for never set.
     */
    private int resultData;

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

    public int getResultData() {
        return resultData;
    }

    public void setResultData(int resultData) {
        this.resultData = resultData;
    }
}
