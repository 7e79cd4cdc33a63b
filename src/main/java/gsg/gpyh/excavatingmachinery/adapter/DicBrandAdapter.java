package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;

import gsg.gpyh.excavatingmachinery.dataresult.DicBrandResult;

import java.util.List;

/**
 * Pick list of vehicle brands in the brand popup; each line shows the brand's name.
 */
public class DicBrandAdapter extends PickListAdapter<DicBrandResult.ResultDataBean> {

    public DicBrandAdapter(Context context, List<DicBrandResult.ResultDataBean> data) {
        super(context, data);
    }

    @Override
    protected String text(DicBrandResult.ResultDataBean item) {
        return item.getDictName();
    }
}
