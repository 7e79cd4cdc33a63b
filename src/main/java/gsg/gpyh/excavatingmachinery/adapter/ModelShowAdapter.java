package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelResult;

import java.util.List;

/**
 * Grid of all models of a vehicle type. Each cell shows the model's name; the cell at position is
 * drawn in white on the accent colour, the others in dark text on light grey.
 */
public class ModelShowAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<VehicleBrandModelResult.ResultDataBean> data;
    private int position;

    public ModelShowAdapter(Context context, List<VehicleBrandModelResult.ResultDataBean> data, int position) {
        this.context = context;
        this.data = data;
        this.position = position;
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
            convertView = inflater.inflate(R.layout.item_model_show, parent, false);
        }
        TextView name = convertView.findViewById(R.id.model_name);
        name.setText(data.get(position).getModelname());
        // Both branches set text and background colour, so a recycled cell never keeps the
        // highlight.
        if (position == this.position) {
            name.setTextColor(ContextCompat.getColor(context, R.color.white));
            name.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            name.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
            name.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
        return convertView;
    }

    /**
     * Moves the highlight. The caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
