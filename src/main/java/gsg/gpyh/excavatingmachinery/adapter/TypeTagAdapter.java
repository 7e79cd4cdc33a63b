/*
 * Builds the tags of a FlowLayout from vehicle dictionary entries, each tag a new
 * item_recycle_type view labelled with the entry's dictionary name. The tag whose index equals the
 * stored position is drawn at 16 with white text and its icon shown, and the others at 14 in
 * white2 with the icon hidden. setPosition and setDatas only store values; the tags show them once
 * their views are built again.
 */
package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;

import java.util.List;

public class TypeTagAdapter extends TagAdapter<DicVehicleResult.ResultDataBean> {
    private Context context;
    private List<DicVehicleResult.ResultDataBean> datas;
    /**
     * Index of the highlighted tag; a value outside 0..count-1, such as -1, highlights no tag.
     */
    private int position;

    public TypeTagAdapter(Context context, List<DicVehicleResult.ResultDataBean> datas, int position) {
        super(datas);
        this.context = context;
        this.datas = datas;
        this.position = position;
    }

    @Override
    public View getView(FlowLayout parent, int i, DicVehicleResult.ResultDataBean dicVehicleResult) {
        // A fresh view is inflated for every tag; no view is reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_type, parent, false);
        TextView type = view.findViewById(R.id.name);
        View icon = view.findViewById(R.id.icon);
        type.setText(datas.get(i).getDictName());
        if (i == position) {
            // TextView.setTextSize(float) takes scaled pixels, so 16 and 14 follow the user's font
            // scale.
            type.setTextSize(16);
            type.setTextColor(ContextCompat.getColor(context, R.color.white));
            icon.setVisibility(View.VISIBLE);
        } else {
            type.setTextSize(14);
            type.setTextColor(ContextCompat.getColor(context, R.color.white2));
            icon.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getCount() {
        // A null list gives zero tags instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public DicVehicleResult.ResultDataBean getItem(int position) {
        // The index must lie in 0..getCount()-1; a null list or a bad index throws.
        return datas.get(position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The super class keeps the list passed to the constructor. This replaces the field that the
     * count, the items and the labels are read from, so the tags follow the new list.
     */
    public void setDatas(List<DicVehicleResult.ResultDataBean> datas) {
        this.datas = datas;
    }
}
