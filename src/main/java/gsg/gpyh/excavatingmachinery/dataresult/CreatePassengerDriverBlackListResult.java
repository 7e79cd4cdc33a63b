/*
 * Holds the reply to creating a blacklist entry: the usual total, resultCode and resultMsg
 * envelope plus a nested bean carrying only the new entry's uniqueCode. Getters return exactly
 * what the setters stored, with no checks.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

/**
 * The blacklist entry just created.
 */
public class CreatePassengerDriverBlackListResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Stays null until set, so reading the new entry's code needs a null check here first.
     */
    private ResultDataBean resultData;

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

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * A separate type from the same-named nested class in the favourite-driver reply, even though
     * both hold only a uniqueCode.
     */
    public static class ResultDataBean {

        private String uniqueCode;

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }
    }
}
