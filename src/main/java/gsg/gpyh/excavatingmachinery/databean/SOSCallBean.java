/*
 * Describes one emergency call: the company and user codes, a type, a contact mobile and name, a
 * description, a GPS point with a text address, and a list of images. Each image entry carries a
 * thumbnail and an original, each as an address string with integer width and height. The bean and
 * its nested type are plain holders: data goes in through setters and out through getters, with no
 * checks or derived values.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of an SOS call.
 */
public class SOSCallBean implements Serializable {

    private String companyUniqueCode;
    private String companyUserUniqueCode;
    private String type;
    private String linkMobile;
    private String linkName;
    private String desc;
    /**
     * Primitive doubles, so an unset location reads as 0.0, 0.0. The text address is stored apart,
     * and nothing keeps it consistent with these coordinates.
     */
    private double gpsLatitude;
    private double gpsLongitude;
    private String address;
    /**
     * Null until set; the getter hands back the same list object the setter stored, so later edits
     * to that list are seen through this bean.
     */
    private List<SosCallImageListBean> sosCallImageList;

    public String getCompanyUniqueCode() {
        return companyUniqueCode;
    }

    public void setCompanyUniqueCode(String companyUniqueCode) {
        this.companyUniqueCode = companyUniqueCode;
    }

    public String getCompanyUserUniqueCode() {
        return companyUserUniqueCode;
    }

    public void setCompanyUserUniqueCode(String companyUserUniqueCode) {
        this.companyUserUniqueCode = companyUserUniqueCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<SosCallImageListBean> getSosCallImageList() {
        return sosCallImageList;
    }

    public void setSosCallImageList(List<SosCallImageListBean> sosCallImageList) {
        this.sosCallImageList = sosCallImageList;
    }

    /**
     * One image of the call; being static, an entry is created without an outer bean and then
     * added to the list.
     */
    public static class SosCallImageListBean {

        private String imgUrlThumb;
        /**
         * Sizes are ints that start at 0, so an entry whose sizes were never set reports a 0 by 0
         * image rather than an unknown size.
         */
        private int imgUrlWidthThumb;
        private int imgUrlHeightThumb;
        private String imgUrlOrigin;
        private int imgUrlWidthOrigin;
        private int imgUrlHeightOrigion;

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

        public int getImgUrlHeightOrigion() {
            return imgUrlHeightOrigion;
        }

        public void setImgUrlHeightOrigion(int imgUrlHeightOrigion) {
            this.imgUrlHeightOrigion = imgUrlHeightOrigion;
        }
    }
}
