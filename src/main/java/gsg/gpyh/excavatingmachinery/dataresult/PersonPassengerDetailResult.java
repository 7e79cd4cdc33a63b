/*
 * Holds a list result made of a total, a code, a message and a list of detail records, each
 * describing one order detail with customer, driver, schedule, address, unload location and money
 * values. Members are private fields with plain getters and setters and no checks, so setters can
 * be called in any order and unset values keep Java defaults. Money and coordinates are split
 * across types: some amounts and the unload coordinates are Strings, while unitPrice, the deposit,
 * urgent and pay amounts and the main coordinates are doubles, so callers mixing them must parse
 * the strings first.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

public class PersonPassengerDetailResult implements Serializable {

    /**
     * Not linked to resultData: a total of 25 with 10 records in the list is kept as is.
     */
    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until set; the getter returns this same list reference, not a copy.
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

    /**
     * Detail record created through the implicit no-argument constructor; every field starts at
     * null, 0.0 or false until its setter runs.
     */
    public static class ResultDataBean {

        private String priceunit;
        private String driverUniqueCode;
        private String deposituniquecode;
        /**
         * The accessors are isShowReportPerformance and setShowReportPerformance, so by JavaBeans
         * naming the property is showReportPerformance while the field is isShowReportPerformance;
         * tools that bind by field and tools that bind by accessor see different names.
         */
        private boolean isShowReportPerformance;
        /**
         * These amounts are Strings, so arithmetic needs parsing first: Double.parseDouble("12.5")
         * gives 12.5, while a null value throws NullPointerException and non-numeric text throws
         * NumberFormatException.
         */
        private String qiamount;
        private String otheramount;

        private String accessname;
        private String accessprice;

        /**
         * customerMobile and mobile are separate fields with separate setters; nothing keeps them
         * in step.
         */
        private String customerMobile;

        private String vehicleitemPrice;

        /**
         * Primitive doubles, so a missing position reads 0.0, 0.0 rather than null.
         */
        private double gpslongitude;
        private double gpslatitude;

        private String customerUniqueCode;

        private String hailingtime;

        /**
         * A double, while vehicleitemPrice and accessprice are Strings, so combining them means
         * parsing the strings first.
         */
        private double unitPrice;

        private String passengerOrderDetailUniqueCode;

        /**
         * The getter is isIsbook, so bean tools see a property named isbook.
         */
        private boolean isbook;

        private String realname;
        private String mobile;
        private String drivephoto;
        private String serial;
        /**
         * Time values are plain Strings stored as given; ordering them as text matches time order
         * only when every value uses one fixed-width format.
         */
        private String createtime;
        private String begintime;
        private String endtime;
        private String timeinterval;
        private String mainaddress;

        private String detailaddress;

        private String workname;

        /**
         * A String, so ordering by it is textual: "10" sorts before "9" because '1' is below '9'.
         */
        private String sort;

        /**
         * Doubles, so 0.1 plus 0.2 gives 0.30000000000000004, and totals built from these need
         * rounding before display.
         */
        private double urgentamount;
        private double depositamount;
        private double payamount;

        private String desc;

        private String unloadetaildaddress;
        /**
         * Unlike the double gpslatitude and gpslongitude, both unload coordinates are Strings: a
         * missing one is null rather than 0.0, and numeric use needs parsing.
         */
        private String unloadAddressGPSlatitude;//卸车纬度
        private String unloadAddressGPSlongitude;//卸车地址经度

        /**
         * Another amount kept as a String; setDisamount stores any text without checking that it
         * is numeric, and the value is null until set.
         */
        private String disamount;

        public String getDisamount() {
            return disamount;
        }

        public void setDisamount(String disamount) {
            this.disamount = disamount;
        }

        public String getUnloadAddressGPSlongitude() {
            return unloadAddressGPSlongitude;
        }

        public void setUnloadAddressGPSlongitude(String unloadAddressGPSlongitude) {
            this.unloadAddressGPSlongitude = unloadAddressGPSlongitude;
        }

        public String getUnloadAddressGPSlatitude() {
            return unloadAddressGPSlatitude;
        }

        public void setUnloadAddressGPSlatitude(String unloadAddressGPSlatitude) {
            this.unloadAddressGPSlatitude = unloadAddressGPSlatitude;
        }

        public String getUnloadetaildaddress() {
            return unloadetaildaddress;
        }

        public void setUnloadetaildaddress(String unloadetaildaddress) {
            this.unloadetaildaddress = unloadetaildaddress;
        }

        public String getDeposituniquecode() {
            return deposituniquecode;
        }

        public void setDeposituniquecode(String deposituniquecode) {
            this.deposituniquecode = deposituniquecode;
        }

        public boolean isShowReportPerformance() {
            return isShowReportPerformance;
        }

        public void setShowReportPerformance(boolean showReportPerformance) {
            isShowReportPerformance = showReportPerformance;
        }

        public String getQiamount() {
            return qiamount;
        }

        public void setQiamount(String qiamount) {
            this.qiamount = qiamount;
        }

        public String getOtheramount() {
            return otheramount;
        }

        public void setOtheramount(String otheramount) {
            this.otheramount = otheramount;
        }

        public String getAccessname() {
            return accessname;
        }

        public void setAccessname(String accessname) {
            this.accessname = accessname;
        }

        public String getAccessprice() {
            return accessprice;
        }

        public void setAccessprice(String accessprice) {
            this.accessprice = accessprice;
        }

        public String getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(String priceunit) {
            this.priceunit = priceunit;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public void setCustomerMobile(String customerMobile) {
            this.customerMobile = customerMobile;
        }

        public String getVehicleitemPrice() {
            return vehicleitemPrice;
        }

        public void setVehicleitemPrice(String vehicleitemPrice) {
            this.vehicleitemPrice = vehicleitemPrice;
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

        public String getCustomerUniqueCode() {
            return customerUniqueCode;
        }

        public void setCustomerUniqueCode(String customerUniqueCode) {
            this.customerUniqueCode = customerUniqueCode;
        }

        public String getHailingtime() {
            return hailingtime;
        }

        public void setHailingtime(String hailingtime) {
            this.hailingtime = hailingtime;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getPassengerOrderDetailUniqueCode() {
            return passengerOrderDetailUniqueCode;
        }

        public void setPassengerOrderDetailUniqueCode(String passengerOrderDetailUniqueCode) {
            this.passengerOrderDetailUniqueCode = passengerOrderDetailUniqueCode;
        }

        public boolean isIsbook() {
            return isbook;
        }

        public void setIsbook(boolean isbook) {
            this.isbook = isbook;
        }

        public String getDriverUniqueCode() {
            return driverUniqueCode;
        }

        public void setDriverUniqueCode(String driverUniqueCode) {
            this.driverUniqueCode = driverUniqueCode;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDrivephoto() {
            return drivephoto;
        }

        public void setDrivephoto(String drivephoto) {
            this.drivephoto = drivephoto;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getTimeinterval() {
            return timeinterval;
        }

        public void setTimeinterval(String timeinterval) {
            this.timeinterval = timeinterval;
        }

        public String getMainaddress() {
            return mainaddress;
        }

        public void setMainaddress(String mainaddress) {
            this.mainaddress = mainaddress;
        }

        public String getDetailaddress() {
            return detailaddress;
        }

        public void setDetailaddress(String detailaddress) {
            this.detailaddress = detailaddress;
        }

        public String getWorkname() {
            return workname;
        }

        public void setWorkname(String workname) {
            this.workname = workname;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public double getUrgentamount() {
            return urgentamount;
        }

        public void setUrgentamount(double urgentamount) {
            this.urgentamount = urgentamount;
        }

        public double getDepositamount() {
            return depositamount;
        }

        public void setDepositamount(double depositamount) {
            this.depositamount = depositamount;
        }

        /**
         * Returns payamount as stored; nothing here derives it from unitPrice, the deposit or the
         * urgent amount, so it can disagree with them.
         */
        public double getPayamount() {
            return payamount;
        }

        public void setPayamount(double payamount) {
            this.payamount = payamount;
        }
    }
}
