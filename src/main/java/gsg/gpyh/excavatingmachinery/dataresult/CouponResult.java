/*
 * Maps a reply holding a total, a result code, a message and a list of coupons. Each coupon has a
 * code, a vehicle type and two double amounts.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons of the current user.
 */
public class CouponResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until set; the getter returns the stored list itself, so removing a coupon from it
     * changes this bean.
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

        private String uniquecode;
        /**
         * Vehicle type is free text; the bean does not match it against any list of types.
         */
        private String vehicleType;
        /**
         * Amount and conditionsAmount are both doubles starting at 0.0; nothing here relates them
         * or checks that either is positive.
         */
        private double amount;
        private double conditionsAmount;

        public String getUniquecode() {
            return uniquecode;
        }

        public void setUniquecode(String uniquecode) {
            this.uniquecode = uniquecode;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getConditionsAmount() {
            return conditionsAmount;
        }

        public void setConditionsAmount(double conditionsAmount) {
            this.conditionsAmount = conditionsAmount;
        }
    }
}
