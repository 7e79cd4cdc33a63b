/*
 * Polls the server on background timers and turns changes in the replies into system
 * notifications. There are three static Timers: one lists open orders for a vehicle type, one
 * polls a user's order status and one polls a driver's order status. Because they are static,
 * every instance shares them: a create call does nothing while its timer already runs, and a
 * finish call from any instance stops it. On each tick a request is sent. Its callback stores the
 * reply in a field and posts a message code to the instance's Handler, which compares the reply
 * with the last one seen and calls NotificationHelper.show. A finished order, or a driver order
 * the server no longer has, stops its own timer.
 */
package gsg.gpyh.excavatingmachinery.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import gsg.gpyh.excavatingmachinery.base.MyApplication;
import gsg.gpyh.excavatingmachinery.dataresult.OrderStatusGetResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerOrderResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationTimer {

    /**
     * Latest open-order reply. The request callback writes it and the handler reads it on message
     * 3.
     */
    private PassengerOrderResult passengerOrderResult;
    private static Timer NewOrderTimer;//新订单定时器
    /**
     * Size of the last open-order list. The value -1 means no reply has been handled yet, so the
     * first reply only records a count.
     */
    private int lastNumber=-1;

    /**
     * Reads the period in seconds from the "NewOrderRefreshInterval" preference. An empty or
     * unparsable value keeps 10 seconds. The vehicleType captured here is used on every tick until
     * the timer stops, so a new type needs finishNewOrder before this is called again.
     */
    public void createNewOrderTimer(String vehicleType){
        double intervalSeconds = 10.0;
        try {
            if(!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("NewOrderRefreshInterval",""))){
                intervalSeconds = Double.parseDouble(SharedPreferencesHelper.getInstance().getString("NewOrderRefreshInterval", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While the timer runs, whether it was started by this instance or another, this call
        // schedules nothing and the new interval is not applied.
        if (NewOrderTimer == null) {
            NewOrderTimer = new Timer();
            // The first run comes after 1 s. The stored seconds are scaled before the cast, so a
            // stored 2.5 gives 2500 ms and 0.5 gives 500 ms. A value under 0.001 gives a period of
            // 0 or less, and schedule then throws IllegalArgumentException to the caller.
            NewOrderTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the main thread. Only the stored reply
                    // reaches the handler.
                    passengerOrder(vehicleType);
                }
            }, 1000, (long)(intervalSeconds*1000));
        }
    }

    /**
     * Cancel lets a tick that is already running finish. Setting the field to null lets the next
     * create call start a fresh timer.
     */
    public void finishNewOrder(){
        if(NewOrderTimer!=null){
            NewOrderTimer.cancel();
            NewOrderTimer = null;
        }
    }


    /**
     * @Description : 车主抢单当前可接订单
     */
    private void passengerOrder(String vehicleType) {
        // Asks for the first page of at most 50 orders with these filters, so the count compared
        // in the handler never goes above 50.
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "50");
        requestParams.put("auditStatus", "审核成功");
        requestParams.put("isBooked", "false");
        requestParams.put("vehicleType", vehicleType);
        requestParams.put("isShowVehicleTypeName", "true");
        requestParams.put("isShowOrderaddressDesc", "true");
        requestParams.put("isOnlyShowPayedDeposit", "true");

        HttpRequest.passengerOrder(requestParams, new ResponseCallback() {

            @Override
            public void onFailure(OkHttpException failuer) {

            }

            @Override
            public void onSuccess(Object responseObj) {
                // The handler reads this field rather than the message, so it sees the most
                // recently stored reply.
                passengerOrderResult = (PassengerOrderResult) responseObj;

                if (passengerOrderResult != null && handler != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }


    /**
     * Status and pay flag from the previous user reply. An empty status means no reply has been
     * handled yet.
     */
    private String lastUserOrderStatus;//上次订单状态
    private boolean isPay;
    private static Timer userOrderTimer;//订单状态定时器
    /**
     * Handles the interval like createNewOrderTimer, but reads the "OrderStatusRefreshInterval"
     * preference. The order code stays fixed for the life of the timer.
     */
    public void createUserOrderTimer(String orderUniqueCode){
        double intervalSeconds = 10.0;
        try {
            if(!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("OrderStatusRefreshInterval",""))){
                intervalSeconds = Double.parseDouble(SharedPreferencesHelper.getInstance().getString("OrderStatusRefreshInterval", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (userOrderTimer == null) {
            userOrderTimer = new Timer();
            userOrderTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    OrderStatusGet(orderUniqueCode);
                }
            }, 1000, (long)(intervalSeconds*1000));
        }
    }

    /**
     * @Description : 获取订单状态
     */
    private OrderStatusGetResult orderStatusGetResult;
    /**
     * Posts message 1 for a non-null reply. Failures are ignored.
     */
    private void OrderStatusGet(String orderUniqueCode) {
        RequestParams requestParams = new RequestParams();

        requestParams.put("orderuniqueCode", orderUniqueCode);

        HttpRequest.OrderStatusGet(requestParams, new ResponseCallback() {

            @Override
            public void onFailure(OkHttpException failuer) {

            }

            @Override
            public void onSuccess(Object responseObj) {
                orderStatusGetResult = (OrderStatusGetResult) responseObj;
                if (orderStatusGetResult != null && handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }


    /**
     * Driver-side state, kept apart from the user fields so both status timers can run at the same
     * time.
     */
    private boolean isDriverPay;
    private String lastDriverOrderStatus;//上次订单状态
    private OrderStatusGetResult driverOrderStatusGetResult;
    private static Timer DriverOrderTimer;//订单状态定时器
    /**
     * Reads the same preference as the user timer, so both status polls share one period.
     */
    public void createDriverOrderTimer(String ucode){
        double intervalSeconds = 10.0;
        try {
            if(!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("OrderStatusRefreshInterval",""))){
                intervalSeconds = Double.parseDouble(SharedPreferencesHelper.getInstance().getString("OrderStatusRefreshInterval", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DriverOrderTimer == null) {
            DriverOrderTimer = new Timer();
            DriverOrderTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    DriverOrderStatusGet(ucode);
                }
            }, 1000, (long)(intervalSeconds*1000));
        }
    }

    /**
     * @Description : 获取订单状态
     */
    private void DriverOrderStatusGet(String orderUniqueCode) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderuniqueCode", orderUniqueCode);
        HttpRequest.OrderStatusGet(requestParams, new ResponseCallback() {

            @Override
            public void onFailure(OkHttpException failuer) {
                // Only a failure whose message equals "订单不存在" is acted on: code 222 makes the
                // handler stop the driver timer. Other failures are ignored.
                if("订单不存在".equals(failuer.getEmsg()) && handler != null){
                    handler.sendEmptyMessage(222);
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                driverOrderStatusGetResult = (OrderStatusGetResult) responseObj;
                if (driverOrderStatusGetResult != null && handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    public void finishDriverOrder(){
        if(DriverOrderTimer!=null){
            DriverOrderTimer.cancel();
            DriverOrderTimer = null;
        }
    }
    public void finishUserOrder(){
        if(userOrderTimer!=null){
            userOrderTimer.cancel();
            userOrderTimer = null;
        }
    }
    /**
     * Stops user and new-order polling and drops the handler. DriverOrderTimer is not touched
     * here, and finishDriverOrder stops it. Replies that arrive after it are dropped.
     */
    public void finishAll(){
        if(userOrderTimer!=null){
            userOrderTimer.cancel();
            userOrderTimer = null;
        }
        if(NewOrderTimer!=null){
            NewOrderTimer.cancel();
            NewOrderTimer = null;
        }
        // The handler is never created again, so this instance posts no more notifications even if
        // a timer is later started through it.
        if(handler!=null){
            handler = null;
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs this object. The instance
     * must therefore be created on a thread with a Looper, such as the main thread, and messages
     * are handled there one at a time. Messages carry no data: codes 1, 2 and 3 say which stored
     * reply to read, and 222 stops the driver timer.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A user status reply notifies when its status differs from the last one seen,
                    // which includes the very first reply. For example, a change to "未结束" shows
                    // the started text. When the status is unchanged, the only notification is for
                    // a pay flag that went from true to false while the status is "等待付款".
                    if (orderStatusGetResult.getResultData() != null) {
                        if (!TextUtils.isEmpty(lastUserOrderStatus)
                                && lastUserOrderStatus.equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                            if(isPay&&!orderStatusGetResult.getResultData().isIsPayStatusDialog()){
                                if("等待付款".equals(orderStatusGetResult.getResultData().getOrderStatus())){
                                    NotificationHelper.show(MyApplication.context, "订单提醒", "你的线下⽀付申请已被拒绝!");
                                }
                            }
                        } else {

                            // Statuses not listed show nothing. "已完结" also cancels the user timer,
                            // so no further polls follow.
                            switch (orderStatusGetResult.getResultData().getOrderStatus()) {

                                case "未开始":
                                    NotificationHelper.show(MyApplication.context, "订单提醒", "你的订单已被司机接单!");
                                    break;
                                case "未结束":
                                    NotificationHelper.show(MyApplication.context, "订单提醒", "你的订单已开始!");
                                    break;
                                case "等待付款":
                                    NotificationHelper.show(MyApplication.context, "订单提醒", "订单已结束，请及时⽀付!");
                                    break;
                                case "已完结":
                                    NotificationHelper.show(MyApplication.context, "订单提醒", "你的订单已完成!");

                                    if (userOrderTimer != null) {
                                        userOrderTimer.cancel();
                                        userOrderTimer = null;
                                    }
                                    break;
                            }
                        }
                        // Recorded after the checks, so the next reply is compared against this
                        // one.
                        lastUserOrderStatus = orderStatusGetResult.getResultData().getOrderStatus();
                        isPay = orderStatusGetResult.getResultData().isIsPayStatusDialog();

                    }
                    break;
                case 2:
                    // For the driver, a set pay flag takes precedence over the status. On a
                    // changed status, a set flag shows the offline-payment text; otherwise "已取消"
                    // or "已完结" notify. On an unchanged status, the offline-payment text appears
                    // only when the flag goes from false to true, for example two "未结束" replies
                    // with flags false and then true.
                    if (driverOrderStatusGetResult.getResultData() != null) {
                        if (!TextUtils.isEmpty(lastDriverOrderStatus)) {
                            if (lastDriverOrderStatus.equals(driverOrderStatusGetResult.getResultData().getOrderStatus())) {
                                if (!isDriverPay&&driverOrderStatusGetResult.getResultData().isIsPayStatusDialog()) {
                                    //线下支付
                                    NotificationHelper.show(MyApplication.context, "订单提醒", "⽤户申请线下支付，请查看!");
                                }
                            } else {
                                if (driverOrderStatusGetResult.getResultData().isIsPayStatusDialog()) {
                                    //线下支付
                                    NotificationHelper.show(MyApplication.context, "订单提醒", "⽤户申请线下支付，请查看!");
                                } else {
                                    switch (driverOrderStatusGetResult.getResultData().getOrderStatus()) {
                                        case "已取消":
                                            NotificationHelper.show(MyApplication.context, "订单提醒", "订单已被⽤户取消，请查看。!");
                                            break;

                                        case "已完结":
                                            NotificationHelper.show(MyApplication.context, "订单提醒", "你的订单已完成!");
                                            // A finished order stops driver polling from inside
                                            // the handler, so no more ticks are sent.
                                            if (DriverOrderTimer != null) {
                                                DriverOrderTimer.cancel();
                                                DriverOrderTimer = null;
                                            }
                                            break;
                                    }
                                }
                            }
                        } else {
                            // The first reply is handled the same way as a changed status.
                            if (driverOrderStatusGetResult.getResultData().isIsPayStatusDialog()) {
                                //线下支付
                                NotificationHelper.show(MyApplication.context, "订单提醒", "⽤户申请线下支付，请查看!");
                            } else {
                                switch (driverOrderStatusGetResult.getResultData().getOrderStatus()) {
                                    case "已取消":
                                        NotificationHelper.show(MyApplication.context, "订单提醒", "订单已被⽤户取消，请查看。!");
                                        break;

                                    case "已完结":
                                        NotificationHelper.show(MyApplication.context, "订单提醒", "你的订单已完成!");
                                        if (DriverOrderTimer != null) {
                                            DriverOrderTimer.cancel();
                                            DriverOrderTimer = null;
                                        }
                                        break;
                                }
                            }
                        }
                        lastDriverOrderStatus = driverOrderStatusGetResult.getResultData().getOrderStatus();
                        isDriverPay = driverOrderStatusGetResult.getResultData().isIsPayStatusDialog();
                    }
                    break;

                case 3:
                    // Notifies only when the list has grown and a previous count exists. A count
                    // of 3 followed by 5 notifies, 5 followed by 4 does not, and the first reply
                    // only stores its size.
                    if (passengerOrderResult.getResultData() != null) {
                        if ( passengerOrderResult.getResultData().size()>lastNumber&&lastNumber!=-1) {
                            NotificationHelper.show(MyApplication.context, "新订单提醒", "有新单啦!");
                        }
                        lastNumber=passengerOrderResult.getResultData().size();
                    }
                    break;
                // Reached when the driver status request reports that the order no longer exists.
                case 222:
                    finishDriverOrder();
                    break;

            }

        }
    };
}
