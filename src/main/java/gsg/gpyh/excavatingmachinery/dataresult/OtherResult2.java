/*
 * Holds two independent strings, showData and useData, through plain getters and setters; neither
 * is checked, and both stay null until set.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

public class OtherResult2 implements Serializable{
    private String showData;
    private String useData;

    public String getShowData() {
        return showData;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }

    public String getUseData() {
        return useData;
    }

    public void setUseData(String useData) {
        this.useData = useData;
    }
}
