/*
 * Holds a vehicle type dictionary reply: the envelope plus a list of entries. Unlike the brand
 * dictionary's entries, each one carries an imgUrlOrigin string beside the code and name.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Vehicle type dictionary.
 */
public class DicVehicleResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * The list reference given to the setter is returned as is; null until set, so guard before
     * iterating.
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

    /**
     * A static nested type that outside code names DicVehicleResult.ResultDataBean.
     */
    public static class ResultDataBean {

        private String dictCode;
        private String dictName;
        /**
         * A plain string with no format check; null when the entry never had it set.
         */
        private String imgUrlOrigin;

        public String getDictCode() {
            return dictCode;
        }

        public void setDictCode(String dictCode) {
            this.dictCode = dictCode;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public String getImgUrlOrigin() {
            return imgUrlOrigin;
        }

        public void setImgUrlOrigin(String imgUrlOrigin) {
            this.imgUrlOrigin = imgUrlOrigin;
        }
    }
}
