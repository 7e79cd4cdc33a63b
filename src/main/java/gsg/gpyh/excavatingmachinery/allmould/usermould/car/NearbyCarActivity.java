/*
 * Shows vehicles on an AMap map. onCreate hands the saved state to the MapView, installs an
 * info-window adapter that draws each marker's title and snippet, and then calls GPSVehicle.
 * GPSVehicle asks for the first page of up to 100 vehicles and adds one marker per returned entry.
 * The resume, pause and destroy overrides pass the activity lifecycle on to the MapView, which
 * needs those calls.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.dataresult.GPSVehicleResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;

/**
 * 附近的车: the vehicles that report a position, as markers on the map; a marker's window shows
 * the vehicle's type, model and state.
 */
public class NearbyCarActivity extends BaseActivity {

    private MapView mapView;
    private AMap aMap;
    /**
     * Every marker added from the reply is kept here; nothing in this class removes markers.
     */
    final List<Marker> markers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_nearby_car);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate before getMap is read and before the other lifecycle
        // calls forwarded below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setInfoWindowAdapter(new InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // Builds a new plain view on each call. For example, title "Excavator" with
                // snippet "PC200  idle" is shown as two lines.
                TextView view = new TextView(NearbyCarActivity.this);
                view.setBackgroundColor(Color.WHITE);
                // Padding values are in pixels, so the visual gap changes with screen density.
                view.setPadding(16, 8, 16, 8);
                view.setText(marker.getTitle() + "\n" + marker.getSnippet());
                return view;
            }
        });
        GPSVehicle();
    }

    private void GPSVehicle() {
        RequestParams params = new RequestParams();
        // Only the first 100 vehicles are requested; any further pages are not fetched.
        params.put("currentPage", "1");
        params.put("pageSize", "100");
        HttpRequest.GPSVehicle(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                List<GPSVehicleResult.ResultDataBean> data = ((GPSVehicleResult) responseObj).getResultData();
                // A reply without data leaves the map empty and shows no message.
                if (data == null) {
                    return;
                }
                for (GPSVehicleResult.ResultDataBean bean : data) {
                    // Each entry becomes one marker at its GPS latitude and longitude; the snippet
                    // joins model and status with two spaces.
                    markers.add(aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(bean.getGpslatitude(), bean.getGpslongitude()))
                            .title(bean.getVehicelTypeName())
                            .snippet(bean.getVehicelModel() + "  " + bean.getVehicelStatus())));
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }
}
