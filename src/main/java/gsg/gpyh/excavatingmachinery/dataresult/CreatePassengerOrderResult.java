/*
 * Models the reply to creating a passenger order in three levels: the outer envelope of total,
 * resultCode and resultMsg, a ResultDataBean with the order's uniqueCode, depositAmount and a list
 * of details, and PassengerOrderDetailListBean for each detail. Each detail bean holds its own
 * uniqueCode, a passengerOrderUniqueCode and a type string.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * The passenger order just created, with its detail lines.
 */
public class CreatePassengerOrderResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until set; the order code, deposit and detail list are reached only through it.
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

        private String uniqueCode;
        /**
         * A double, so amounts such as 0.1 are held in binary floating point and may not be exact;
         * 0.0 when never set.
         */
        private double depositAmount;
        /**
         * The setter keeps the given list reference and the getter returns that same reference, so
         * a caller's edits to the list show through this bean. It is null when never set, which a
         * caller must tell apart from an empty list.
         */
        private List<PassengerOrderDetailListBean> passengerOrderDetailList;

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public double getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(double depositAmount) {
            this.depositAmount = depositAmount;
        }

        public List<PassengerOrderDetailListBean> getPassengerOrderDetailList() {
            return passengerOrderDetailList;
        }

        public void setPassengerOrderDetailList(List<PassengerOrderDetailListBean> passengerOrderDetailList) {
            this.passengerOrderDetailList = passengerOrderDetailList;
        }

        /**
         * Nested inside ResultDataBean, so outside code names it
         * CreatePassengerOrderResult.ResultDataBean.PassengerOrderDetailListBean.
         */
        public static class PassengerOrderDetailListBean {

            private String uniqueCode;
            private String passengerOrderUniqueCode;
            /**
             * A free String; no values are checked here.
             */
            private String type;

            public String getUniqueCode() {
                return uniqueCode;
            }

            public void setUniqueCode(String uniqueCode) {
                this.uniqueCode = uniqueCode;
            }

            public String getPassengerOrderUniqueCode() {
                return passengerOrderUniqueCode;
            }

            public void setPassengerOrderUniqueCode(String passengerOrderUniqueCode) {
                this.passengerOrderUniqueCode = passengerOrderUniqueCode;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
