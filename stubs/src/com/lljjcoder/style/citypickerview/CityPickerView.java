// Stand-in for the com.lljjcoder city picker library (not served by any registry here): CityPickerView, a plain dialog with province, city and district lists over /city_data.json.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityData;

import java.util.ArrayList;
import java.util.List;

/**
 * showCityPicker() opens a dialog with three side-by-side lists. Tapping a province shows its
 * cities, tapping a city its districts; the first city and district are preselected, and the
 * province given by CityConfig (else the first). "确定" hands the highlighted province, city and
 * district to OnCityItemClickListener.onSelected; "取消", back or a tap outside calls onCancel.
 */
public class CityPickerView {

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;

    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    public CityPickerView() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("call init(Context) first");
        }
        final List<ProvinceBean> provinces = CityData.provinces();
        provinceIndex = 0;
        String wanted = config == null ? null : config.getDefaultProvinceName();
        if (wanted != null) {
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).getName().startsWith(wanted)) {
                    provinceIndex = i;
                    break;
                }
            }
        }
        cityIndex = 0;
        districtIndex = 0;

        final ListView provinceList = newList();
        final ListView cityList = newList();
        final ListView districtList = newList();
        final ArrayAdapter<Object> cityAdapter = newAdapter();
        final ArrayAdapter<Object> districtAdapter = newAdapter();
        ArrayAdapter<Object> provinceAdapter = newAdapter();
        provinceAdapter.addAll(provinces.toArray());
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        districtList.setAdapter(districtAdapter);
        provinceList.setItemChecked(provinceIndex, true);
        fillCities(provinces, cityList, cityAdapter, districtList, districtAdapter);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                districtIndex = 0;
                fillCities(provinces, cityList, cityAdapter, districtList, districtAdapter);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                districtIndex = 0;
                fillDistricts(provinces, districtList, districtAdapter);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIndex = position;
            }
        });

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int height = (int) (240 * context.getResources().getDisplayMetrics().density);
        row.addView(provinceList, new LinearLayout.LayoutParams(0, height, 1f));
        row.addView(cityList, new LinearLayout.LayoutParams(0, height, 1f));
        row.addView(districtList, new LinearLayout.LayoutParams(0, height, 1f));

        // This stub shows an AlertDialog holding three ListViews, whereas the library shows a
        // popup window with three scrolling wheels for province, city and district.
        new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProvinceBean province = provinces.get(provinceIndex);
                        CityBean city = province.getCityList().get(cityIndex);
                        DistrictBean district = city.getDistrictList().get(districtIndex);
                        if (listener != null) {
                            listener.onSelected(province, city, district);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private void fillCities(List<ProvinceBean> provinces, ListView cityList, ArrayAdapter<Object> cityAdapter,
                            ListView districtList, ArrayAdapter<Object> districtAdapter) {
        cityAdapter.clear();
        cityAdapter.addAll(provinces.get(provinceIndex).getCityList().toArray());
        cityList.setItemChecked(cityIndex, true);
        fillDistricts(provinces, districtList, districtAdapter);
    }

    private void fillDistricts(List<ProvinceBean> provinces, ListView districtList,
                               ArrayAdapter<Object> districtAdapter) {
        CityBean city = provinces.get(provinceIndex).getCityList().get(cityIndex);
        districtAdapter.clear();
        districtAdapter.addAll(city.getDistrictList().toArray());
        districtList.setItemChecked(districtIndex, true);
    }

    private ListView newList() {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return list;
    }

    private ArrayAdapter<Object> newAdapter() {
        return new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_single_choice,
                new ArrayList<Object>());
    }
}
