/*
 * Restates AMap's info-window adapter contract so markers can supply custom info-window views.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public interface InfoWindowAdapter extends AMap.InfoWindowAdapter {
    @Override
    View getInfoContents(Marker marker);

    @Override
    View getInfoWindow(Marker marker);
}
