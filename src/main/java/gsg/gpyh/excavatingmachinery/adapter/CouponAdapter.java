/*
 * Turns coupon beans into rows of item_coupon, reusing inflated rows through a view holder kept in
 * each row's tag. Amounts go through the private money helper, so whole and fractional values are
 * written differently. The screen supplies the list in the constructor or through setData, and a
 * MyOnClickListener through setMyOnClickListener. The row's click listener reads that field at
 * click time, so it can be set at any point. After setData the caller must call
 * notifyDataSetChanged.
 */
package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.CouponResult;

import java.util.List;

/**
 * The user's coupons. A row shows the amount ("￥50"), its condition ("满300元可用", or "无门槛"
 * when the condition is 0), the vehicle type it is for, and a "使用" button. A tap anywhere on the
 * row reports the row to MyOnClickListener; what using means is up to the screen.
 */
public class CouponAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CouponResult.ResultDataBean> data;
    /**
     * May stay null; a row click then does nothing.
     */
    private MyOnClickListener myOnClickListener;

    public CouponAdapter(Context context, List<CouponResult.ResultDataBean> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check, unlike getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the three text views only when no row is offered for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);
            holder = new ViewHolder();
            holder.amount = convertView.findViewById(R.id.coupon_amount);
            holder.condition = convertView.findViewById(R.id.coupon_condition);
            holder.vehicleType = convertView.findViewById(R.id.coupon_vehicle_type);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        CouponResult.ResultDataBean bean = data.get(position);
        holder.amount.setText("￥" + money(bean.getAmount()));
        // Only a positive condition sets a threshold; 0 or a negative amount falls to the
        // no-threshold text.
        if (bean.getConditionsAmount() > 0)
            holder.condition.setText("满" + money(bean.getConditionsAmount()) + "元可用");
        else
            holder.condition.setText("无门槛");
        // A null vehicle type leaves the label alone instead of appending "null".
        holder.vehicleType.setText("适用车型：" + (bean.getVehicleType() == null ? "" : bean.getVehicleType()));

        // The listener is replaced on every bind, so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnClickListener != null) myOnClickListener.onClick(v, position);
            }
        });
        return convertView;
    }

    /**
     * Whole amounts without decimals (50.0 → "50"), others to two decimals (12.5 → "12.50").
     */
    private static String money(double value) {
        // Math.rint gives the nearest whole number, so the two are equal only for whole values;
        // the cast to long then drops the ".0" that String.valueOf(double) would print.
        if (value == Math.rint(value)) return String.valueOf((long) value);
        return String.format("%.2f", value);
    }

    static class ViewHolder {
        TextView amount;
        TextView condition;
        TextView vehicleType;
    }

    /**
     * Swaps the list reference without copying it.
     */
    public void setData(List<CouponResult.ResultDataBean> data) {
        this.data = data;
    }
}
