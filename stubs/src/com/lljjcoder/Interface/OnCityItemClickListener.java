// Stand-in for the com.lljjcoder city picker library (not served by any registry here): OnCityItemClickListener, what the picker tells its caller.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/** Callers override what they need: onSelected on confirm, onCancel when the picker is dismissed. */
public abstract class OnCityItemClickListener {

    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
