/*
 * Fills a list of passenger orders from PersonPassengerResult.ResultDataBean items, inflating
 * item_grab_order rows and caching their child views in a ViewHolder kept as each row's tag. One
 * status string, shared by all rows, picks the status label: for "进行中" each row shows its own
 * status description in red, and for any other value every row shows the string itself in grey.
 * Each row also gets its SOS marker, address, vehicle name, amount and creation time from its
 * item. setData and setState only replace fields, so the caller must notify the adapter before the
 * rows change on screen.
 */
package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerResult;

import java.util.List;

public class OrderAdapter2 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PersonPassengerResult.ResultDataBean> data;
    /**
     * Applies to every row at once, not to single items; changed through setState.
     */
    private String stateString;

    public OrderAdapter2(Context context, List<PersonPassengerResult.ResultDataBean> data, String stateString) {
        this.context = context;
        this.data = data;
        this.stateString = stateString;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when no recycled view is offered, so findViewById runs once
        // per row view and later binds read the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grab_order, parent, false);
            holder = new ViewHolder();
            holder.tip = convertView.findViewById(R.id.tip);
            holder.SosTip = convertView.findViewById(R.id.sos_tip);
            holder.lineNumber = convertView.findViewById(R.id.line_number);
            holder.type = convertView.findViewById(R.id.type);
            holder.time = convertView.findViewById(R.id.time);
            holder.distance = convertView.findViewById(R.id.distance);
            holder.number = convertView.findViewById(R.id.number);
            holder.location = convertView.findViewById(R.id.location);
            holder.showTop = convertView.findViewById(R.id.show_top);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        // With the constant on the left, a null stateString takes the else branch instead of
        // throwing.
        if ("进行中".equals(stateString)) {
            holder.distance.setText(data.get(position).getStatusdesc());
            holder.distance.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        } else {
            holder.distance.setText(stateString);
            holder.distance.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
        }


        // Both branches set both views, so a recycled row does not keep the previous order's SOS
        // state.
        if ("SOSPlatForm".equals(data.get(position).getType())) {
            holder.SosTip.setVisibility(View.VISIBLE);
            holder.lineNumber.setVisibility(View.GONE);
        } else {
            holder.SosTip.setVisibility(View.GONE);
            holder.lineNumber.setVisibility(View.VISIBLE);
        }

        // The two parts are joined with no separator, so "Main St" and "No. 3" show as "Main StNo.
        // 3"; an empty or null detail shows the main address alone.
        if (!TextUtils.isEmpty(data.get(position).getPassengerDerailAddreee()))
            holder.location.setText(data.get(position).getPassengerMainAddreee() + data.get(position).getPassengerDerailAddreee());
        else
            holder.location.setText(data.get(position).getPassengerMainAddreee());

        holder.type.setText(data.get(position).getVehicleName());
        // Uses the default locale, so 12.5 shows as "12.50" or "12,50"; the getter must return a
        // floating or BigDecimal value for "%.2f".
        holder.number.setText(String.format("%.2f", data.get(position).getPassengerAccount()));

        holder.time.setText(data.get(position).getPassengerCreateTime());

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row view so they are found only once.
     */
    static class ViewHolder {
        TextView tip;
        ImageView SosTip;
        TextView type;
        TextView distance;
        TextView time;
        TextView number;
        TextView location;
        LinearLayout lineNumber;
        View showTop;
    }

    /**
     * Only swaps the reference; the old list stays on screen until the adapter is notified.
     */
    public void setData(List<PersonPassengerResult.ResultDataBean> data) {
        this.data = data;
    }

    public void setState(String state) {
        this.stateString = state;
    }

}
