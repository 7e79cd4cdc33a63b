/*
 * Shows the driver's vehicle beans as rows of item_my_car. A row is inflated only when none is
 * offered for reuse; otherwise its cached text views are read from the holder in its tag. This
 * adapter sets no click listeners. The caller swaps the list with setData and then calls
 * notifyDataSetChanged.
 */
package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.SelectVehicleResult;

import java.util.List;

/**
 * The driver's vehicles. A row shows the plate number and the audit status, then type, model and
 * brand joined by " / ", and whether the vehicle is in use: enabled 0 shows "未启用", any other
 * value "已启用" (DriverCarActivity reads the flag the same way).
 */
public class MyCarListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SelectVehicleResult.ResultDataBean> data;

    public MyCarListAdapter(Context context, List<SelectVehicleResult.ResultDataBean> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check, unlike getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row index as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The four lookups run once per inflated row and are kept in the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_car, parent, false);
            holder = new ViewHolder();
            holder.license = convertView.findViewById(R.id.car_license);
            holder.audit = convertView.findViewById(R.id.car_audit);
            holder.type = convertView.findViewById(R.id.car_type);
            holder.enabled = convertView.findViewById(R.id.car_enabled);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        SelectVehicleResult.ResultDataBean bean = data.get(position);
        holder.license.setText(bean.getLicenseNumber());
        // The audit status text is shown as it comes, with no mapping.
        holder.audit.setText(bean.getAuditStatus());
        // Null or empty parts are skipped, and the separator goes only between parts that are
        // shown: type "A", model null and brand "B" give "A / B", and three empty parts give an
        // empty line.
        StringBuilder type = new StringBuilder();
        for (String part : new String[]{bean.getVehicleTypeName(), bean.getModelName(), bean.getBrandTypeName()}) {
            if (TextUtils.isEmpty(part)) continue;
            if (type.length() > 0) type.append(" / ");
            type.append(part);
        }
        // The builder is passed as a CharSequence, so each bind sets fresh text.
        holder.type.setText(type);
        holder.enabled.setText(bean.getEnabled() == 0 ? "未启用" : "已启用");
        return convertView;
    }

    static class ViewHolder {
        TextView license;
        TextView audit;
        TextView type;
        TextView enabled;
    }

    /**
     * Keeps the given list reference; the caller must refresh the view.
     */
    public void setData(List<SelectVehicleResult.ResultDataBean> data) {
        this.data = data;
    }
}
