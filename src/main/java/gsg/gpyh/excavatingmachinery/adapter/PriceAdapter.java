package gsg.gpyh.excavatingmachinery.adapter;

import android.content.Context;

import gsg.gpyh.excavatingmachinery.dataresult.VehicleModelPriceResult;

import java.util.List;

/**
 * Pick list of a model's price types; each line shows the price to two decimals and its unit,
 * e.g. 300.0 per "小时" shows "300.00/小时".
 */
public class PriceAdapter extends PickListAdapter<VehicleModelPriceResult.ResultDataBean> {

    public PriceAdapter(Context context, List<VehicleModelPriceResult.ResultDataBean> data) {
        super(context, data);
    }

    @Override
    protected String text(VehicleModelPriceResult.ResultDataBean item) {
        return String.format("%.2f", item.getPrice()) + "/" + item.getPriceTypeDesc();
    }
}
