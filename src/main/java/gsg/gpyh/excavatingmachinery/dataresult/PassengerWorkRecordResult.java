/*
 * Holds a result code, a message and a list of work records, each naming an order, a driver, a
 * time and a number of hours. Every member is a private field with an unchecked getter and setter,
 * and nothing links records to each other or to the code and message.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Has no total field, so counting records means reading the list size, which throws an exception
 * while the list is still null.
 */
public class PassengerWorkRecordResult implements Serializable {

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

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    public static class ResultDataBean {

        private String orderSerial;
        private String passengerOrderUniqueCode;

        /**
         * A double, so fractional hours such as 1.5 are kept; unset it reads 0.0, the same as a
         * recorded zero.
         */
        private double workRecordHours;
        private String driverName;
        private String driverUniqueCode;

        /**
         * A plain String kept as given, with no parsing or format check.
         */
        private String workRecordTime;

        private String uniqueCode;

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

        public String getOrderSerial() {
            return orderSerial;
        }

        public void setOrderSerial(String orderSerial) {
            this.orderSerial = orderSerial;
        }

        public String getDriverUniqueCode() {
            return driverUniqueCode;
        }

        public void setDriverUniqueCode(String driverUniqueCode) {
            this.driverUniqueCode = driverUniqueCode;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public double getWorkRecordHours() {
            return workRecordHours;
        }

        public void setWorkRecordHours(double workRecordHours) {
            this.workRecordHours = workRecordHours;
        }

        public String getWorkRecordTime() {
            return workRecordTime;
        }

        public void setWorkRecordTime(String workRecordTime) {
            this.workRecordTime = workRecordTime;
        }
    }
}
