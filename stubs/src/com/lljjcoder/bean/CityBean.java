// Stand-in for the com.lljjcoder city picker library (not served by any registry here): CityBean, one city of the picker's data with its districts.
package com.lljjcoder.bean;

import java.util.List;

/** A city: id (administrative code), name and districts; toString() is the name. */
public class CityBean {
    private final String id;
    private final String name;
    private final List<DistrictBean> districtList;

    public CityBean(String id, String name, List<DistrictBean> districtList) {
        this.id = id;
        this.name = name;
        this.districtList = districtList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return name;
    }
}
