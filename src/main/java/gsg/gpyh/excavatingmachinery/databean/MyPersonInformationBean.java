/*
 * Holds a person's name and the stored path of each uploaded document image, each a String reached
 * through a direct getter and setter; nothing here checks that a path is set or points to an
 * existing file.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

public class MyPersonInformationBean implements Serializable {
    private String name;//name	string	真实姓名
    private String uploadPortraitPath;//uploadPortraitPath	string	头像照片路径
    private String uploadTheNationalPath;//uploadTheNationalPath	string	国徽图
    private String uploadPhotosPath;//uploadPhotosPath	string	生活照片
    private String uploadDriversLicensePath;//uploadDriversLicensePath	string	驾驶证图

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUploadPortraitPath() {
        return uploadPortraitPath;
    }

    public void setUploadPortraitPath(String uploadPortraitPath) {
        this.uploadPortraitPath = uploadPortraitPath;
    }

    public String getUploadTheNationalPath() {
        return uploadTheNationalPath;
    }

    public void setUploadTheNationalPath(String uploadTheNationalPath) {
        this.uploadTheNationalPath = uploadTheNationalPath;
    }

    public String getUploadPhotosPath() {
        return uploadPhotosPath;
    }

    public void setUploadPhotosPath(String uploadPhotosPath) {
        this.uploadPhotosPath = uploadPhotosPath;
    }

    public String getUploadDriversLicensePath() {
        return uploadDriversLicensePath;
    }

    public void setUploadDriversLicensePath(String uploadDriversLicensePath) {
        this.uploadDriversLicensePath = uploadDriversLicensePath;
    }

    /**
     * These accessors come before the field they use; Java allows a field to be declared anywhere
     * in the class body, so the position of the declaration does not change behaviour.
     */
    public String getUploadOperationCertificatePath() {
        return uploadOperationCertificatePath;
    }

    public void setUploadOperationCertificatePath(String uploadOperationCertificatePath) {
        this.uploadOperationCertificatePath = uploadOperationCertificatePath;
    }

    /**
     * Like the other paths it is null until set, so readers should expect null for a person who
     * never uploaded this image.
     */
    private String uploadOperationCertificatePath;//uploadOperationCertificatePath	string	操作证路径
}
