/*
 * Holds one image record tied to a company and a company user: a thumbnail URL and an original
 * URL, each with its own width and height, plus sort, desc and type values. It is a plain mutable
 * bean: every field has one getter and one setter that read or write it directly, with no checks
 * or conversions. Implementing Serializable lets an instance go through Java serialization, since
 * every field is a String or an int.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

public class CompanyUserImageBean  implements Serializable{
    /**
     * sort : 0
     * desc : string
     * companyUniqueCode : string
     * companyUserUniqueCode : string
     * type : string
     * imgUrlThumb : string
     * imgUrlWidthThumb : 0
     * imgUrlHeightThumb : 0
     * imgUrlOrigin : string
     * imgUrlWidthOrigin : 0
     * imgUrlHeightOrigin : 0
     */

    private int sort;
    private String desc;
    /**
     * Both codes are free strings; nothing in this class checks that they refer to an existing
     * company or user, or that the user belongs to the company.
     */
    private String companyUniqueCode;
    private String companyUserUniqueCode;
    private String type;
    /**
     * The thumbnail and the original are kept as two separate URLs; setting one never changes the
     * other, so replacing an image means setting both.
     */
    private String imgUrlThumb;
    /**
     * Dimensions are plain ints that default to 0 until set, so a 0 width or height can mean
     * either not provided or a real zero; nothing here tells them apart or keeps them in step with
     * the URL.
     */
    private int imgUrlWidthThumb;
    private int imgUrlHeightThumb;
    private String imgUrlOrigin;
    private int imgUrlWidthOrigin;
    private int imgUrlHeightOrigin;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
