package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;

import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;

import java.util.List;

/**
 * Pick list of vehicle types in the type popup; each line shows the type's name.
 */
public class DicVehicleAdapter extends PickListAdapter<DicVehicleResult.ResultDataBean> {

    public DicVehicleAdapter(Context context, List<DicVehicleResult.ResultDataBean> data) {
        super(context, data);
    }

    @Override
    protected String text(DicVehicleResult.ResultDataBean item) {
        return item.getDictName();
    }
}
