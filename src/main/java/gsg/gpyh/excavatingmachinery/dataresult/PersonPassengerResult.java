/*
 * Holds a list result made of a total, a code, a message and a list of passenger order summaries,
 * each with type, amounts, vehicle, addresses, times, a status description and a selection flag.
 * Members are private fields with unchecked getters and setters, and the nested bean implements
 * Serializable as well.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

public class PersonPassengerResult implements Serializable {

    /**
     * Not tied to the list size: a total of 25 with 10 records is kept as is.
     */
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

    public static class ResultDataBean implements Serializable {

        private String type;
        private String passengerUniqueCode;
        /**
         * realamount and passengerAccount are doubles; unset they read 0.0, the same as a real
         * zero amount.
         */
        private double realamount;
        private String vehicleName;
        private String passengerMainAddreee;
        private String passengerDerailAddreee;
        private double passengerAccount;
        private String passengerCreateTime;

        /**
         * An int, so only whole values fit; unset it reads 0.
         */
        private int expecttime;

        private String priceunit;
        private String statusdesc;
        /**
         * Starts false and changes only through setChoose; no other code in the class reads or
         * writes it.
         */
        private boolean isChoose;

        public int getExpecttime() {
            return expecttime;
        }

        public void setExpecttime(int expecttime) {
            this.expecttime = expecttime;
        }

        public String getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(String priceunit) {
            this.priceunit = priceunit;
        }

        public String getStatusdesc() {
            return statusdesc;
        }

        public void setStatusdesc(String statusdesc) {
            this.statusdesc = statusdesc;
        }

        public double getRealamount() {
            return realamount;
        }

        public void setRealamount(double realamount) {
            this.realamount = realamount;
        }

        /**
         * By JavaBeans naming, isChoose and setChoose expose a property named choose, not
         * isChoose, so binding by accessor and binding by field see different names.
         */
        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPassengerUniqueCode() {
            return passengerUniqueCode;
        }

        public void setPassengerUniqueCode(String passengerUniqueCode) {
            this.passengerUniqueCode = passengerUniqueCode;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }

        public String getPassengerMainAddreee() {
            return passengerMainAddreee;
        }

        public void setPassengerMainAddreee(String passengerMainAddreee) {
            this.passengerMainAddreee = passengerMainAddreee;
        }

        public String getPassengerDerailAddreee() {
            return passengerDerailAddreee;
        }

        public void setPassengerDerailAddreee(String passengerDerailAddreee) {
            this.passengerDerailAddreee = passengerDerailAddreee;
        }

        public double getPassengerAccount() {
            return passengerAccount;
        }

        public void setPassengerAccount(double passengerAccount) {
            this.passengerAccount = passengerAccount;
        }

        public String getPassengerCreateTime() {
            return passengerCreateTime;
        }

        public void setPassengerCreateTime(String passengerCreateTime) {
            this.passengerCreateTime = passengerCreateTime;
        }
    }
}
