package gsg.gpyh.excavatingmachinery.adapter;

import android.view.View;

/**
 * Click callback of a list row or of a view inside it. position is the row's index in the
 * adapter's list.
 */
public interface MyOnClickListener {
    void onClick(View view, int position);
}
