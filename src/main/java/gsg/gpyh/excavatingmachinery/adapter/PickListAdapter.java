/*
 * Base for the single-line pick lists. It holds the list and inflates item_pick_text rows, and a
 * subclass only supplies text, which getView calls on the item at each position on every bind.
 */
package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gsg.gpyh.excavatingmachinery.R;

import java.util.List;

/**
 * A pick list in a popup or dialog: one line of text per item.
 */
public abstract class PickListAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private List<T> data;

    public PickListAdapter(Context context, List<T> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    /** The line an item shows. */
    protected abstract String text(T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so no lines are drawn.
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pick_text, parent, false);
        }
        // No holder is cached, so each bind looks the text view up again, and the text is replaced
        // on every bind.
        TextView text = convertView.findViewById(R.id.pick_text);
        text.setText(text(data.get(position)));
        return convertView;
    }
}
