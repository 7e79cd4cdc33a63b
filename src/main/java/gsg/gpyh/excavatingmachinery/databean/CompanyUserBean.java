/*
 * Holds a company user's identity fields plus a list of image entries. It is Serializable so it
 * can travel as an Intent extra, which requires every nested value to be serializable too. The
 * nested AddCompanyUserListBean carries one image each, as a thumbnail and an original, each with
 * a URL and pixel size.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of creating a company user (driver identity); also passed as an Intent extra.
 */
public class CompanyUserBean implements Serializable {

    private String companyUniqueCode;
    private String mobile;
    private String realName;
    private String type;
    private String inviterphone;
    /**
     * Null until set. To pass through an Intent, the list implementation itself must be
     * serializable, as ArrayList is.
     */
    private List<AddCompanyUserListBean> addCompanyUserList;

    public String getCompanyUniqueCode() {
        return companyUniqueCode;
    }

    public void setCompanyUniqueCode(String companyUniqueCode) {
        this.companyUniqueCode = companyUniqueCode;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInviterphone() {
        return inviterphone;
    }

    public void setInviterphone(String inviterphone) {
        this.inviterphone = inviterphone;
    }

    public List<AddCompanyUserListBean> getAddCompanyUserList() {
        return addCompanyUserList;
    }

    public void setAddCompanyUserList(List<AddCompanyUserListBean> addCompanyUserList) {
        this.addCompanyUserList = addCompanyUserList;
    }

    /**
     * Implements Serializable because it is reached through the outer bean's list; one
     * non-serializable element would make the whole extra fail to serialize.
     */
    public static class AddCompanyUserListBean implements Serializable {

        private String type;
        /**
         * Held as a String, not a boolean, so any text the caller sets is kept unchanged.
         */
        private String isOne;
        private String imgUrlThumb;
        /**
         * The width and height fields are ints that default to 0 when never set, so 0 cannot be
         * told apart from a missing size.
         */
        private int imgUrlWidthThumb;
        private int imgUrlHeightThumb;
        /**
         * The original image has its own URL and size fields, independent of the thumbnail's;
         * nothing here keeps the two consistent.
         */
        private String imgUrlOrigin;
        private int imgUrlWidthOrigin;
        private int imgUrlHeightOrigin;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsOne() {
            return isOne;
        }

        public void setIsOne(String isOne) {
            this.isOne = isOne;
        }

        public String getImgUrlThumb() {
            return imgUrlThumb;
        }

        public void setImgUrlThumb(String imgUrlThumb) {
            this.imgUrlThumb = imgUrlThumb;
        }

        public int getImgUrlWidthThumb() {
            return imgUrlWidthThumb;
        }

        public void setImgUrlWidthThumb(int imgUrlWidthThumb) {
            this.imgUrlWidthThumb = imgUrlWidthThumb;
        }

        public int getImgUrlHeightThumb() {
            return imgUrlHeightThumb;
        }

        public void setImgUrlHeightThumb(int imgUrlHeightThumb) {
            this.imgUrlHeightThumb = imgUrlHeightThumb;
        }

        public String getImgUrlOrigin() {
            return imgUrlOrigin;
        }

        public void setImgUrlOrigin(String imgUrlOrigin) {
            this.imgUrlOrigin = imgUrlOrigin;
        }

        public int getImgUrlWidthOrigin() {
            return imgUrlWidthOrigin;
        }

        public void setImgUrlWidthOrigin(int imgUrlWidthOrigin) {
            this.imgUrlWidthOrigin = imgUrlWidthOrigin;
        }

        public int getImgUrlHeightOrigin() {
            return imgUrlHeightOrigin;
        }

        public void setImgUrlHeightOrigin(int imgUrlHeightOrigin) {
            this.imgUrlHeightOrigin = imgUrlHeightOrigin;
        }
    }
}
