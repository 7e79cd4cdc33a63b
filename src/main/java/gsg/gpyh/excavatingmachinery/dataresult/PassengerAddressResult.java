/*
 * Holds a response whose payload is a list of address entries, each a serializable ResultDataBean
 * with a code, address texts, a contact name and number, and a latitude and longitude pair. The
 * outer setter and getter pass the list reference through as it is, so the caller that supplies
 * the list keeps sharing it with this object.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Saved addresses of the passenger.
 */
public class PassengerAddressResult implements Serializable {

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

    /**
     * Stores the given reference without copying; later adds or removes on that list show through
     * getResultData.
     */
    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * Implements Serializable, so entries can be written with Java serialization when the list
     * object holding them is itself serializable.
     */
    public static class ResultDataBean implements Serializable {

        private String uniqueCode;
        private String mainAddress;
        private String detailAddress;
        private String linkName;
        private String linkMobile;
        /**
         * Coordinates are plain doubles with no range check; an entry never given coordinates
         * reads 0.0 for both latitude and longitude.
         */
        private double gpsLatitude;
        private double gpsLongitude;

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getMainAddress() {
            return mainAddress;
        }

        public void setMainAddress(String mainAddress) {
            this.mainAddress = mainAddress;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getLinkMobile() {
            return linkMobile;
        }

        public void setLinkMobile(String linkMobile) {
            this.linkMobile = linkMobile;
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
