/*
 * Describes one log entry: its type, the source, version and system of the operation, the place it
 * was recorded, the URL and parameters involved, and the message content. It is a plain
 * Serializable bean whose getters and setters read and write the fields directly, without checks.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

public class LogBean implements Serializable {

    /**
     * sort : 0
     * desc : string
     * type : string
     * operateSource : string
     * operateVersion : string
     * recordPlace : string
     * operateUrl : string
     * operateParams : string
     * content : string
     * operateSystem : string
     */

    private int sort;
    private String desc;
    private String type;
    private String operateSource;
    private String operateVersion;
    private String recordPlace;
    private String operateUrl;
    /**
     * Parameters are kept as a single String rather than a map, so whatever encoding a caller
     * chooses is stored and returned unchanged.
     */
    private String operateParams;
    /**
     * content is independent of operateUrl and operateParams; setting one never fills in the
     * others.
     */
    private String content;
    private String operateSystem;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOperateSource() {
        return operateSource;
    }

    public void setOperateSource(String operateSource) {
        this.operateSource = operateSource;
    }

    public String getOperateVersion() {
        return operateVersion;
    }

    public void setOperateVersion(String operateVersion) {
        this.operateVersion = operateVersion;
    }

    public String getRecordPlace() {
        return recordPlace;
    }

    public void setRecordPlace(String recordPlace) {
        this.recordPlace = recordPlace;
    }

    public String getOperateUrl() {
        return operateUrl;
    }

    public void setOperateUrl(String operateUrl) {
        this.operateUrl = operateUrl;
    }

    public String getOperateParams() {
        return operateParams;
    }

    public void setOperateParams(String operateParams) {
        this.operateParams = operateParams;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOperateSystem() {
        return operateSystem;
    }

    public void setOperateSystem(String operateSystem) {
        this.operateSystem = operateSystem;
    }
}
