package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;

import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelResult;

import java.util.List;

/**
 * Pick list of vehicle models in the model popup; each line shows the model's name.
 */
public class DicVehicleModleAdapter extends PickListAdapter<VehicleBrandModelResult.ResultDataBean> {

    public DicVehicleModleAdapter(Context context, List<VehicleBrandModelResult.ResultDataBean> data) {
        super(context, data);
    }

    @Override
    protected String text(VehicleBrandModelResult.ResultDataBean item) {
        return item.getModelname();
    }
}
