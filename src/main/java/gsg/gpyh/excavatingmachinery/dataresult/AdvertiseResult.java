/*
 * Maps one reply made of a total count, a result code, a message and a list of adverts. Each
 * advert holds content text, an outer link address and its own list of images, each with a name
 * and an original image address. Data is therefore read top-down: result, then advert, then image.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;
import java.util.List;

/**
 * Advert list; each advert carries its images and content.
 */
public class AdvertiseResult implements Serializable {

    /**
     * Total is an int read as sent; nothing here ties it to the size of resultData, so it may
     * differ from the list length.
     */
    private int total;
    private int resultCode;
    private String resultMsg;
    /**
     * Starts null; a null list and an empty list are both possible states of the bean, so readers
     * check before looping.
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

    public static class ResultDataBean {

        private String advertiseContent;
        private String outerLinkUrl;
        /**
         * Also starts null, so an advert with no image list gives null from its getter, not an
         * empty list.
         */
        private List<AdvertiseImageExtendDtosBean> advertiseImageExtendDtos;

        public String getAdvertiseContent() {
            return advertiseContent;
        }

        public void setAdvertiseContent(String advertiseContent) {
            this.advertiseContent = advertiseContent;
        }

        public String getOuterLinkUrl() {
            return outerLinkUrl;
        }

        public void setOuterLinkUrl(String outerLinkUrl) {
            this.outerLinkUrl = outerLinkUrl;
        }

        public List<AdvertiseImageExtendDtosBean> getAdvertiseImageExtendDtos() {
            return advertiseImageExtendDtos;
        }

        public void setAdvertiseImageExtendDtos(List<AdvertiseImageExtendDtosBean> advertiseImageExtendDtos) {
            this.advertiseImageExtendDtos = advertiseImageExtendDtos;
        }

        public static class AdvertiseImageExtendDtosBean {

            private String imgName;
            private String imgUrlOrigin;

            public String getImgName() {
                return imgName;
            }

            public void setImgName(String imgName) {
                this.imgName = imgName;
            }

            public String getImgUrlOrigin() {
                return imgUrlOrigin;
            }

            public void setImgUrlOrigin(String imgUrlOrigin) {
                this.imgUrlOrigin = imgUrlOrigin;
            }
        }
    }
}
