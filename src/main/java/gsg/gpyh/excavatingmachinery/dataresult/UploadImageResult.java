/*
 * Holds a response whose payload is one ResultDataBean describing an image: an integer type, a
 * thumbnail URL with width and height, and an original URL with width and height. The outer object
 * keeps the bean reference it is given, and the bean's private fields change only through its own
 * setters.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

/**
 * Uploaded image; the bean also serves as a client-side picture holder (type).
 */
public class UploadImageResult implements Serializable {

    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * A single bean, null until set, so a bean must be created and set before its fields are read
     * through getResultData.
     */
    private ResultDataBean resultData;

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

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public static class ResultDataBean {

        /**
         * An int here, while the image bean in VehicleImageResult keeps type as a String, so
         * moving a value between them needs a conversion such as Integer.parseInt or
         * String.valueOf.
         */
        private int type;
        private String imgUrlThumb;
        /**
         * Sizes are plain ints with no unit or check here; unset sizes read 0, so an aspect ratio
         * such as width divided by height must guard against a zero height.
         */
        private int imgUrlWidthThumb;
        private int imgUrlHeightThumb;
        private String imgUrlOrigin;
        private int imgUrlWidthOrigin;
        private int imgUrlHeightOrigin;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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
