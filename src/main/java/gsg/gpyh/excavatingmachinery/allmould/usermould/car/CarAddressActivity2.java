/*
 * Lets the user choose an address and contact details, then returns them to the calling screen.
 * onCreate starts a single AMap location fix. onLocationChanged stores the coordinates and city
 * code, then starts an asynchronous reverse geocode; its callback fills the address only while the
 * address is still empty. The search button passes the stored position to SearchMapAc, and
 * onActivityResult replaces the coordinates and address with the place chosen there. Confirm needs
 * a non-empty address and returns whatever lag and lon hold at that moment.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;

/**
 * Picks an address: the current position's address (AMap location and reverse geocoding) or a
 * place found by SearchMapAc, plus the detail, name and phone; confirm answers 104 with address,
 * address2, lag, lon, name and phone.
 */
public class CarAddressActivity2 extends BaseActivity implements View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private TextView address;
    private EditText address2;
    private EditText name;
    private EditText phone;
    /**
     * Latitude, set either by the location fix or by a search result; it stays 0.0 until one of
     * them arrives.
     */
    private double lag;
    private double lon;
    /**
     * Null until a successful fix arrives, so SearchMapAc can be opened with a null city code.
     */
    private String cityCode;
    /**
     * Kept as a field so onDestroy can release it; it stays null if building it threw.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_car_address);
        address = findViewById(R.id.address);
        address2 = findViewById(R.id.address_detail);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        // Prefilled from the caller's extras; a missing extra is null, which the EditText shows as
        // empty.
        name.setText(getIntent().getStringExtra("name"));
        phone.setText(getIntent().getStringExtra("phone"));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        // Any failure here is only printed, so the screen can still work through the search button
        // alone.
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // One fix and then the client stops, so the reverse geocode below runs at most once
            // per screen.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // AMap reports success as error code 0; a failed fix returns early and leaves the earlier
        // lag, lon and cityCode untouched.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        lag = location.getLatitude();
        lon = location.getLongitude();
        cityCode = location.getCityCode();
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            // Searches with a radius of 25 around the fix, in AMap coordinates; the answer arrives
            // later in onRegeocodeSearched.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lag, lon), 25.0f, GeocodeSearch.AMAP));
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The empty check stops a late geocode answer from overwriting a place the user already
        // picked through search.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && TextUtils.isEmpty(address.getText())) {
            address.setText(result.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                Intent search = new Intent(this, SearchMapAc.class);
                search.putExtra("lag", lag);
                search.putExtra("lon", lon);
                search.putExtra("cityCode", cityCode);
                // Request code 109; the reply is read in onActivityResult.
                startActivityForResult(search, 109);
                break;
            case R.id.confirm:
                // Only the main address is required; the detail, name and phone may be sent empty.
                if (TextUtils.isEmpty(address.getText())) {
                    showToast("请选择地址");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", address.getText().toString());
                intent.putExtra("address2", address2.getText().toString());
                intent.putExtra("lag", lag);
                intent.putExtra("lon", lon);
                intent.putExtra("name", name.getText().toString());
                intent.putExtra("phone", phone.getText().toString());
                setResult(104, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, not the request code. LatLonPoint is read as
        // "latitude,longitude": for example, "30.5,114.3" gives lag 30.5 and lon 114.3.
        if (resultCode == 109 && data != null) {
            String[] point = data.getStringExtra("LatLonPoint").split(",");
            lag = Double.parseDouble(point[0]);
            lon = Double.parseDouble(point[1]);
            address.setText(data.getStringExtra("address"));
        }
    }

    @Override
    protected void onDestroy() {
        // Null when construction failed in onCreate.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
