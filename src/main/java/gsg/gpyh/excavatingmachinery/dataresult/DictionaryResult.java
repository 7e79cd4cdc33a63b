/*
 * Holds a general dictionary reply: the envelope of total, resultCode and resultMsg plus a list of
 * entries. Each entry mixes a name, a numeric value, a description, an image URL string and two
 * boolean flags, so one entry type serves values of different kinds. Which fields matter for a
 * given entry is not decided here.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * General dictionary values (intervals, rates, texts, flags).
 */
public class DictionaryResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * The same list reference that was set, or null if none was; check before iterating or
     * indexing.
     */
    private List<ResultDataBean> resultData;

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

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    public static class ResultDataBean {

        private String dictName;
        /**
         * A double that reads 0.0 when never set, so an unset value and a real zero look alike. A
         * whole number held here needs a cast or rounding to become an int.
         */
        private double dictNumberValue;
        private String desc;
        private String imgUrlOrigin;
        /**
         * Both flags are primitive and start false, so an entry that never set them reports false
         * from isShowOrderNum and isShowUnloadAddress.
         */
        private boolean showOrderNum;
        private boolean showUnloadAddress;

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public double getDictNumberValue() {
            return dictNumberValue;
        }

        public void setDictNumberValue(double dictNumberValue) {
            this.dictNumberValue = dictNumberValue;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrlOrigin() {
            return imgUrlOrigin;
        }

        public void setImgUrlOrigin(String imgUrlOrigin) {
            this.imgUrlOrigin = imgUrlOrigin;
        }

        public boolean isShowOrderNum() {
            return showOrderNum;
        }

        public void setShowOrderNum(boolean showOrderNum) {
            this.showOrderNum = showOrderNum;
        }

        public boolean isShowUnloadAddress() {
            return showUnloadAddress;
        }

        public void setShowUnloadAddress(boolean showUnloadAddress) {
            this.showUnloadAddress = showUnloadAddress;
        }
    }
}
