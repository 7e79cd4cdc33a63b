/*
 * Holds a response whose payload is a list of ResultDataBean entries, each with a unique code, a
 * model string and a model name string, stored and returned by list reference.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Models of a vehicle brand.
 */
public class VehicleBrandModelResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until set; an empty list and a null list both leave no entries to show, and readers
     * must handle both.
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

        private String uniqueCode;
        private String model;
        /**
         * The accessors getModelname and setModelname give the bean property modelname in that
         * exact spelling, so a name-based mapping must use it rather than modelName.
         */
        private String modelname;

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getModelname() {
            return modelname;
        }

        public void setModelname(String modelname) {
            this.modelname = modelname;
        }
    }
}
