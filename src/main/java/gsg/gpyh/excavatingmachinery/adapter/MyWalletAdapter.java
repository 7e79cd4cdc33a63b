/*
 * Binds each wallet log entry in the list it is given to a recycled item_wallet_log row with its
 * note, time and signed amount. getView reads the bean at the position on every bind. A ViewHolder
 * cached on the row's tag lets a recycled row reuse its looked-up views.
 */
package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.dataresult.SelectDriverWalletLogResult;

import java.util.List;

/**
 * Wallet log entries (the driver's wallet and the user's invite rewards). A row shows the entry's
 * note and time, and its amount with a sign: 12.5 shows "+12.50", -30 shows "-30.00".
 */
public class MyWalletAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SelectDriverWalletLogResult.ResultDataBean> data;

    public MyWalletAdapter(Context context, List<SelectDriverWalletLogResult.ResultDataBean> data) {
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
        // The index doubles as the id, so an id names a position, not a log entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wallet_log, parent, false);
            holder = new ViewHolder();
            holder.desc = convertView.findViewById(R.id.wallet_desc);
            holder.time = convertView.findViewById(R.id.wallet_time);
            holder.amount = convertView.findViewById(R.id.wallet_amount);
            // The holder is kept on the row so that a recycled row reuses these three lookups.
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        SelectDriverWalletLogResult.ResultDataBean bean = data.get(position);
        holder.desc.setText(bean.getDesc());
        holder.time.setText(bean.getCreateTime());
        // Only a positive amount gets an added "+". A negative amount carries its own "-" from the
        // format, and zero shows "0.00" with no sign. The format uses the default locale's decimal
        // separator.
        holder.amount.setText((bean.getAmount() > 0 ? "+" : "") + String.format("%.2f", bean.getAmount()));
        return convertView;
    }

    static class ViewHolder {
        TextView desc;
        TextView time;
        TextView amount;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setData(List<SelectDriverWalletLogResult.ResultDataBean> data) {
        this.data = data;
    }
}
