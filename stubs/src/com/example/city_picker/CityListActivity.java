// Stand-in for the com.example.city_picker city list module (not served by any registry here): CityListActivity, a plain list of the cities in /city_data.json; a tap returns the city's name.
package com.example.city_picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.citywheel.CityData;

import java.util.List;

/**
 * Lists every city of the data file. A tap finishes with RESULT_CODE (102) and the city's name
 * (e.g. "广州市") as the String extra "city". Back finishes with RESULT_CANCELED.
 * Must be declared in the app's manifest.
 */
public class CityListActivity extends Activity {

    public static final int REQUEST_CODE = 101;
    public static final int RESULT_CODE = 102;

    /** Starts this screen for a result with request code 101. */
    public static void startCityActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CityListActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        final List<CityBean> cities = CityData.allCities();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<CityBean>(this, android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("city", cities.get(position).getName());
                setResult(RESULT_CODE, data);
                finish();
            }
        });
        setContentView(list);
    }
}
