/*
 * Shows one order, identified by a unique code from the launching intent, and lets the user start
 * or end it, add and list work reports, change the booked duration, answer an offline-payment
 * request, navigate to the work or unloading site and phone the customer or the service line.
 * Every network call follows one pattern: its callback stores the parsed reply in a field and
 * posts a message code to the handler, which reads that field and updates the views. For orders in
 * progress, a timer re-fetches the status every ten seconds so the buttons, state text and
 * offline-payment prompt follow the server. onDestroy stops the polling and clears the handler,
 * which every callback checks before posting.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.ReportListAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.PassengerWorkRecordBean;
import gsg.gpyh.excavatingmachinery.dataresult.DeleteResult;
import gsg.gpyh.excavatingmachinery.dataresult.OffinePayResult;
import gsg.gpyh.excavatingmachinery.dataresult.OrderCustomerServciceMobileResult;
import gsg.gpyh.excavatingmachinery.dataresult.OrderStatusGetResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerWorkRecordResult;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerDetailResult;
import gsg.gpyh.excavatingmachinery.dataresult.StartEndResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.CalcUtils;
import gsg.gpyh.excavatingmachinery.util.NotificationTimer;
import gsg.gpyh.excavatingmachinery.util.RoundImageView;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车主订单详情
 */

public class DriverOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.isOpen)
    TextView isOpen;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.genus)
    TextView genus;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.time_long)
    TextView timeLong;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.remarks)
    TextView remarks;
    @BindView(R.id.estimated_amount)
    TextView estimatedAmount;
    @BindView(R.id.start)
    Button start;
    @BindView(R.id.end)
    Button end;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.head)
    RoundImageView head;
    @BindView(R.id.pj)
    Button pj;
    @BindView(R.id.into)
    TextView into;
    @BindView(R.id.call_phone)
    Button callPhone;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.change_time)
    TextView changeTime;
    @BindView(R.id.mark_up)
    TextView markUp;
    @BindView(R.id.online_connect)
    Button onlineConnect;
    @BindView(R.id.lh)
    Button lh;
    @BindView(R.id.other)
    TextView other;
    @BindView(R.id.rel_money_total)
    RelativeLayout relMoneyTotal;
    @BindView(R.id.lin_state)
    LinearLayout linState;
    @BindView(R.id.lin_driver)
    LinearLayout linDriver;
    @BindView(R.id.report)
    Button report;
    @BindView(R.id.report_show)
    TextView reportShow;
    @BindView(R.id.deposit_paid)
    TextView depositPaid;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.address2)
    TextView address2;
    @BindView(R.id.into2)
    TextView into2;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.unit_price)
    TextView unitPrice;

    /**
     * Latest detail reply, written by the detail callback and read by the handler, the click
     * guards and every dialog, all of which use only its first entry.
     */
    private PersonPassengerDetailResult personPassengerDetailResult;
    private StartEndResult startEndResult;
    /**
     * Latest status reply, overwritten by each poll; message code 2 renders it.
     */
    private OrderStatusGetResult orderStatusGetResult;
    /**
     * Service-line reply; until it arrives, the online-contact button dials a fixed fallback
     * number instead.
     */
    private OrderCustomerServciceMobileResult orderCustomerServciceMobileResult;
    /**
     * Work-record page read by message code 7 and handed to the report list dialog's adapter.
     */
    private PassengerWorkRecordResult passengerWorkRecordResult;
    /**
     * Read once from the launching intent and sent as the order key, under differently spelled
     * parameter names, in each order request.
     */
    private String passengerUniqueCode;//订单唯一号
    /**
     * Set by the offline-payment dialog just before AgreenOffinePay sends it as "true" or "false",
     * and read again by message code 5 to pick the toast.
     */
    private boolean isAgree;//线下支付申请是否同意
    /**
     * Status poller, created only for in-progress orders (typeInt 0) and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Kept in a field so the status handler can tell whether a prompt is already on screen and not
     * open another on each poll.
     */
    private Dialog outLineDialog;
    private Context context;
    /**
     * Chooses the initial layout in initData and whether polling starts; only 0 polls.
     */
    private int typeInt;//0进行中  1已完结 2已取消
    /**
     * Shown as the page title and as the vehicle type in the fee-detail dialog.
     */
    String vehicleName;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update views even when a callback posts from another thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 1 detail loaded, 2 status loaded, 4 start or end done, 5 offline-payment
            // answer sent, 6 duration changed, 7 work records loaded, 8 work report saved, 222
            // order missing.
            switch (msg.what) {
                case 4://开始结束
                    // nowState is the field set by the start or end click, not the argument
                    // StartEnd sent; both branches reload status and detail so buttons and times
                    // show the new state.
                    if (nowState) {
                        showToast("订单开始");
                        OrderStatusGet();
                        personPassengerDetail();
                    } else {
                        showToast("订单结束");
                        OrderStatusGet();
                        personPassengerDetail();
                    }
                    break;
                case 8:
                    ToastUtil.showText(context, "报工成功");
                    break;
                case 5:
                    if (isAgree) {
                        showToast("同意线下支付");
                    } else {
                        showToast("取消线下支付");
                    }
                    // Reloads the status so the screen reflects the answer without waiting for the
                    // next poll.
                    OrderStatusGet();
                    break;
                case 6:
                    showToast("修改时长成功");
                    // Reloads the detail so the time-length line shows the new duration.
                    personPassengerDetail();
                    break;
                case 7:
                    // Adds each returned record's hours through CalcUtils.add and passes the sum
                    // to the list dialog; an empty or missing list only shows a toast.
                    if (passengerWorkRecordResult.getResultData() != null && passengerWorkRecordResult.getResultData().size() > 0) {
                        double total = 0;
                        for (int i = 0; i < passengerWorkRecordResult.getResultData().size(); i++) {
                            total = CalcUtils.add(total, passengerWorkRecordResult.getResultData().get(i).getWorkRecordHours());
                        }
                        showReportListDialog(total);
                    } else {
                        ToastUtil.showText(context, "暂无报工记录");
                    }
                    break;
                case 1:
                    if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                        // Only the first entry of the detail list is shown.
                        PersonPassengerDetailResult.ResultDataBean resultDataBean = personPassengerDetailResult.getResultData().get(0);
                        orderTime.setText(resultDataBean.getCreatetime());
                        orderNumber.setText(resultDataBean.getSerial());
                        startTime.setText(resultDataBean.getHailingtime());
                        endTime.setText(resultDataBean.getEndtime());
                        // Example: interval "3" with unit "天" shows "3天"; interval "3" with no
                        // unit shows "3"; an empty interval shows the placeholder text.
                        if (TextUtils.isEmpty(resultDataBean.getTimeinterval())) {
                            timeLong.setText("暂无时长");
                        } else {
                            if (!TextUtils.isEmpty(resultDataBean.getPriceunit())) {
                                timeLong.setText(resultDataBean.getTimeinterval() + resultDataBean.getPriceunit());
                            } else {
                                timeLong.setText(resultDataBean.getTimeinterval());
                            }
                        }
                        //卸货地址
                        if (!TextUtils.isEmpty(resultDataBean.getUnloadetaildaddress())) {
                            // The unloading row appears only when an unloading address exists.
                            linAddress.setVisibility(View.VISIBLE);
                            address2.setText(resultDataBean.getUnloadetaildaddress());
                        } else {
                            linAddress.setVisibility(View.GONE);
                        }
                        genus.setText(resultDataBean.getAccessname());
                        address.setText(resultDataBean.getMainaddress());
                        type.setText(resultDataBean.getWorkname());
                        remarks.setText(resultDataBean.getDesc());
                        // Two decimals, e.g. 120.5 becomes "120.50元".
                        estimatedAmount.setText(String.format("%.2f", resultDataBean.getPayamount()) + "元");
                        name.setText(resultDataBean.getCustomerMobile());
                    }
                    break;
                case 2:
                    // The strings compared below are the server's literal status values; a status
                    // not matched here keeps the start/end panel hidden.
                    if (orderStatusGetResult.getResultData() != null) {
                        if ("未结束".equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                            state.setText("订单进行中");
                        } else {
                            state.setText(orderStatusGetResult.getResultData().getOrderStatus());
                        }
                        // Only "未开始" and "未结束" show the action panel: the first offers start, the
                        // second offers end plus the report button when the detail flags it.
                        if ("未开始".equals(orderStatusGetResult.getResultData().getOrderStatus()) || "未结束".equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                            linState.setVisibility(View.VISIBLE);
                            if ("未开始".equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                                start.setVisibility(View.VISIBLE);
                                end.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                            } else {
                                // If the detail has not arrived yet, the report button keeps its
                                // current visibility until a later poll finds it.
                                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                                    if (personPassengerDetailResult.getResultData().get(0).isShowReportPerformance()) {
                                        report.setVisibility(View.VISIBLE);
                                    } else {
                                        report.setVisibility(View.GONE);
                                    }
                                }
                                end.setVisibility(View.VISIBLE);
                                start.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                            }
                        } else {
                            linState.setVisibility(View.GONE);
                        }
                        // The change-duration link is shown once the status reads "等待付款".
                        if ("等待付款".equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                            changeTime.setVisibility(View.VISIBLE);
                        }
                        state.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                        // Prompts while the status flags a pending offline-payment request; the
                        // null and isShowing checks allow one prompt at a time.
                        if (orderStatusGetResult.getResultData().isIsPayStatusDialog()) {
                            if (outLineDialog == null || !outLineDialog.isShowing()) {
                                showOutLineDialog();
                            }
                        }
                        // A finished order closes the screen, and onDestroy then stops the
                        // polling.
                        if ("已完结".equals(orderStatusGetResult.getResultData().getOrderStatus()) || "已完成".equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                            showToast("订单已完结");
                            finish();
                        }
                    }
                    break;
                case 222:
                    // Posted when the status request fails with the server message "订单不存在"; the
                    // screen reports the order as cancelled and closes.
                    ToastUtil.showText(context, "订单已取消");
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    boolean nowState;//true 开始 false 结束

    private void checkNotifySetting() {
        // Runs from onResume, so coming back from the settings screen updates the banner.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            //已打开通知
            isOpen.setVisibility(View.GONE);
        } else {
            //已关闭通知
            isOpen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the system notification settings for this app, falling back to the app-details page.
     */
    private void openNotification() {
        try {
            Intent localIntent = new Intent();
            //直接跳转到应用通知设置的代码：
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                localIntent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);

            }
            localIntent.putExtra("app_package", getPackageName());
            localIntent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(localIntent);
            // Returning here skips the fallback when the first launch works.
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the first launch throws, for instance when no activity accepts that
        // intent; opens the app-details settings page instead.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_driver_order_detail);
        ButterKnife.bind(this);
        // Used by dialogs and toasts, including those raised from the handler.
        context = this;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume because the user may change the notification permission in
        // system settings and come back.
        checkNotifySetting();
    }

    private void initData() {
        passengerUniqueCode = getIntent().getStringExtra("passengerUniqueCode");
        vehicleName = getIntent().getStringExtra("vehicleName");
        // Defaults to 0 (in progress) when the extra is absent, which also starts polling.
        typeInt = getIntent().getIntExtra("type", 0);
        back.setOnClickListener(this);
        copy.setOnClickListener(this);
        other.setOnClickListener(this);
        start.setOnClickListener(this);
        end.setOnClickListener(this);
        pj.setOnClickListener(this);
        callPhone.setOnClickListener(this);
        onlineConnect.setOnClickListener(this);
        lh.setOnClickListener(this);
        into.setOnClickListener(this);
        into2.setOnClickListener(this);
        title.setText(vehicleName);
        changeTime.setOnClickListener(this);
        reportShow.setOnClickListener(this);
        report.setOnClickListener(this);
        isOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotification();
            }
        });
        // In-progress and finished orders show the fee total and fee-detail link; finished ones
        // also get grey "已完成" text; cancelled orders hide the fees and the link.
        switch (typeInt) {
            case 0:
                relMoneyTotal.setVisibility(View.VISIBLE);
                other.setText("费用明细 >");
                into.setVisibility(View.VISIBLE);
                break;
            case 1:
                relMoneyTotal.setVisibility(View.VISIBLE);
                other.setText("费用明细 >");
                state.setVisibility(View.VISIBLE);
                state.setText("已完成");
                state.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                into.setVisibility(View.VISIBLE);
                break;
            case 2:
                relMoneyTotal.setVisibility(View.GONE);
                other.setVisibility(View.GONE);
                state.setText("已取消");
                state.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                break;
        }
        // Detail and service number load for every type; the status loads only for in-progress
        // orders below.
        personPassengerDetail();
        OrderCustomerServciceMobile();
        if (typeInt == 0) {
            // Notifies the offline-payment request, a cancel or the completion of this order, also
            // after the screen is closed. The static timer keeps its first order until finished,
            // so the one shown now replaces it.
            NotificationTimer notificationTimer = new NotificationTimer();
            notificationTimer.finishDriverOrder();
            notificationTimer.createDriverOrderTimer(passengerUniqueCode);
            // First poll after one second, then every ten seconds, on the Timer's own thread; the
            // direct call below gives an immediate first result.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    OrderStatusGet();
                }
            }, 1000, 10000);
            OrderStatusGet();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further polls. A request already sent can still answer afterwards, but finds no
        // handler and posts nothing to the closed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops messages already queued but not yet handled, so none of them touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    //乘车人订单详情
    public void personPassengerDetail() {
        // Returns at once; the reply arrives through message code 1, and failures are ignored,
        // leaving the previous values on screen.
        RequestParams params = new RequestParams();
        params.put("uniqueCode", passengerUniqueCode);
        HttpRequest.personPassengerDetail(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                personPassengerDetailResult = (PersonPassengerDetailResult) responseObj;
                if (personPassengerDetailResult != null && handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    public void OrderStatusGet() {
        RequestParams params = new RequestParams();
        // The key here is "orderuniqueCode"; the other requests spell their order key differently,
        // so each must keep its own.
        params.put("orderuniqueCode", passengerUniqueCode);
        HttpRequest.OrderStatusGet(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                orderStatusGetResult = (OrderStatusGetResult) responseObj;
                if (orderStatusGetResult != null && handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // Only this exact server message counts as a removed order; other failures pass
                // silently and the next poll tries again.
                if ("订单不存在".equals(failuer.getEmsg()) && handler != null) {
                    handler.sendEmptyMessage(222);
                }
            }
        });
    }

    public void CreatePassengerWorkRecord(PassengerWorkRecordBean data) {
        // The bean is sent as a JSON body rather than as form parameters.
        HttpRequest.CreatePassengerWorkRecord(new Gson().toJson(data), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult createResult = (DeleteResult) responseObj;
                // A false result gives no feedback; the success toast needs isResultData to be
                // true.
                if (createResult.isResultData() && handler != null) {
                    handler.sendEmptyMessage(8);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }


    public void PassengerWorkRecord() {
        RequestParams params = new RequestParams();
        // One page of up to 10000 records, so the total computed in message code 7 covers all
        // records up to that count.
        params.put("currentPage", "1");
        params.put("pageSize", "10000");
        params.put("passengerOrderUniqueCode", passengerUniqueCode);
        HttpRequest.PassengerWorkRecord(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                passengerWorkRecordResult = (PassengerWorkRecordResult) responseObj;
                if (passengerWorkRecordResult != null && handler != null) {
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }


    public void StartEnd(boolean nowState) {
        RequestParams params = new RequestParams();
        // The flag travels as the text "true" for start or "false" for end.
        params.put("isStart", nowState + "");
        params.put("uniquecode", passengerUniqueCode);
        HttpRequest.StartEnd(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                startEndResult = (StartEndResult) responseObj;
                if (startEndResult != null && handler != null) {
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // Shows the server's error text directly.
                showToast(failuer.getEmsg());
            }
        });
    }

    public void AgreenOffinePay(String passengerUniqueCode) {
        RequestParams params = new RequestParams();
        params.put("uniquecode", passengerUniqueCode);
        // Sends the isAgree field, so callers must set it first, as both buttons of the
        // offline-payment dialog do.
        params.put("isagree", isAgree + "");
        HttpRequest.AgreenOffinePay(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                OffinePayResult offinePayResult = (OffinePayResult) responseObj;
                if (offinePayResult != null && handler != null) {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    public void OrderCustomerServciceMobile() {
        RequestParams params = new RequestParams();
        // Takes no parameters; the reply is only stored, with no message posted, and is read when
        // the online-contact button is pressed.
        HttpRequest.OrderCustomerServciceMobile(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                orderCustomerServciceMobileResult = (OrderCustomerServciceMobileResult) responseObj;
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    public void ChangeUseHours(String passengerUniqueCode, String number) {
        RequestParams params = new RequestParams();
        params.put("uniquecode", passengerUniqueCode);
        // number is the dialog's text, e.g. "4", sent unchanged as expecthours.
        params.put("expecthours", number);
        HttpRequest.ChangeUseHours(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult result = (DeleteResult) responseObj;
                if (result != null && handler != null) {
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    private void showChangeTimeDialog() {
        Dialog dialog;
        dialog = new Dialog(context, R.style.testDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_change_time, null);
        ImageView close = root.findViewById(R.id.close);
        Button confirm = root.findViewById(R.id.confirm);
        TextView edTime = root.findViewById(R.id.ed_time);
        RelativeLayout rel_left = root.findViewById(R.id.number_reduce);
        RelativeLayout rel_right = root.findViewById(R.id.number_add);
        TextView title = root.findViewById(R.id.title);
        // Starts from the current interval; if that is not an integer, e.g. "2.5" or empty,
        // parseInt throws and timeLonger keeps its last value, 1 at first or whatever an earlier
        // dialog left.
        try {
            timeLonger = Integer.parseInt(personPassengerDetailResult.getResultData().get(0).getTimeinterval());
        } catch (Exception e) {
            e.printStackTrace();
        }
        edTime.setText(timeLonger + "");
        title.setText(personPassengerDetailResult.getResultData().get(0).getPriceunit());
        rel_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floor of 1: starting from 3, two presses reach 1 and a third only shows the
                // warning; the plus button has no upper limit.
                if (timeLonger > 1) {
                    timeLonger--;
                    edTime.setText(timeLonger + "");
                } else {
                    ToastUtil.showText(context, "用车工期不能小于1");
                }
            }
        });
        rel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeLonger++;
                edTime.setText(timeLonger + "");
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edTime.getText().toString())) {
                    ToastUtil.showText(context, "用车时长不能为空");
                } else {
                    // The dialog closes right after sending; success shows through message code 6,
                    // failure through the error toast.
                    ChangeUseHours(passengerUniqueCode, edTime.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        // Full screen width, content height, anchored to the bottom of the screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Counter shared by the change-duration dialog's buttons and kept between openings.
     */
    int timeLonger = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start:
                // Set before confirming so message code 4 knows which toast to show; dismissing
                // the dialog leaves it set without sending anything.
                nowState = true;
                showCancelDialog(true);
                break;
            case R.id.report:
                // Buttons that need the order detail do nothing until it has loaded.
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    showReportDialog();
                }
                break;
            case R.id.report_show:
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    PassengerWorkRecord();
                }
                break;
            case R.id.end:
                nowState = false;
                showCancelDialog(false);
                break;
            case R.id.copy:
                if (!TextUtils.isEmpty(orderNumber.getText().toString())) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(orderNumber.getText().toString());
                    ToastUtil.showText(context, "复制成功");
                }
                break;
            case R.id.other:
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    showMoneyDetailDialog();
                }
                break;
            case R.id.into:
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    // The work site uses the detail's numeric GPS values directly.
                    showChooseMap(personPassengerDetailResult.getResultData().get(0).getGpslatitude(), personPassengerDetailResult.getResultData().get(0).getGpslongitude());
                }
                break;
            case R.id.into2:
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    try {
                        // Unloading coordinates arrive as strings; a missing or malformed value
                        // throws and the tap is ignored.
                        double u_lat = Double.parseDouble(personPassengerDetailResult.getResultData().get(0).getUnloadAddressGPSlatitude());
                        double u_lon = Double.parseDouble(personPassengerDetailResult.getResultData().get(0).getUnloadAddressGPSlongitude());
                        showChooseMap(u_lat, u_lon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.call_phone:
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    if (!TextUtils.isEmpty(personPassengerDetailResult.getResultData().get(0).getCustomerMobile())) {
                        callPhone(personPassengerDetailResult.getResultData().get(0).getCustomerMobile());
                    }
                }
                break;
            case R.id.change_time:
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    showChangeTimeDialog();//显示修改时长dialog
                }
                break;
            case R.id.online_connect:
                // Uses the service number once it has loaded; before that, a fixed number.
                if (orderCustomerServciceMobileResult != null) {
                    callPhone(orderCustomerServciceMobileResult.getResultData());
                } else {
                    callPhone("13800000000");
                }
                break;
            // lh is registered for clicks but has no action.
            case R.id.lh:
            default:
                break;
        }
    }

    /**
     * 用户报工dialog
     */
    public void showReportDialog() {
        Dialog dialog;
        dialog = new Dialog(context, R.style.testDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_add_report, null);
        EditText number = root.findViewById(R.id.number);
        ImageView close = root.findViewById(R.id.close);
        Button confirm = root.findViewById(R.id.confirm);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects empty and non-positive input, e.g. "0" or "-1"; text that does not
                // parse, e.g. "abc", throws into the catch and the dialog stays open, while "2.5"
                // is sent as the string "2.5".
                if (TextUtils.isEmpty(number.getText().toString())) {
                    showToast("报工数量不能为空");
                    return;
                }
                try {
                    if (Double.parseDouble(number.getText().toString()) <= 0) {
                        showToast("报工数量不能小于0");
                        return;
                    }
                    PassengerWorkRecordBean data = new PassengerWorkRecordBean();
                    data.setPassengerOrderUniqueCode(passengerUniqueCode);
                    data.setWorkRecordHours(number.getText().toString());
                    CreatePassengerWorkRecord(data);
                    // Closes only after the request has been sent.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setContentView(root);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 用户报工列表
     */
    public void showReportListDialog(double total) {
        Dialog dialog;
        dialog = new Dialog(context, R.style.testDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_report_list, null);
        ImageView close = root.findViewById(R.id.close);
        ListView listView = root.findViewById(R.id.list_view);
        TextView totalView = root.findViewById(R.id.total);
        // Java prints the double with its decimal part: a total of 4 shows as "总：4.0小时".
        totalView.setText("总：" + total + "小时");
        // The adapter gets the same list that produced the total, with "小时" as its unit label.
        ReportListAdapter adapter = new ReportListAdapter(context, passengerWorkRecordResult.getResultData(), "小时");
        listView.setAdapter(adapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private void showMoneyDetailDialog() {
        Dialog dialog;
        dialog = new Dialog(context, R.style.testDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_money_total, null);
        ImageView close = root.findViewById(R.id.close);
        TextView type = root.findViewById(R.id.type);
        TextView price = root.findViewById(R.id.price);
        TextView start_price = root.findViewById(R.id.start_price);
        TextView fuju_string = root.findViewById(R.id.fuju_string);
        TextView fuju_tips = root.findViewById(R.id.fuju_tips);
        TextView add_money = root.findViewById(R.id.add_money);
        TextView coupon = root.findViewById(R.id.coupon);
        RelativeLayout layout_coupon = root.findViewById(R.id.rel_coupon);
        TextView other_money = root.findViewById(R.id.other_money);
        // A missing start price shows "0"; a missing other amount hides its row instead.
        if (!TextUtils.isEmpty(personPassengerDetailResult.getResultData().get(0).getQiamount()))
            start_price.setText(personPassengerDetailResult.getResultData().get(0).getQiamount());
        else
            start_price.setText("0");
        if (!TextUtils.isEmpty(personPassengerDetailResult.getResultData().get(0).getOtheramount()))
            other_money.setText(personPassengerDetailResult.getResultData().get(0).getOtheramount());
        else
            other_money.setVisibility(View.GONE);
        type.setText(vehicleName);
        // Unit price to two decimals, then unit and interval, e.g. 150, "天" and "3" give
        // "150.00/天*3".
        price.setText(String.format("%.2f", personPassengerDetailResult.getResultData().get(0).getUnitPrice()) + "/" + personPassengerDetailResult.getResultData().get(0).getPriceunit() + "*" + personPassengerDetailResult.getResultData().get(0).getTimeinterval());
        // The coupon line is always blank.
        coupon.setText("");
        fuju_string.setText(personPassengerDetailResult.getResultData().get(0).getAccessprice());
        // The access-fee tip appears only when an access price is set.
        if (!TextUtils.isEmpty(personPassengerDetailResult.getResultData().get(0).getAccessprice())) {
            fuju_tips.setVisibility(View.VISIBLE);
        }
        // Urgent surcharge with two decimals.
        add_money.setText(String.format("%.2f", personPassengerDetailResult.getResultData().get(0).getUrgentamount()));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Opens Baidu Map's driving route to gpsData, a "lat,lon" string from bd_encrypt, labelled
     * with the address view's text, URI-encoded.
     */
    private void goToBaidu(String gpsData) {
        try {
            // Intent.getIntent parses the intent: URI, including its scheme and target package; a
            // parse error or an absent app lands in the catch and shows the install hint.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + gpsData + "|name:" + Uri.encode(address.getText().toString()) +         //终点
                    "&mode=driving&" +          //导航路线方式
                    "src=" + "某某公司" + "#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); //启动调用
        } catch (Exception e) {
            ToastUtil.showText(context, "请安装百度地图");
        }

    }

    /**
     * Takes the point's distance and angle from the origin of (lon, lat), adds small sine and
     * cosine corrections to each, converts back and adds a fixed offset per axis; the result is
     * returned as "lat,lon" text for goToBaidu.
     */
    private String bd_encrypt(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return bd_lat + "," + bd_lon;
    }

    /**
     * Opens Amap's route planner to the given point, passing the coordinates unconverted.
     */
    private void goToGaode(double dlat, double dlon) {
        try {
            StringBuffer stringBuffer = new StringBuffer()
                    .append("androidamap://route?sourceApplication=").append("amap")
                    .append("&dlat=").append(dlat)
                    .append("&dlon=").append(dlon)
                    .append("&dname=").append("")
                    .append("&dev=").append(0)
                    .append("&t=").append(0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            // setPackage restricts the intent to that app; when it is not installed startActivity
            // throws and the toast asks for it.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showText(context, "请安装高德地图");
        }
    }

    /**
     * 拨打电话（默认无权限）
     */
    public void callPhone(String phoneNumber) {
        // ACTION_DIAL only fills in the dialer; the user places the call, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    private void showCancelDialog(boolean isUp) {
        Dialog dialog;
        dialog = new Dialog(context, R.style.testDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_uppershelf, null);
        TextView update = root.findViewById(R.id.update);
        TextView cancel = root.findViewById(R.id.cancel);
        TextView confirm = root.findViewById(R.id.confirm);
        // true asks to start and false to end; the same flag goes to StartEnd on confirm.
        if (isUp) {
            update.setText("是否开始该订单？");
        } else {
            update.setText("是否结束该订单？");
        }
        //拒绝
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //同意
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartEnd(isUp);
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Three quarters of the screen width by integer division, e.g. 1080 / 4 * 3 = 810 pixels.
        lp.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Builds the current date as year年month月day日 followed by the time of day from DateFormat.
     */
    public String getTime() {
        String timeString = "";
        Calendar cd = Calendar.getInstance();
        TimeZone timeZoneInChina = TimeZone.getTimeZone("GMT+8:00");  //获取北京所在时区
        cd.setTimeZone(timeZoneInChina); //时区转化为北京时区

        CharSequence f = DateFormat.format("kk:mm:ss", System.currentTimeMillis());
        String str = f.toString();

        // Calendar.MONTH counts from 0, hence the +1: a value of 2 prints "3月".
        timeString += String.valueOf(cd.get(Calendar.YEAR)) + "年"
                + String.valueOf(cd.get(Calendar.MONTH) + 1) + "月"
                + String.valueOf(cd.get(Calendar.DAY_OF_MONTH)) + "日" + " " + str;
        return timeString;
    }

    private void showOutLineDialog() {
        // Stored in the field before showing so message code 2 can check it.
        outLineDialog = new Dialog(context, R.style.testDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_uppershelf, null);
        TextView update = root.findViewById(R.id.update);
        TextView cancel = root.findViewById(R.id.cancel);
        TextView confirm = root.findViewById(R.id.confirm);
        update.setText("对方申请线下支付？");
        //拒绝
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button sets isAgree before the request that sends it.
                isAgree = false;
                AgreenOffinePay(passengerUniqueCode);
                outLineDialog.dismiss();
            }
        });
        //同意
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree = true;
                AgreenOffinePay(passengerUniqueCode);
                outLineDialog.dismiss();
            }
        });
        outLineDialog.setContentView(root);
        WindowManager.LayoutParams lp = outLineDialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        outLineDialog.getWindow().setAttributes(lp);
        outLineDialog.show();
    }

    /**
     * 导航地图选择
     */
    private void showChooseMap(double u_lat, double u_lon) {
        Dialog dialog;
        dialog = new Dialog(context, R.style.testDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_choose_map, null);
        TextView baidu = root.findViewById(R.id.baidu);
        TextView gaode = root.findViewById(R.id.gaode);

        // Baidu gets coordinates converted by bd_encrypt, Amap the raw pair; each closes the
        // chooser before launching the map app.
        baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String baidudata = bd_encrypt(u_lat, u_lon);//gps坐标转为百度坐标
                goToBaidu(baidudata);
            }
        });
        gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToGaode(u_lat, u_lon);
            }
        });
        dialog.setContentView(root);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
}
