/*
 * Wraps an SMS reply in the shared envelope, with a nested bean holding one content string.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

/**
 * SMS answer; content is the code that was sent.
 */
public class MsmContentResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until set, so reading the sent code needs getResultData() checked first, or the chained
     * call throws NullPointerException.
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

    public static class ResultDataBean {

        /**
         * A String, so a code with leading zeros keeps them; compare it to user input with equals,
         * not ==.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
