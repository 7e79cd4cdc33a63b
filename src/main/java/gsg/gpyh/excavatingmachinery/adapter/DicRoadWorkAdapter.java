package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;

import gsg.gpyh.excavatingmachinery.dataresult.DicRoadWorkResult;

import java.util.List;

/**
 * Pick list of road-work types in the work-type dialog; each line shows the type's name.
 */
public class DicRoadWorkAdapter extends PickListAdapter<DicRoadWorkResult.ResultDataBean> {

    public DicRoadWorkAdapter(Context context, List<DicRoadWorkResult.ResultDataBean> data) {
        super(context, data);
    }

    @Override
    protected String text(DicRoadWorkResult.ResultDataBean item) {
        return item.getDictName();
    }
}
