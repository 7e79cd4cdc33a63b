package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;

import java.util.List;

/**
 * Pick list of vehicle types in the type popup; each line shows the type's name.
 */
public class DicVehicleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DicVehicleResult.ResultDataBean> data;

    public DicVehicleAdapter(Context context, List<DicVehicleResult.ResultDataBean> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pick_text, parent, false);
        }
        TextView text = convertView.findViewById(R.id.pick_text);
        text.setText(data.get(position).getDictName());
        return convertView;
    }
}
