// Stand-in for the com.lljjcoder city picker library (not served by any registry here): DistrictBean, one district of the picker's data.
package com.lljjcoder.bean;

/** A district: id (administrative code) and name; toString() is the name. */
public class DistrictBean {
    private final String id;
    private final String name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
