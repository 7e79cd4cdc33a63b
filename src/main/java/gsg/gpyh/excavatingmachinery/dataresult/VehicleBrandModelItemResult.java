/*
 * Holds a response whose payload is a list of ResultDataBean entries, each with an item code, an
 * item name, a price as a double and a boolean use flag; the list is kept by reference.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Extra items of a vehicle model; use is a client-side selection flag.
 */
public class VehicleBrandModelItemResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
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

        private String vehicleModelItem;
        private String vehicleModelItemName;
        /**
         * A double price; summing several, such as 0.1 and 0.2, gives 0.30000000000000004, so
         * totals should be rounded before display.
         */
        private double vehicleModelItemPrice;
        /**
         * False when never set; setUse can change it after the entry is received, and because
         * entries are shared by reference, the change is seen by any holder of the same entry.
         */
        private boolean use;

        public String getVehicleModelItem() {
            return vehicleModelItem;
        }

        public void setVehicleModelItem(String vehicleModelItem) {
            this.vehicleModelItem = vehicleModelItem;
        }

        public String getVehicleModelItemName() {
            return vehicleModelItemName;
        }

        public void setVehicleModelItemName(String vehicleModelItemName) {
            this.vehicleModelItemName = vehicleModelItemName;
        }

        public double getVehicleModelItemPrice() {
            return vehicleModelItemPrice;
        }

        public void setVehicleModelItemPrice(double vehicleModelItemPrice) {
            this.vehicleModelItemPrice = vehicleModelItemPrice;
        }

        public boolean isUse() {
            return use;
        }

        public void setUse(boolean use) {
            this.use = use;
        }
    }
}
