/*
 * Blacklist screen. It supplies DriverListActivity with the blacklist select and delete requests
 * and turns each reply entry into a unique code and a row showing only the driver's real name.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import java.util.List;

import gsg.gpyh.excavatingmachinery.dataresult.PassengerDriverBlackListResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;

/**
 * 司机黑名单: the drivers the user blacklisted.
 */
public class DriverBlacklistActivity extends DriverListActivity {

    @Override
    protected String title() {
        return "黑名单";
    }

    @Override
    protected void select(RequestParams params, ResponseCallback callback) {
        HttpRequest.passengerDriverBlackList(params, callback);
    }

    @Override
    protected void delete(RequestParams params, ResponseCallback callback) {
        HttpRequest.DeletePassengerDriverBlackList(params, callback);
    }

    @Override
    protected void rows(Object responseObj, List<String> codes, List<String> texts) {
        // Null data adds no rows, and the base class then shows its empty view.
        List<PassengerDriverBlackListResult.ResultDataBean> data = ((PassengerDriverBlackListResult) responseObj).getResultData();
        if (data != null) {
            for (PassengerDriverBlackListResult.ResultDataBean bean : data) {
                // Added in step with the text below, so a row's position finds its code.
                codes.add(bean.getUniqueCode());
                texts.add(bean.getDriverRealName());
            }
        }
    }
}
