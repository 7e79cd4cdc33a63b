// Stand-in for the com.lljjcoder city picker library (not served by any registry here): CityData, reads the small province/city/district file /city_data.json from the class path.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The provinces of /city_data.json, read once. Shared by CityPickerView and CityListActivity. */
public final class CityData {
    private static List<ProvinceBean> provinces;

    private CityData() {
    }

    public static synchronized List<ProvinceBean> provinces() {
        if (provinces == null) {
            provinces = Collections.unmodifiableList(parse(read()));
        }
        return provinces;
    }

    /** Every city of every province, in file order. */
    public static List<CityBean> allCities() {
        List<CityBean> cities = new ArrayList<CityBean>();
        for (ProvinceBean province : provinces()) {
            cities.addAll(province.getCityList());
        }
        return cities;
    }

    private static String read() {
        InputStream in = CityData.class.getResourceAsStream("/city_data.json");
        if (in == null) {
            throw new IllegalStateException("city_data.json is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read city_data.json", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    private static List<ProvinceBean> parse(String json) {
        try {
            List<ProvinceBean> result = new ArrayList<ProvinceBean>();
            JSONArray ps = new JSONArray(json);
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                List<CityBean> cities = new ArrayList<CityBean>();
                JSONArray cs = p.getJSONArray("cityList");
                for (int j = 0; j < cs.length(); j++) {
                    JSONObject c = cs.getJSONObject(j);
                    List<DistrictBean> districts = new ArrayList<DistrictBean>();
                    JSONArray ds = c.getJSONArray("districtList");
                    for (int k = 0; k < ds.length(); k++) {
                        JSONObject d = ds.getJSONObject(k);
                        districts.add(new DistrictBean(d.getString("id"), d.getString("name")));
                    }
                    cities.add(new CityBean(c.getString("id"), c.getString("name"), districts));
                }
                result.add(new ProvinceBean(p.getString("id"), p.getString("name"), cities));
            }
            return result;
        } catch (JSONException e) {
            throw new IllegalStateException("bad city_data.json", e);
        }
    }
}
