package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelResult;

import java.util.List;

/**
 * Pick list of vehicle models in the model popup; each line shows the model's name.
 */
public class DicVehicleModleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<VehicleBrandModelResult.ResultDataBean> data;

    public DicVehicleModleAdapter(Context context, List<VehicleBrandModelResult.ResultDataBean> data) {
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
        text.setText(data.get(position).getModelname());
        return convertView;
    }
}
