/*
 * Reply bean holding the parameters that an app hands to the WeChat pay SDK for a deposit: the
 * status fields plus one nested bean rather than a list. The nested fields keep the lower-case
 * names the JSON uses, so Gson maps them without annotations, except for packageX.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat pay parameters for the app SDK.
 */
public class WxOrderDepositPayResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * A single object here, not a list; it stays null when the reply holds no resultData, so check
     * it before reading the payment fields.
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

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and cannot be a field name, so the field is called packageX
         * and this annotation binds it to the JSON key package for both reading and writing.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as the string it arrives as; it is not parsed into a number here.
         */
        private String timestamp;
        /**
         * Passed through unchanged; nothing in this class computes or checks the signature.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
