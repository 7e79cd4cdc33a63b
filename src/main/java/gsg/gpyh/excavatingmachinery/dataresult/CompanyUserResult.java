/*
 * Carries a result envelope: a numeric code, a message, a count and a list of user records, each
 * of which can hold its own list of image entries. Every member is a plain field with a getter and
 * a setter that read or replace it directly, so no value is checked, copied or derived, and no
 * call order is needed. Fields never set keep Java defaults: zero for numbers, false for booleans
 * and null for references, including both lists.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

public class CompanyUserResult implements Serializable{

    /**
     * Stored apart from resultData and never computed from the list's size, so the two are
     * independent; for example, total can read 40 while the list holds 10 entries.
     */
    private int total;
    /**
     * Only stored here; nothing in this class reads or interprets any code value.
     */
    private int resultCode;
    private String resultMsg;
    /**
     * Null until setResultData is called, so callers that loop over it have to check for null as
     * well as for an empty list.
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

    /**
     * Returns the stored list itself, so any change made through the returned list is seen by
     * every later call.
     */
    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so the caller and this object
     * share it from then on.
     */
    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * One user record inside resultData; like the outer class, it only stores values and performs
     * no checks.
     */
    public static class ResultDataBean {

        /**
         * The identifiers and codes below are plain Strings, with no format or length check.
         */
        private String uniqueCode;
        private String companyUniqueCode;
        private String dictUniqueCode;
        private String dictCode;
        private String dictName;
        private String mobile;
        private String realName;
        /**
         * Typed as Object, so any value can be stored and readers have to check its runtime type
         * before casting; account, password, cardId, email, isDriverWalletFreeze and
         * passengerAddressDtos are all declared this way.
         */
        private Object account;
        private Object password;
        /**
         * A primitive boolean, so it is false until set and can never be null.
         */
        private boolean isNewDriver;
        private String searchKeys;
        private String auditStatus;
        private Object cardId;
        private Object email;
        /**
         * The counters and amounts below are int, so they hold whole numbers only, default to zero
         * and cannot tell a missing value from a real zero.
         */
        private int orderCount;
        private int driverOrderCount;
        private int averagescore;
        /**
         * The five amount fields are each set on their own; none is derived from another, so, for
         * example, totalAmount is not kept equal to onlinePayTotalAmount plus
         * offlinePayTotalAmount.
         */
        private int balanceAmount;
        private int totalAmount;
        private int onlinePayTotalAmount;
        private int offlinePayTotalAmount;
        private int driverWithDrawAmount;
        /**
         * Kept as text; this class does no date parsing or format check.
         */
        private String registerDateTime;
        private Object isDriverWalletFreeze;
        private Object passengerAddressDtos;
        /**
         * Null until set; each entry is a CompanyUserImageDtosBean.
         */
        private List<CompanyUserImageDtosBean> companyUserImageDtos;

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

        public String getDictUniqueCode() {
            return dictUniqueCode;
        }

        public void setDictUniqueCode(String dictUniqueCode) {
            this.dictUniqueCode = dictUniqueCode;
        }

        public String getDictCode() {
            return dictCode;
        }

        public void setDictCode(String dictCode) {
            this.dictCode = dictCode;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public Object getAccount() {
            return account;
        }

        public void setAccount(Object account) {
            this.account = account;
        }

        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        /**
         * The accessor repeats the field's is prefix, so JavaBeans introspection reports this
         * boolean as a property named isNewDriver, not newDriver.
         */
        public boolean isIsNewDriver() {
            return isNewDriver;
        }

        public void setIsNewDriver(boolean isNewDriver) {
            this.isNewDriver = isNewDriver;
        }

        public String getSearchKeys() {
            return searchKeys;
        }

        public void setSearchKeys(String searchKeys) {
            this.searchKeys = searchKeys;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public Object getCardId() {
            return cardId;
        }

        public void setCardId(Object cardId) {
            this.cardId = cardId;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public int getDriverOrderCount() {
            return driverOrderCount;
        }

        public void setDriverOrderCount(int driverOrderCount) {
            this.driverOrderCount = driverOrderCount;
        }

        /**
         * Returns an int, so any fractional value is lost before it reaches this field.
         */
        public int getAveragescore() {
            return averagescore;
        }

        public void setAveragescore(int averagescore) {
            this.averagescore = averagescore;
        }

        public int getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(int balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getOnlinePayTotalAmount() {
            return onlinePayTotalAmount;
        }

        public void setOnlinePayTotalAmount(int onlinePayTotalAmount) {
            this.onlinePayTotalAmount = onlinePayTotalAmount;
        }

        public int getOfflinePayTotalAmount() {
            return offlinePayTotalAmount;
        }

        public void setOfflinePayTotalAmount(int offlinePayTotalAmount) {
            this.offlinePayTotalAmount = offlinePayTotalAmount;
        }

        public int getDriverWithDrawAmount() {
            return driverWithDrawAmount;
        }

        public void setDriverWithDrawAmount(int driverWithDrawAmount) {
            this.driverWithDrawAmount = driverWithDrawAmount;
        }

        public String getRegisterDateTime() {
            return registerDateTime;
        }

        public void setRegisterDateTime(String registerDateTime) {
            this.registerDateTime = registerDateTime;
        }

        /**
         * Returns Object, so callers cannot assume a Boolean and have to check the type before
         * casting.
         */
        public Object getIsDriverWalletFreeze() {
            return isDriverWalletFreeze;
        }

        public void setIsDriverWalletFreeze(Object isDriverWalletFreeze) {
            this.isDriverWalletFreeze = isDriverWalletFreeze;
        }

        public Object getPassengerAddressDtos() {
            return passengerAddressDtos;
        }

        public void setPassengerAddressDtos(Object passengerAddressDtos) {
            this.passengerAddressDtos = passengerAddressDtos;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through it change this record.
         */
        public List<CompanyUserImageDtosBean> getCompanyUserImageDtos() {
            return companyUserImageDtos;
        }

        public void setCompanyUserImageDtos(List<CompanyUserImageDtosBean> companyUserImageDtos) {
            this.companyUserImageDtos = companyUserImageDtos;
        }

        /**
         * One image entry; every attribute, including the width and height ones, is held as a
         * String.
         */
        public static class CompanyUserImageDtosBean {

            private String type;
            private String imgUrlThumb;
            private String imgUrlWidthThumb;
            private String imgUrlHeightThumb;
            private String imgUrlOrigin;
            private String imgUrlWidthOrigin;
            private String imgUrlHeightOrigin;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getImgUrlThumb() {
                return imgUrlThumb;
            }

            public void setImgUrlThumb(String imgUrlThumb) {
                this.imgUrlThumb = imgUrlThumb;
            }

            /**
             * Width and height values are text, so any numeric use requires parsing by the caller.
             */
            public String getImgUrlWidthThumb() {
                return imgUrlWidthThumb;
            }

            public void setImgUrlWidthThumb(String imgUrlWidthThumb) {
                this.imgUrlWidthThumb = imgUrlWidthThumb;
            }

            public String getImgUrlHeightThumb() {
                return imgUrlHeightThumb;
            }

            public void setImgUrlHeightThumb(String imgUrlHeightThumb) {
                this.imgUrlHeightThumb = imgUrlHeightThumb;
            }

            public String getImgUrlOrigin() {
                return imgUrlOrigin;
            }

            public void setImgUrlOrigin(String imgUrlOrigin) {
                this.imgUrlOrigin = imgUrlOrigin;
            }

            public String getImgUrlWidthOrigin() {
                return imgUrlWidthOrigin;
            }

            public void setImgUrlWidthOrigin(String imgUrlWidthOrigin) {
                this.imgUrlWidthOrigin = imgUrlWidthOrigin;
            }

            /**
             * Like every getter here, returns null if the setter was never called.
             */
            public String getImgUrlHeightOrigin() {
                return imgUrlHeightOrigin;
            }

            public void setImgUrlHeightOrigin(String imgUrlHeightOrigin) {
                this.imgUrlHeightOrigin = imgUrlHeightOrigin;
            }
        }
    }
}
