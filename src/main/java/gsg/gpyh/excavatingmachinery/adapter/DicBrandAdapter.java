package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.DicBrandResult;

import java.util.List;

/**
 * Pick list of vehicle brands in the brand popup; each line shows the brand's name.
 */
public class DicBrandAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DicBrandResult.ResultDataBean> data;

    public DicBrandAdapter(Context context, List<DicBrandResult.ResultDataBean> data) {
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
