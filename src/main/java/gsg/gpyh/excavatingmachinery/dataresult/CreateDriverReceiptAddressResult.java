/*
 * Carries the server's reply to creating a driver receipt address as a plain bean: an envelope of
 * total, resultCode and resultMsg around one ResultDataBean. Each field is set and read only
 * through its own getter and setter. No method checks a value or links one field to another, so
 * the object holds whatever was last stored.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

/**
 * The driver receipt address just created.
 */
public class CreateDriverReceiptAddressResult implements Serializable {

    /**
     * Holds 0 until setTotal is called; nothing here relates it to whether resultData is present.
     */
    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until setResultData runs, so chaining getResultData().getUniqueCode() throws
     * NullPointerException on a reply that carried no data.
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
     * Static, so instances are made without an outer object; it holds the created record's three
     * codes, its address text and its position.
     */
    public static class ResultDataBean {

        private String uniqueCode;
        private String companyUniqueCode;
        private String companyUserUniqueCode;
        private String mainAddress;
        /**
         * Primitive doubles start at 0.0, so a point never set reads as latitude 0 and longitude 0
         * rather than as absent.
         */
        private double gpsLatitude;
        private double gpsLongitude;

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getCompanyUniqueCode() {
            return companyUniqueCode;
        }

        public void setCompanyUniqueCode(String companyUniqueCode) {
            this.companyUniqueCode = companyUniqueCode;
        }

        public String getCompanyUserUniqueCode() {
            return companyUserUniqueCode;
        }

        public void setCompanyUserUniqueCode(String companyUserUniqueCode) {
            this.companyUserUniqueCode = companyUserUniqueCode;
        }

        public String getMainAddress() {
            return mainAddress;
        }

        public void setMainAddress(String mainAddress) {
            this.mainAddress = mainAddress;
        }

        public double getGpsLatitude() {
            return gpsLatitude;
        }

        public void setGpsLatitude(double gpsLatitude) {
            this.gpsLatitude = gpsLatitude;
        }

        public double getGpsLongitude() {
            return gpsLongitude;
        }

        public void setGpsLongitude(double gpsLongitude) {
            this.gpsLongitude = gpsLongitude;
        }
    }
}
