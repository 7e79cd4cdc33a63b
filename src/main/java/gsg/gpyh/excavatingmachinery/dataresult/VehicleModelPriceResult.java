/*
 * Reply bean for a vehicle model's prices: the usual total, resultCode and resultMsg status fields
 * plus a list of price entries. Each entry pairs a price type code with its description, a numeric
 * price and a content string, and also carries the boolean use. Because use is a plain boolean, an
 * entry arrives with it false unless the reply sets it.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Prices of a vehicle model; use is a client-side selection flag.
 */
public class VehicleModelPriceResult implements Serializable {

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

        private String priceType;
        private String priceTypeDesc;
        /**
         * A primitive double, so an absent or null price reads as 0.0 and cannot be told apart
         * from a real zero.
         */
        private double price;
        private String vehicleTypeModelBrandPriceContent;
        /**
         * Gson matches the JSON key use directly to this field, so the isUse getter name plays no
         * part in parsing.
         */
        private boolean use;

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getPriceTypeDesc() {
            return priceTypeDesc;
        }

        public void setPriceTypeDesc(String priceTypeDesc) {
            this.priceTypeDesc = priceTypeDesc;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getVehicleTypeModelBrandPriceContent() {
            return vehicleTypeModelBrandPriceContent;
        }

        public void setVehicleTypeModelBrandPriceContent(String vehicleTypeModelBrandPriceContent) {
            this.vehicleTypeModelBrandPriceContent = vehicleTypeModelBrandPriceContent;
        }

        public boolean isUse() {
            return use;
        }

        public void setUse(boolean use) {
            this.use = use;
        }
    }
}
