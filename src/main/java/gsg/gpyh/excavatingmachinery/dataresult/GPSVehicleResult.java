/*
 * Carries a result envelope of a code, a message and a list of vehicle records, each holding
 * status text, model, type name, an identifier and a coordinate pair. Access is plain get and set
 * with no checks or copies, and unset fields keep Java defaults.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

public class GPSVehicleResult implements Serializable{

    private int resultCode;
    private String resultMsg;
    private List<ResultDataBean> resultData;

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

    /**
     * Returns the stored list itself; it is null until setResultData is called.
     */
    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * Declared Serializable, as is the envelope that lists it.
     */
    public static class ResultDataBean implements Serializable {

        private String vehicelStatus;
        private String vehicelModel;
        private String vehicleUniqueCode;
        private String vehicelTypeName;
        /**
         * Coordinates are primitive doubles, so a record whose position was never set reads 0.0
         * for both instead of null, which cannot be told apart from a real zero coordinate.
         */
        private double gpslongitude;
        private double gpslatitude;

        public String getVehicelStatus() {
            return vehicelStatus;
        }

        public void setVehicelStatus(String vehicelStatus) {
            this.vehicelStatus = vehicelStatus;
        }

        public String getVehicelModel() {
            return vehicelModel;
        }

        public void setVehicelModel(String vehicelModel) {
            this.vehicelModel = vehicelModel;
        }

        public String getVehicleUniqueCode() {
            return vehicleUniqueCode;
        }

        public void setVehicleUniqueCode(String vehicleUniqueCode) {
            this.vehicleUniqueCode = vehicleUniqueCode;
        }

        public String getVehicelTypeName() {
            return vehicelTypeName;
        }

        public void setVehicelTypeName(String vehicelTypeName) {
            this.vehicelTypeName = vehicelTypeName;
        }

        public double getGpslongitude() {
            return gpslongitude;
        }

        public void setGpslongitude(double gpslongitude) {
            this.gpslongitude = gpslongitude;
        }

        public double getGpslatitude() {
            return gpslatitude;
        }

        public void setGpslatitude(double gpslatitude) {
            this.gpslatitude = gpslatitude;
        }
    }
}
