/*
 * Binds each phone contact in the list it is given to a recycled item_name_phone row with name and
 * number. A recycled row keeps its looked-up views in a ViewHolder on its tag, and both texts are
 * overwritten on every bind, so a recycled row does not keep the earlier contact's data.
 */
package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.databean.MyContacts;

import java.util.ArrayList;

/**
 * The phone's contacts in the contact-picker dialog; a row shows name and number.
 */
public class NameAndPhoneAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<MyContacts> data;

    public NameAndPhoneAdapter(Context context, ArrayList<MyContacts> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the dialog shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is only valid until the contact list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_name_phone, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.contact_name);
            holder.phone = convertView.findViewById(R.id.contact_phone);
            // Storing the holder on the row lets getView skip findViewById when the list recycles
            // it.
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        holder.name.setText(data.get(position).getName());
        holder.phone.setText(data.get(position).getPhone());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView phone;
    }
}
