/*
 * Lets the user type a place name and pick one of the matching points of interest, then returns
 * that point and a formatted address to the caller. The caller passes a centre point and a city
 * code in the intent. Each non-empty edit of the text box starts an asynchronous AMap POI search
 * around that point. The listener fills the list only when the reply still matches the current
 * text. Tapping a row sets result code 109 with two string extras and closes the screen; back and
 * cancel close it without setting a result.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MapAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;

import java.util.List;

public class SearchMapAc extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.address_detail)
    EditText addressDetail;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Centre of the search circle, read from the "lag" and "lon" extras; lag is passed as the
     * first LatLonPoint argument, which is the latitude.
     */
    private double lag, lon;
    /**
     * City limit for the query; it is null if the caller omits the extra.
     */
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_map);
        // Binding must follow setContentView so the annotated fields find their views; initData
        // then relies on those fields being set.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        // Missing extras fall back to 0, which centres the search at latitude 0, longitude 0.
        lag = getIntent().getDoubleExtra("lag", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
        cityCode = getIntent().getStringExtra("cityCode");
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);

        addressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box starts no search, so the list keeps showing the last results.
                if (s.toString().length()>0){
                    search(s.toString());
                }

            }
        });
    }

    //搜索
    private void search(String key) {
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，二者选填其一
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        PoiSearch.Query query = new PoiSearch.Query(key, "", cityCode);

        // 设置每页最多返回多少条poiitem
        query.setPageSize(20);
        // 设置查第一页
        query.setPageNum(0);

        // Each call makes its own PoiSearch and listener, so replies to earlier keystrokes can
        // still arrive after later ones; only the reply for the text now typed is shown.
        PoiSearch poiSearch;
        // If the search client cannot be created, the error is only printed and this keystroke
        // produces no search.
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                //rCode 返回结果成功或者失败的响应码。1000为成功，其他为失败
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // A null result or null query falls to the else branch and is logged as no
                    // nearby data, while a non-null result that fails the match below is dropped
                    // without any log.
                    if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                        // Only results for the query built in this call, while its text is still
                        // the typed one, are shown.
                        if (poiResult.getQuery().equals(query) && key.equals(addressDetail.getText().toString())) {// 是否是同一条
                            // 取得当前页搜索到的poi结果
                            List<PoiItem> poiItems = poiResult.getPois();
                            poiResult.getSearchSuggestionCitys();
                            Log.e(TAG, poiItems.toString());
                            // Each accepted reply replaces the adapter and click handler.
                            MapAdapter mapAdapter = new MapAdapter(SearchMapAc.this, poiItems);
                            listView.setAdapter(mapAdapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The point is passed back as its string form, not as separate
                                    // numbers.
                                    String LatLonPoint = String.valueOf(poiItems.get(position).getLatLonPoint());
                                    // Joins the point text, snippet and title with commas and puts
                                    // the district and city names in parentheses, giving the shape
                                    // P,S,T(D,C).
                                    String address = poiItems.get(position).getLatLonPoint() + "," + poiItems.get(position).getSnippet() + "," + poiItems.get(position).getTitle() + "(" + poiItems.get(position).getAdName() + "," + poiItems.get(position).getCityName() + ")";
                                    Intent intent = new Intent();
                                    intent.putExtra("LatLonPoint", LatLonPoint);
                                    intent.putExtra("address", address);
                                    // 109 is the only result code this screen sets; back and
                                    // cancel never reach this call.
                                    setResult(109, intent);
                                    finish();
                                }
                            });
                        }
                    } else {
                        Log.e(TAG, "附近位置没有数据");
                    }
                } else {
                    Log.e(TAG, "附近位置搜索出错" + rCode);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Results are limited to a circle of 100000 m (100 km) around the intent's point, in
        // addition to the city code in the query.
        PoiSearch.SearchBound search = new PoiSearch.SearchBound(new LatLonPoint(lag, lon), 100000);//100000为搜索半径 单位： 米
        poiSearch.setBound(search);
        // Returns at once; the reply arrives later through the listener set above.
        poiSearch.searchPOIAsyn();// 异步搜
    }

    @Override
    public void onClick(View v) {
        // Both buttons share one branch, and any other view ID does nothing.
        switch (v.getId()) {
            case R.id.back:
            case R.id.cancel:
                finish();
                break;
        }
    }
}
