/*
 * Carries a result envelope of a code, a message and a list of records, each linking a unique
 * code, a company user code, a driver code, a driver's real name, a photo value and a vehicle
 * code. All access is plain get and set with no checks or copies, and unset references stay null.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

public class PassengerDriverBlackListResult implements Serializable{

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
     * Returns the stored list itself, so edits made through it change this object's data.
     */
    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * Has the same six fields as PassengerDriverCollectResult.ResultDataBean, which adds two more;
     * the types are unrelated, so one cannot be passed where the other is expected.
     */
    public static class ResultDataBean {

        private String uniqueCode;
        private String drivePhoto;
        private String companyUserUniqueCode;
        private String driverUniqueCode;
        private String driverRealName;
        /**
         * Every identifier here is a String with no format check.
         */
        private String vegicleUniqueCode;

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getDrivePhoto() {
            return drivePhoto;
        }

        public void setDrivePhoto(String drivePhoto) {
            this.drivePhoto = drivePhoto;
        }

        public String getCompanyUserUniqueCode() {
            return companyUserUniqueCode;
        }

        public void setCompanyUserUniqueCode(String companyUserUniqueCode) {
            this.companyUserUniqueCode = companyUserUniqueCode;
        }

        public String getDriverUniqueCode() {
            return driverUniqueCode;
        }

        public void setDriverUniqueCode(String driverUniqueCode) {
            this.driverUniqueCode = driverUniqueCode;
        }

        public String getDriverRealName() {
            return driverRealName;
        }

        public void setDriverRealName(String driverRealName) {
            this.driverRealName = driverRealName;
        }

        public String getVegicleUniqueCode() {
            return vegicleUniqueCode;
        }

        public void setVegicleUniqueCode(String vegicleUniqueCode) {
            this.vegicleUniqueCode = vegicleUniqueCode;
        }
    }
}
