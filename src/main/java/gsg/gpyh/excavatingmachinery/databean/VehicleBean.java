/*
 * Describes one vehicle for creating or changing it: its code, company and user codes, name, type,
 * brand, model and model text, licence number and driver name, plus two lists. One list holds
 * image entries, each with a type, an isOne value kept as a String, and a thumbnail and an
 * original with pixel sizes. The other list pairs a price type string with a double price. The
 * outer bean and both nested types are plain holders filled through setters, with no checks,
 * defaults or derived values.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of creating or changing a vehicle.
 */
public class VehicleBean implements Serializable {

    private String uniquecode;
    private String companyUniqueCode;
    private String companyUserUniqueCode;
    private String name;
    private String type;
    private String brand;
    private String model;
    private String modelDesc;
    /**
     * Licence number is free text; its format and uniqueness are not checked in this bean.
     */
    private String licenseNumber;
    private String driverName;
    /**
     * Both lists start null rather than empty, and each getter returns the same list object its
     * setter stored, so edits made to it later show through the bean.
     */
    private List<AddVerhicleListBean> addVerhicleList;
    private List<AddVerhicleExpectPriceListBean> addVerhicleExpectPriceList;

    public String getUniquecode() {
        return uniquecode;
    }

    public void setUniquecode(String uniquecode) {
        this.uniquecode = uniquecode;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelDesc() {
        return modelDesc;
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public List<AddVerhicleListBean> getAddVerhicleList() {
        return addVerhicleList;
    }

    public void setAddVerhicleList(List<AddVerhicleListBean> addVerhicleList) {
        this.addVerhicleList = addVerhicleList;
    }

    public List<AddVerhicleExpectPriceListBean> getAddVerhicleExpectPriceList() {
        return addVerhicleExpectPriceList;
    }

    public void setAddVerhicleExpectPriceList(List<AddVerhicleExpectPriceListBean> addVerhicleExpectPriceList) {
        this.addVerhicleExpectPriceList = addVerhicleExpectPriceList;
    }

    /**
     * One image of the vehicle. Being static, entries are built alone and added to the list, and
     * the bean does nothing to stop two entries sharing a type.
     */
    public static class AddVerhicleListBean {

        private String type;
        /**
         * Kept as a String, not a boolean, so whatever text the caller sets is passed on as is; no
         * value is checked or converted here.
         */
        private String isOne;
        private String imgUrlThumb;
        /**
         * Widths and heights are ints starting at 0, so a never-set size reads as 0 rather than as
         * missing.
         */
        private int imgUrlWidthThumb;
        private int imgUrlHeightThumb;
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

    /**
     * One expected price, pairing a price type string with an amount. The list may hold any number
     * of these, and nothing here stops two from sharing a type.
     */
    public static class AddVerhicleExpectPriceListBean {

        private String exceptpricetype;
        /**
         * A double, so a price such as 0.1 is held as a binary fraction and may not be exact; an
         * unset price reads as 0.0.
         */
        private double exceptprice;

        public String getExceptpricetype() {
            return exceptpricetype;
        }

        public void setExceptpricetype(String exceptpricetype) {
            this.exceptpricetype = exceptpricetype;
        }

        public double getExceptprice() {
            return exceptprice;
        }

        public void setExceptprice(double exceptprice) {
            this.exceptprice = exceptprice;
        }
    }
}
