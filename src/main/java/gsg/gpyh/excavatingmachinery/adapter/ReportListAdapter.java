/*
 * Binds each work record in the list it is given to a recycled item_report row, with time, a
 * driver label, and the hours followed by the unit fixed at construction. Rows are reused through
 * a ViewHolder cached on the row's tag, and every text is set on each bind, so nothing carries
 * over from a recycled row.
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
import gsg.gpyh.excavatingmachinery.dataresult.PassengerWorkRecordResult;

import java.util.List;

/**
 * An order's work records (报工表). A row shows the record's time, the driver, and the hours
 * with the unit given to the constructor: 8.0 with "小时" shows "8小时", 1.5 shows "1.5小时".
 */
public class ReportListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PassengerWorkRecordResult.ResultDataBean> data;
    /**
     * This may be null, and the hours then show with no unit.
     */
    private String unit;

    public ReportListAdapter(Context context, List<PassengerWorkRecordResult.ResultDataBean> data, String unit) {
        this.data = data;
        this.unit = unit;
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
            convertView = inflater.inflate(R.layout.item_report, parent, false);
            holder = new ViewHolder();
            holder.time = convertView.findViewById(R.id.report_time);
            holder.driver = convertView.findViewById(R.id.report_driver);
            holder.hours = convertView.findViewById(R.id.report_hours);
            // The holder is kept on the row so that a recycled row skips the three lookups.
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        PassengerWorkRecordResult.ResultDataBean bean = data.get(position);
        holder.time.setText(bean.getWorkRecordTime());
        // An empty driver name shows nothing rather than a bare "司机：" label.
        holder.driver.setText(TextUtils.isEmpty(bean.getDriverName()) ? "" : "司机：" + bean.getDriverName());
        double hours = bean.getWorkRecordHours();
        // A whole number is printed through long to drop the ".0" that String.valueOf(double)
        // adds, so 8.0 gives "8". Any other value keeps the double's own digits, so 2.25 gives
        // "2.25".
        String number = hours == Math.rint(hours) ? String.valueOf((long) hours) : String.valueOf(hours);
        holder.hours.setText(number + (unit == null ? "" : unit));
        return convertView;
    }

    static class ViewHolder {
        TextView time;
        TextView driver;
        TextView hours;
    }
}
