// Stand-in for the com.lljjcoder city picker library (not served by any registry here): ProvinceBean, one province of the picker's data with its cities.
package com.lljjcoder.bean;

import java.util.List;

/** A province: id (administrative code), name and cities; toString() is the name. */
public class ProvinceBean {
    private final String id;
    private final String name;
    private final List<CityBean> cityList;

    public ProvinceBean(String id, String name, List<CityBean> cityList) {
        this.id = id;
        this.name = name;
        this.cityList = cityList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
