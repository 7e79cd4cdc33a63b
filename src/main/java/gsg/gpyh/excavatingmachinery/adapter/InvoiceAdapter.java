/*
 * Binds each order in the list it is given to a recycled item_invoice row, filling a checkbox and
 * four texts from the bean at that position. The chosen flag lives on the bean, not in the view,
 * and getView copies it into the checkbox on every bind. Rows are reused through a ViewHolder
 * cached on the row's tag, and every view is set on each bind, so nothing from a previous order
 * stays on a recycled row.
 */
package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerResult;

import java.util.List;

/**
 * Finished orders that can go on an invoice. A row shows a tick for the order's chosen flag, the
 * vehicle, the address, the order time and the paid amount ("￥1200.00"). The screen flips the
 * flag on an item click and redraws.
 */
public class InvoiceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PersonPassengerResult.ResultDataBean> data;

    public InvoiceAdapter(Context context, List<PersonPassengerResult.ResultDataBean> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the id, so an id is only valid until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invoice, parent, false);
            holder = new ViewHolder();
            holder.check = convertView.findViewById(R.id.invoice_check);
            holder.vehicle = convertView.findViewById(R.id.invoice_vehicle);
            holder.address = convertView.findViewById(R.id.invoice_address);
            holder.time = convertView.findViewById(R.id.invoice_time);
            holder.amount = convertView.findViewById(R.id.invoice_amount);
            // Caching the five views on the row lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        PersonPassengerResult.ResultDataBean bean = data.get(position);
        // The tick is set from the bean on every bind, whether true or false, so a recycled row
        // does not keep the previous order's tick.
        holder.check.setChecked(bean.isChoose());
        holder.vehicle.setText(bean.getVehicleName());
        // Main and detail address are joined with no separator. Main "西湖区" and detail "文三路90号"
        // give "西湖区文三路90号", and with an empty detail only the main address shows.
        if (!TextUtils.isEmpty(bean.getPassengerDerailAddreee()))
            holder.address.setText(bean.getPassengerMainAddreee() + bean.getPassengerDerailAddreee());
        else
            holder.address.setText(bean.getPassengerMainAddreee());
        holder.time.setText(bean.getPassengerCreateTime());
        // Two decimals with the default locale's separator, so 99.5 gives "￥99.50".
        holder.amount.setText("￥" + String.format("%.2f", bean.getRealamount()));
        return convertView;
    }

    static class ViewHolder {
        CheckBox check;
        TextView vehicle;
        TextView address;
        TextView time;
        TextView amount;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setData(List<PersonPassengerResult.ResultDataBean> data) {
        this.data = data;
    }
}
