// Stand-in for com.zhy:flowlayout-lib (not served by any registry here): TagAdapter, the data and views of a TagFlowLayout's tags.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the tag data, makes one view per item through getView, and hears when a tag is selected
 * or unselected. setSelectedList marks tags as selected and makes the attached layout rebuild.
 */
public abstract class TagAdapter<T> {

    /** How a TagFlowLayout hears that the adapter's selection changed. */
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<Integer>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** The view of the tag at position; the layout adds it as its child. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected; view is the view getView returned. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position stops being selected. */
    public void unSelected(int position, View view) {
    }

    /** Selects exactly these positions; the attached layout rebuilds its tags with them selected. */
    public void setSelectedList(int... poss) {
        mCheckedPosList.clear();
        if (poss != null) {
            for (int pos : poss) {
                mCheckedPosList.add(pos);
            }
        }
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }
}
