/*
 * Binds a list of saved-address beans to rows of item_common_address, caching each row's five text
 * views in a holder stored as the row's tag, so the lookups run only when a row is first inflated.
 * The screen passes the list to the constructor or to setData, and installs a MyOnClickListener2
 * through setMyOnClickListener. The edit and delete listeners read that field when clicked, so a
 * listener installed after binding still gets the clicks. setData only swaps the reference, so the
 * caller must call notifyDataSetChanged for the rows to change.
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
import gsg.gpyh.excavatingmachinery.dataresult.PassengerAddressResult;

import java.util.List;

/**
 * The user's saved addresses. A row shows contact name and phone, the main address followed by
 * the detail address, and edit / delete buttons that report to MyOnClickListener2. A tap on the
 * rest of the row stays with the list's item click.
 */
public class CommonAddressAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every row inflated.
     */
    private LayoutInflater inflater;
    private List<PassengerAddressResult.ResultDataBean> data;
    /**
     * May stay null; the button listeners check it on every click.
     */
    private MyOnClickListener2 myOnClickListener;

    public CommonAddressAdapter(Context context, List<PassengerAddressResult.ResultDataBean> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMyOnClickListener(MyOnClickListener2 myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so a caller casts it back to
        // PassengerAddressResult.ResultDataBean; unlike getCount it has no null check.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's index rather than a stable key, so it changes when earlier rows are
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is offered for reuse, so a new one is inflated and its
        // views are looked up and stored in a holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_common_address, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.address_name);
            holder.phone = convertView.findViewById(R.id.address_phone);
            holder.address = convertView.findViewById(R.id.address_text);
            holder.edit = convertView.findViewById(R.id.address_edit);
            holder.delete = convertView.findViewById(R.id.address_delete);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        PassengerAddressResult.ResultDataBean bean = data.get(position);
        holder.name.setText(bean.getLinkName());
        holder.phone.setText(bean.getLinkMobile());
        // Main and detail are joined with no separator: main "No. 8 Road" and detail "Room 3" show
        // "No. 8 RoadRoom 3", and a null or empty detail shows the main address alone.
        if (!TextUtils.isEmpty(bean.getDetailAddress()))
            holder.address.setText(bean.getMainAddress() + bean.getDetailAddress());
        else
            holder.address.setText(bean.getMainAddress());

        // Set on every bind, so a recycled row reports its current position.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener drops the click without error.
                if (myOnClickListener != null) myOnClickListener.onEdit(v, position);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnClickListener != null) myOnClickListener.onDelete(v, position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView phone;
        TextView address;
        TextView edit;
        TextView delete;
    }

    /**
     * Keeps the given list as is, with no copy; later changes to it show on the next redraw.
     */
    public void setData(List<PassengerAddressResult.ResultDataBean> data) {
        this.data = data;
    }
}
