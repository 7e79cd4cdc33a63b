/*
 * Binds each map search result in the list it is given to a recycled item_map_poi row. The title
 * goes in as it is, and the second line is built from the result's city, district and snippet,
 * leaving out the empty ones. Rows are reused through a ViewHolder cached on the row's tag.
 */
package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import gsg.gpyh.excavatingmachinery.R;

import java.util.List;

/**
 * Places found by the map search. A row shows the place's name, then its city and district and
 * its street address, e.g. "杭州市西湖区 文三路90号".
 */
public class MapAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PoiItem> data;

    public MapAdapter(Context context, List<PoiItem> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_map_poi, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.poi_title);
            holder.address = convertView.findViewById(R.id.poi_address);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        PoiItem item = data.get(position);
        holder.title.setText(item.getTitle());
        // City and district are joined with no gap. A space goes before the snippet only when
        // something comes before it, so a result with only a snippet shows it with no leading
        // space.
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(item.getCityName())) address.append(item.getCityName());
        if (!TextUtils.isEmpty(item.getAdName())) address.append(item.getAdName());
        if (!TextUtils.isEmpty(item.getSnippet())) {
            if (address.length() > 0) address.append(' ');
            address.append(item.getSnippet());
        }
        // This is set even when empty, so a recycled row does not keep the previous result's
        // address.
        holder.address.setText(address);
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView address;
    }
}
