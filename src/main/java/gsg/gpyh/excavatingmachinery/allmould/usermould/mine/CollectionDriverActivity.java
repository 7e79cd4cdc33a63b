/*
 * Favourite-driver screen. It supplies DriverListActivity with the title, the favourite list and
 * delete requests, and the mapping from reply to rows, where each row shows the driver's real name
 * and mobile.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import java.util.List;

import gsg.gpyh.excavatingmachinery.dataresult.PassengerDriverCollectResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;

/**
 * 收藏司机: the drivers the user marked as favourite.
 */
public class CollectionDriverActivity extends DriverListActivity {

    @Override
    protected String title() {
        return "收藏司机";
    }

    @Override
    protected void select(RequestParams params, ResponseCallback callback) {
        HttpRequest.passengerDriverCollect(params, callback);
    }

    @Override
    protected void delete(RequestParams params, ResponseCallback callback) {
        HttpRequest.DeletePassengerDriverCollect(params, callback);
    }

    @Override
    protected void rows(Object responseObj, List<String> codes, List<String> texts) {
        // The cast assumes select's callback delivers this result type; null data leaves both
        // lists empty, and the base class then shows no_data.
        List<PassengerDriverCollectResult.ResultDataBean> data = ((PassengerDriverCollectResult) responseObj).getResultData();
        if (data != null) {
            for (PassengerDriverCollectResult.ResultDataBean bean : data) {
                // Codes and texts are appended together, so the row at index i removes
                // codes.get(i).
                codes.add(bean.getUniqueCode());
                texts.add(bean.getDriverRealName() + "  " + bean.getDriverMobile());
            }
        }
    }
}
