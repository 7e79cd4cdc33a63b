/*
 * Carries a result envelope of a code, a message and a list of invitation records, each holding a
 * source code and mobile, three counts, a description, three amounts and a freeze flag with its
 * own text. Every member is read or replaced directly through its getter and setter, with no
 * checks, copies or derived values. Unset numbers read zero, the flag reads false and references
 * read null.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

public class InvitationResult implements Serializable{

    private int resultCode;
    private String resultMsg;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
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

    /**
     * One invitation record; it only stores values and performs no checks.
     */
    public static class ResultDataBean implements Serializable {

        private String sourceUniqueCode;
        private String sourceMobile;
        /**
         * The three counts are int, so they hold whole numbers and default to zero.
         */
        private int invitationPeoples;
        private int orderPassengerCount;
        private int orderDriverCount;
        private String invitationDesc;
        /**
         * These amounts are doubles, unlike the int amounts in CompanyUserResult, so fractions are
         * kept; being binary floating point, a value such as 0.1 is held only approximately.
         */
        private double balanceAmount;
        private double withdrawMoney;
        /**
         * Not derived from the other two amounts; all three are set independently, so a total of
         * 30.0 can sit beside a balance of 20.0 and a withdrawal of 5.0.
         */
        private double totalMoney;
        /**
         * Primitive, so it is false until set and never null.
         */
        private boolean isFreezeStatus;
        private String freezeDesc;

        public String getSourceUniqueCode() {
            return sourceUniqueCode;
        }

        public void setSourceUniqueCode(String sourceUniqueCode) {
            this.sourceUniqueCode = sourceUniqueCode;
        }

        public String getSourceMobile() {
            return sourceMobile;
        }

        public void setSourceMobile(String sourceMobile) {
            this.sourceMobile = sourceMobile;
        }

        public int getInvitationPeoples() {
            return invitationPeoples;
        }

        public void setInvitationPeoples(int invitationPeoples) {
            this.invitationPeoples = invitationPeoples;
        }

        public int getOrderPassengerCount() {
            return orderPassengerCount;
        }

        public void setOrderPassengerCount(int orderPassengerCount) {
            this.orderPassengerCount = orderPassengerCount;
        }

        public int getOrderDriverCount() {
            return orderDriverCount;
        }

        public void setOrderDriverCount(int orderDriverCount) {
            this.orderDriverCount = orderDriverCount;
        }

        public String getInvitationDesc() {
            return invitationDesc;
        }

        public void setInvitationDesc(String invitationDesc) {
            this.invitationDesc = invitationDesc;
        }

        public double getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(double balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public double getWithdrawMoney() {
            return withdrawMoney;
        }

        public void setWithdrawMoney(double withdrawMoney) {
            this.withdrawMoney = withdrawMoney;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        /**
         * The is-prefixed field gives the accessor a doubled prefix, so bean introspection names
         * the property isFreezeStatus.
         */
        public boolean isIsFreezeStatus() {
            return isFreezeStatus;
        }

        public void setIsFreezeStatus(boolean isFreezeStatus) {
            this.isFreezeStatus = isFreezeStatus;
        }

        /**
         * Free text kept apart from the flag; nothing here ties the two together.
         */
        public String getFreezeDesc() {
            return freezeDesc;
        }

        public void setFreezeDesc(String freezeDesc) {
            this.freezeDesc = freezeDesc;
        }
    }
}
