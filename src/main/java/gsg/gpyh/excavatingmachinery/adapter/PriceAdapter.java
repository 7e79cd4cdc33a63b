package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleModelPriceResult;

import java.util.List;

/**
 * Pick list of a model's price types; each line shows the price to two decimals and its unit,
 * e.g. 300.0 per "小时" shows "300.00/小时".
 */
public class PriceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<VehicleModelPriceResult.ResultDataBean> data;

    public PriceAdapter(Context context, List<VehicleModelPriceResult.ResultDataBean> data) {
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
        text.setText(String.format("%.2f", data.get(position).getPrice()) + "/" + data.get(position).getPriceTypeDesc());
        return convertView;
    }
}
