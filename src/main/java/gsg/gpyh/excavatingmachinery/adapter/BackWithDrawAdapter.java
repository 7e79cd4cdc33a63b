/*
 * Binds each withdrawal request in the list it is given to one recycled item_back_withdraw row.
 * The list view calls getCount, then getView for each visible position; getView reuses the row's
 * cached ViewHolder and fills amount, status and time from the bean at that position.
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
import gsg.gpyh.excavatingmachinery.dataresult.BackWithdrawResult;

import java.util.List;

/**
 * The driver's withdrawal requests (the wallet's "未审核" dialog). A row shows the amount and the
 * pay tool, e.g. "￥100.00 支付宝", the audit status, and the request time.
 */
public class BackWithDrawAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BackWithdrawResult.ResultDataBean> data;

    public BackWithDrawAdapter(Context context, List<BackWithdrawResult.ResultDataBean> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and asks for none.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index itself, so an id names a position, not a request, and shifts when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attach set to false gives the row the parent's layout params
            // without adding it, because an AdapterView does not take children added directly.
            convertView = inflater.inflate(R.layout.item_back_withdraw, parent, false);
            holder = new ViewHolder();
            holder.amount = convertView.findViewById(R.id.withdraw_amount);
            holder.status = convertView.findViewById(R.id.withdraw_status);
            holder.time = convertView.findViewById(R.id.withdraw_time);
            // The holder is kept on the row so that a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        BackWithdrawResult.ResultDataBean bean = data.get(position);
        // %.2f rounds to two places and uses the default locale's decimal separator, so 99.999
        // gives "￥100.00".
        String amount = "￥" + String.format("%.2f", bean.getAmount());
        // With no pay tool the row shows only the amount, with no trailing space.
        if (!TextUtils.isEmpty(bean.getPayTool())) amount = amount + " " + bean.getPayTool();
        holder.amount.setText(amount);
        holder.status.setText(bean.getAuditStatus());
        holder.time.setText(bean.getCreateTime());
        return convertView;
    }

    static class ViewHolder {
        TextView amount;
        TextView status;
        TextView time;
    }
}
