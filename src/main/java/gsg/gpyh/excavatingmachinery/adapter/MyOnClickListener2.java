package gsg.gpyh.excavatingmachinery.adapter;

import android.view.View;

/**
 * Callbacks of a row that has an edit and a delete button. position is the row's index in the
 * adapter's list.
 */
public interface MyOnClickListener2 {
    void onEdit(View view, int position);

    void onDelete(View view, int position);
}
