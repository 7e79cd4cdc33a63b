/*
 * Maps a reply holding a total, a result code, a message and a list of records. Each record has an
 * amount, a pay tool, an audit status and a creation time.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Withdrawal list of the driver wallet.
 */
public class BackWithdrawResult implements Serializable {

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

        /**
         * Amount is a double, so sums over many records can pick up small rounding errors; for
         * example, 0.1 plus 0.2 yields 0.30000000000000004 rather than 0.3.
         */
        private double amount;
        /**
         * Pay tool, audit status and creation time are all plain strings, so the time stays
         * unparsed text and no status value is checked here.
         */
        private String payTool;
        private String auditStatus;
        private String createTime;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getPayTool() {
            return payTool;
        }

        public void setPayTool(String payTool) {
            this.payTool = payTool;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
