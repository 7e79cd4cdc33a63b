/*
 * Shows one order to the customer who placed it and lets them act on it: pay online or offline,
 * pay the deposit, cancel, rate, favourite or block the driver, phone the driver or customer
 * service, and add or change an extra fee. Each server call goes through HttpRequest with a
 * ResponseCallback that stores the parsed reply in a field and then posts a numbered message. The
 * Handler reads that field and updates the views on the thread that created the activity. The
 * "type" extra picks which panels show and which follow-up queries run, and for type 0 a Timer
 * polls the order status until the activity is destroyed.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.ReportListAdapter;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.DepositPaymentActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.SelectVehicleActivity;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.CreatePassengerDriverBlackListBean;
import gsg.gpyh.excavatingmachinery.databean.CreatePassengerDriverCollectBean;
import gsg.gpyh.excavatingmachinery.databean.CreatePassengerOrderCommentBean;
import gsg.gpyh.excavatingmachinery.dataresult.CreatePassengerDriverBlackListResult;
import gsg.gpyh.excavatingmachinery.dataresult.CreatePassengerDriverCollectResult;
import gsg.gpyh.excavatingmachinery.dataresult.CreatePassengerOrderCommentResult;
import gsg.gpyh.excavatingmachinery.dataresult.DeleteResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.GetCancelPencentResult;
import gsg.gpyh.excavatingmachinery.dataresult.OffinePayResult;
import gsg.gpyh.excavatingmachinery.dataresult.OrderCustomerServciceMobileResult;
import gsg.gpyh.excavatingmachinery.dataresult.OrderStatusGetResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerDriverBlackListResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerDriverCollectResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerOrderCommentResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerWorkRecordResult;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerDetailResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.CalcUtils;
import gsg.gpyh.excavatingmachinery.util.RoundImageView;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so nothing
     * may touch them earlier, and initData depends on running after the bind.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.head)
    RoundImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.call_phone)
    Button callPhone;
    @BindView(R.id.online_connect)
    Button onlineConnect;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.report_show)
    TextView reportShow;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.time_long)
    TextView timeLong;
    @BindView(R.id.genus)
    TextView genus;
    @BindView(R.id.unit_price)
    TextView unitPrice;
    @BindView(R.id.deposit_paid)
    TextView depositPaid;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.other)
    TextView other;
    @BindView(R.id.remarks)
    TextView remarks;
    @BindView(R.id.cancel_order)
    Button cancelOrder;
    @BindView(R.id.lin_driver)
    LinearLayout linDriver;
    @BindView(R.id.lin_pay)
    LinearLayout linPay;
    @BindView(R.id.lin_completed)
    LinearLayout linCompleted;
    @BindView(R.id.estimated_amount)
    TextView estimatedAmount;
    @BindView(R.id.rel_money_total)
    RelativeLayout relMoneyTotal;
    @BindView(R.id.evaluate)
    Button evaluate;
    @BindView(R.id.pj)
    Button pj;
    @BindView(R.id.lh)
    Button lh;
    @BindView(R.id.lin_cancel)
    LinearLayout linCancel;
    @BindView(R.id.again)
    Button again;
    @BindView(R.id.to_pay)
    Button toPay;
    @BindView(R.id.outline_pay)
    Button outlinePay;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.add_other_money)
    TextView addOtherMoney;
    @BindView(R.id.to_pay_dj)
    Button toPayDj;
    @BindView(R.id.isOpen)
    TextView isOpen;
    @BindView(R.id.mark_up)
    TextView markUp;
    /**
     * Set to this in onCreate; the Handler cases, Glide, toasts, intents and every dialog built
     * here use it as their Context.
     */
    private Context context;
    /**
     * Order code read from the launching Intent. It is the order key sent by the detail, status,
     * cancel, offline-pay, comment, work-record and extra-fee requests, and it is passed on to
     * PaymentActivity.
     */
    private String passengerUniqueCode;
    /**
     * Vehicle name from the Intent. It becomes the screen title and the type row of the fee
     * dialog, and hasTypePos matches it against the vehicle dictionary's names.
     */
    private String vehicleName;
    /**
     * Index into the vehicle dictionary list, written by hasTypePos and sent to
     * SelectVehicleActivity as "position"; it stays 0 until a name match is found.
     */
    private int typePos;
    /**
     * Order kind from the "type" extra, default 0. The initData switch marks 0 as in progress and
     * 1 as completed, and shows "已取消" (cancelled) for 2. The Handler reads it again to choose the
     * follow-up queries.
     */
    private int typeInt;
    /**
     * Polling timer, created only for type 0 when none exists yet; onDestroy cancels it and sets
     * it back to null.
     */
    private Timer timer;
    /**
     * Text form of the detail's pay amount, filled by message 1 and handed to PaymentActivity. It
     * stays null if the user pays before the detail has arrived.
     */
    private String payamount;
    private String DepositCode;
    /**
     * Vehicle dictionary reply from getDicVehicle; hasTypePos walks its list.
     */
    private DicVehicleResult dicVehicleResult;
    /**
     * True once an offline payment was started from this screen or the status reply's pay-status
     * flag is set. While true, the online pay button only shows a toast.
     */
    private boolean isOutline;
    /**
     * Amount last confirmed in the extra-fee dialog. A value that is non-empty and not "0" opens
     * that dialog in change mode, and the dialog prefills its field with it.
     */
    private String addExtraMoney;
    /**
     * Whether the driver is in the user's favourites. It picks create or delete on the favourite
     * button and follows the pj2 or pj background.
     */
    private boolean isCollection;
    private PassengerDriverCollectResult passengerDriverCollectResult;
    /**
     * Code of the favourite record, taken from the search or the create reply; the delete request
     * needs it.
     */
    private String collectUniqueCode;
    /**
     * Code of the block record, taken from the search or the create reply; the unblock request
     * needs it.
     */
    private String BlackUniqueCode;
    /**
     * Whether the driver is blocked. It picks the block dialog's wording and whether confirming
     * creates or deletes the record.
     */
    private boolean isBlack;
    /**
     * Pay status from the Intent. "未支付" (unpaid) makes the deposit button show in messages 1 and
     * 22, and a successful deposit payment clears it so later status polls hide that button.
     */
    private String payStatus;
    /**
     * Each Result field holds the latest reply of one request. Its callback writes the field
     * before posting the message, and the matching Handler case reads it.
     */
    CreatePassengerDriverBlackListResult createPassengerDriverBlackListResult;
    private PassengerDriverBlackListResult passengerDriverBlackListResult;
    private PassengerWorkRecordResult passengerWorkRecordResult;
    private OrderStatusGetResult orderStatusGetResult;
    private GetCancelPencentResult getCancelPencentResult;
    private CreatePassengerDriverCollectResult createPassengerDriverCollectResult;
    private PersonPassengerDetailResult personPassengerDetailResult;
    private CreatePassengerOrderCommentResult createPassengerOrderCommentResult;
    private OrderCustomerServciceMobileResult orderCustomerServciceMobileResult;
    PassengerOrderCommentResult passengerOrderCommentResult;
    /**
     * Created during field setup, so it is tied to the looper of the thread that builds the
     * activity, and every message below runs there. Codes: 1 detail, 3 cancelled, 4 rating query,
     * 5 rating sent, 6 favourite query, 7 favourite added, 8 favourite removed, 9 blocked, 10
     * block query, 11 unblocked, 12 vehicle dictionary, 21 offline pay, 22 status poll, 27 work
     * records, 191 cancel penalty, 30 extra fee.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the screen is gone changes nothing.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Only the first entry of the detail list is shown; an empty or missing list
                    // leaves the screen as initData set it.
                    if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                        PersonPassengerDetailResult.ResultDataBean dataBean = personPassengerDetailResult.getResultData().get(0);
                        // Only for in-progress orders. A booked order hides the cancel area.
                        // Otherwise cancel shows, and the deposit button appears only while the
                        // Intent's pay status is "未支付".
                        if (typeInt == 0) {
                            if (dataBean.isIsbook()) {
                                linCancel.setVisibility(View.GONE);
                            } else {
                                linCancel.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(payStatus) && "未支付".equals(payStatus)) {
                                    toPayDj.setVisibility(View.VISIBLE);
                                } else {
                                    toPayDj.setVisibility(View.GONE);
                                }
                            }
                        }
                        // With no photo name the head view keeps whatever image it had, so no
                        // request is made for an empty path.
                        if (!TextUtils.isEmpty(dataBean.getDrivephoto())) {
                            Glide.with(context).load("https://img.example/" + dataBean.getDrivephoto()).centerCrop().into(head);
                        }
                        name.setText(dataBean.getRealname());
                        orderTime.setText(dataBean.getCreatetime());
                        orderNumber.setText(dataBean.getSerial());
                        startTime.setText(dataBean.getHailingtime());
                        endTime.setText(dataBean.getEndtime());
                        // Example: interval "8" with unit "小时" shows "8小时". Interval "8" with an
                        // empty unit shows "8". An empty interval shows "暂无时长" (no duration yet).
                        if (TextUtils.isEmpty(dataBean.getTimeinterval())) {
                            timeLong.setText("暂无时长");
                        } else {
                            if (!TextUtils.isEmpty(dataBean.getPriceunit())) {
                                timeLong.setText(dataBean.getTimeinterval()+dataBean.getPriceunit());
                            } else {
                                timeLong.setText(dataBean.getTimeinterval());
                            }
                        }

                        genus.setText(dataBean.getAccessname());
                        // Kept as text for the payment screen, so it carries the number's plain
                        // string form rather than the two-decimal form shown on screen.
                        payamount = String.valueOf(dataBean.getPayamount());
                        address.setText(dataBean.getMainaddress());
                        type.setText(dataBean.getWorkname());
                        remarks.setText(dataBean.getDesc());
                        // Two decimals plus the yuan sign, so a pay amount of 1234.5 shows
                        // "1234.50元".
                        estimatedAmount.setText(String.format("%.2f", dataBean.getPayamount()) + "元");
                        DepositCode = dataBean.getPassengerOrderDetailUniqueCode();
                        // These queries need the driver code from this detail, so they can only
                        // start here. Favourites are checked for completed orders only, while the
                        // block state is checked for both completed and cancelled ones.
                        if (typeInt == 1) {
                            SearchPassengerDriverCollect(dataBean.getDriverUniqueCode());
                        }
                        if (typeInt == 1 || typeInt == 2) {
                            SearchPassengerDriverBlackList(dataBean.getDriverUniqueCode());
                        }
                    }
                    break;
                // Sent once the cancel request succeeds; the screen closes, so no later status
                // poll shows the old state.
                case 3:
                    showToast("取消成功");
                    finish();
                    break;
                // A stored rating above 0 hides the rate button and stays in numberStar, so the
                // rating dialog opens read-only with that many stars lit.
                case 4:
                    if (passengerOrderCommentResult.getResultData() != null && passengerOrderCommentResult.getResultData().size() > 0) {
                        numberStar = passengerOrderCommentResult.getResultData().get(0).getStarLevel();
                        if (numberStar > 0) {
                            evaluate.setVisibility(View.GONE);
                        }
                    }
                    break;
                // A non-empty search list means the driver is already a favourite. Its first
                // entry's code is kept so a later tap can delete it.
                case 5:
                    showToast("评价成功");
                    evaluate.setVisibility(View.GONE);
                    break;
                case 6:
                    if (passengerDriverCollectResult.getResultData() != null && passengerDriverCollectResult.getResultData().size() > 0) {
                        isCollection = true;
                        pj.setBackground(ContextCompat.getDrawable(context, R.mipmap.pj2));
                        collectUniqueCode = passengerDriverCollectResult.getResultData().get(0).getUniqueCode();
                    } else {
                        isCollection = false;
                        pj.setBackground(ContextCompat.getDrawable(context, R.mipmap.pj));
                    }
                    break;
                // The create reply carries a single object, not a list. Its code is stored so the
                // next tap on the favourite button can delete the record.
                case 7:
                    showToast("收藏成功");
                    isCollection = true;
                    pj.setBackground(ContextCompat.getDrawable(context, R.mipmap.pj2));
                    collectUniqueCode = createPassengerDriverCollectResult.getResultData().getUniqueCode();
                    break;
                // Only the flag and the icon change; collectUniqueCode keeps the deleted code
                // until a new create or search overwrites it.
                case 8:
                    showToast("取消收藏");
                    isCollection = false;
                    pj.setBackground(ContextCompat.getDrawable(context, R.mipmap.pj));
                    break;
                // The new block record's code is stored before the flag flips, so confirming the
                // dialog again sends an unblock for this record.
                case 9:
                    BlackUniqueCode = createPassengerDriverBlackListResult.getResultData().getUniqueCode();
                    showToast("拉黑成功");
                    isBlack = true;
                    break;
                // Same rule as the favourite search: any result means blocked, and the first
                // entry's code is used for unblocking.
                case 10:
                    if (passengerDriverBlackListResult.getResultData() != null && passengerDriverBlackListResult.getResultData().size() > 0) {
                        isBlack = true;
                        BlackUniqueCode = passengerDriverBlackListResult.getResultData().get(0).getUniqueCode();
                    } else {
                        isBlack = false;
                    }
                    break;
                // Clearing the flag switches the block dialog back to offering a block.
                case 11:
                    isBlack = false;
                    showToast("取消拉黑成功");
                    break;
                // Opens the vehicle picker for a repeat order and closes this screen. Either
                // branch sends typePos; when no dictionary name matches it keeps its earlier
                // value, which is 0 on first use.
                case 12:
                    Intent intent = new Intent(context, SelectVehicleActivity.class);
                    if (hasTypePos()) {
                        intent.putExtra("position", typePos);
                    } else {
                        intent.putExtra("position", typePos);
                    }
                    startActivity(intent);
                    finish();
                    break;
                // Marking offline payment here makes the online pay button refuse further attempts
                // for this screen's lifetime.
                case 21:
                    showToast("发起线下支付成功");
                    isOutline = true;
                    break;
                // Runs on every poll, so each view is set on both branches; otherwise a state from
                // an earlier poll would linger.
                case 22:
                    if (orderStatusGetResult.getResultData() != null) {
                        if (orderStatusGetResult.getResultData().isIsPayStatusDialog()) {
                            isOutline = true;
                        } else {
                            isOutline = false;
                        }
                        // The status text turns red on every reply regardless of the state.
                        stateTv.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                        // Cancel is allowed only before the driver accepts ("未接单") or before work
                        // starts ("未开始"). The pay block further down can overwrite this.
                        if ("未接单".equals(orderStatusGetResult.getResultData().getOrderStatus()) || "未开始".equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                            linCancel.setVisibility(View.VISIBLE);
                        } else {
                            linCancel.setVisibility(View.GONE);
                        }
                        // The state "未结束" is shown as "订单进行中" (order in progress); every other
                        // state is shown as the server sends it.
                        if ("未结束".equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                            stateTv.setText("订单进行中");
                        } else {
                            stateTv.setText(orderStatusGetResult.getResultData().getOrderStatus());
                        }
                        // The extra-fee link appears only while the order waits for payment
                        // ("等待付款").
                        if ("等待付款".equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                            addOtherMoney.setVisibility(View.VISIBLE);
                        } else {
                            addOtherMoney.setVisibility(View.GONE);
                        }

                        // No payment area while the order is still open. After that the area
                        // shows, unless both the order state and the Intent's pay status say
                        // unpaid: then the cancel area and deposit button show instead. Example:
                        // "等待付款" shows the pay area and hides cancel.
                        if ("未开始".equals(orderStatusGetResult.getResultData().getOrderStatus()) || "未结束".equals(orderStatusGetResult.getResultData().getOrderStatus()) || "未接单".equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                            linPay.setVisibility(View.GONE);
                        } else {
                            // The Intent's pay status is cleared after a successful deposit, so
                            // from then on this branch fails and the pay area shows instead of the
                            // deposit button.
                            if ("未支付".equals(orderStatusGetResult.getResultData().getOrderStatus()) && !TextUtils.isEmpty(payStatus) && "未支付".equals(payStatus)) {
                                linPay.setVisibility(View.GONE);
                                linCancel.setVisibility(View.VISIBLE);
                                toPayDj.setVisibility(View.VISIBLE);
                            } else {
                                linPay.setVisibility(View.VISIBLE);
                                linCancel.setVisibility(View.GONE);
                            }
                        }
                        // A finished order ("已完结") closes the screen after a toast; onDestroy then
                        // stops the timer.
                        if ("已完结".equals(orderStatusGetResult.getResultData().getOrderStatus())) {
                            ToastUtil.showText(context, "订单已完结");
                            finish();
                        }
                    }
                    break;
                // Adds up each record's hours with CalcUtils. Example: 2.5, 3 and 1.5 give 7.0,
                // shown as "总：7.0小时". With no records there is only a toast.
                case 27:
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
                // A non-empty penalty other than "0" opens the warning dialog with that value in
                // its text; an empty or "0" reply opens the plain confirm dialog.
                case 191:
                    if (!TextUtils.isEmpty(getCancelPencentResult.getResultData()) && !"0".equals(getCancelPencentResult.getResultData())) {
                        showTipOrderDialog((getCancelPencentResult.getResultData()));
                    } else {
                        showCancelDialog();
                    }
                    break;
                // After an extra fee is added or changed, the detail is fetched again so the
                // amounts and the fee dialog show the new figures.
                case 30:
                    ToastUtil.showText(context, "附加费处理成功");
                    personPassengerDetail();
                    break;
            }
        }
    };
    /**
     * Star rating, from 0 to 5. It is filled by the rating query or by taps in the rating dialog,
     * and its value is what gets sent on submit.
     */
    private int numberStar = 0;

    /**
     * The layout has to be set before ButterKnife binds the views, and initData uses both the
     * bound views and context, so these four steps must stay in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_detail);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    /**
     * 检查通知权限
     */
    private void checkNotifySetting() {
        // The banner tapped to open notification settings shows only while notifications are off
        // for this app.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            isOpen.setVisibility(View.GONE);
        } else {
            isOpen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开通知权限设置
     */
    private void openNotification() {
        // On Android O and later this opens the app's notification settings page. If no activity
        // accepts the intent, startActivity throws and the catch opens the app's details page
        // instead.
        try {
            //打开当前app通知页面
            Intent intent = new Intent();
            // Before O the intent gets no action, only the two extras below. A device that cannot
            // resolve it falls through to the catch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            }
            // Extras read by the settings screen of older platforms, added on every version.
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            //出现异常则跳转到应用设置界面
            Intent intent = new Intent();

            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI makes the details screen open for this app rather than for any app.
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * 从获取通知权限页面返回后---检查通知权限情况
     */
    @Override
    protected void onResume() {
        // Checking here as well as after creation updates the banner when the user comes back from
        // the settings page.
        super.onResume();
        checkNotifySetting();
    }

    /**
     * Reads the launch extras, wires every click to onClick, sets which panels show for the order
     * type, then starts the server calls; the Handler fills in the rest as replies arrive.
     */
    private void initData() {
        passengerUniqueCode = getIntent().getStringExtra("passengerUniqueCode");
        vehicleName = getIntent().getStringExtra("vehicleName");
        // A missing "type" extra is treated as 0, so the screen then behaves as an in-progress
        // order and starts polling.
        typeInt = getIntent().getIntExtra("type", 0);
        payStatus = getIntent().getStringExtra("payStatus");
        back.setOnClickListener(this);
        copy.setOnClickListener(this);
        other.setOnClickListener(this);
        toPay.setOnClickListener(this);
        outlinePay.setOnClickListener(this);
        again.setOnClickListener(this);
        evaluate.setOnClickListener(this);
        pj.setOnClickListener(this);
        callPhone.setOnClickListener(this);
        onlineConnect.setOnClickListener(this);
        lh.setOnClickListener(this);
        cancelOrder.setOnClickListener(this);
        reportShow.setOnClickListener(this);
        addOtherMoney.setOnClickListener(this);
        toPayDj.setOnClickListener(this);
        // The banner has its own listener instead of going through onClick.
        isOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotification();
            }
        });
        title.setText(vehicleName);
        // Only the types listed here change panels; any other value keeps the layout's default
        // visibility, but still loads the detail.
        switch (typeInt) {
            case 0://进行中
                stateTv.setVisibility(View.VISIBLE);
                linCompleted.setVisibility(View.GONE);
                relMoneyTotal.setVisibility(View.VISIBLE);
                linPay.setVisibility(View.GONE);
                other.setText("费用明细 >");
                break;
            case 1://完成
                linCancel.setVisibility(View.GONE);
                linPay.setVisibility(View.GONE);
                relMoneyTotal.setVisibility(View.VISIBLE);
                linCompleted.setVisibility(View.VISIBLE);
                other.setText("费用明细 >");
                pj.setVisibility(View.VISIBLE);
                lh.setVisibility(View.VISIBLE);
                // Only completed orders ask for an existing rating, since only they show the rate
                // button.
                passengerOrderCommentResult();
                break;
            case 2:
                linDriver.setVisibility(View.GONE);
                linCancel.setVisibility(View.GONE);
                relMoneyTotal.setVisibility(View.GONE);
                linPay.setVisibility(View.GONE);
                linCompleted.setVisibility(View.GONE);
                lh.setVisibility(View.VISIBLE);
                other.setText("已取消");
                // This must stay after other.setOnClickListener above, because setting a click
                // listener makes the view clickable again.
                other.setClickable(false);
                break;
        }
        // The service number and the detail load in parallel, and either reply may arrive first.
        OrderCustomerServciceMobile();
        personPassengerDetail();
        // Polling starts after 1 second and repeats every 10 seconds (1 s, 11 s, 21 s…). The run
        // happens on the Timer's own thread, and the reply reaches the views through the Handler.
        // The null check stops a second timer from starting.
        if (typeInt == 0 && timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    OrderStatusGet();
                }
            }, 1000, 10000);
        }
    }

    /***********************************************************************************************
     * 获取订单详情-加载订单详情
     **********************************************************************************************/
    public void personPassengerDetail() {
        // Loads the order detail by its code and posts message 1. A failure is ignored, so the
        // screen keeps its previous values. Message 30 calls it again to refresh.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uniqueCode", passengerUniqueCode);
        HttpRequest.personPassengerDetail(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                personPassengerDetailResult = (PersonPassengerDetailResult) responseObj;
                if (personPassengerDetailResult != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /***********************************************************************************************
     * 取消订单  检测是否需要收取定金违约
     **********************************************************************************************/
    public void GetCancelPencent(String passengerUniqueCode) {
        // First step of cancelling: asks the server for the penalty that cancelling would charge.
        // Message 191 then picks the dialog, and only a confirm in that dialog sends the real
        // cancel.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uniquecode", passengerUniqueCode);
        HttpRequest.GetCancelPencent(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                getCancelPencentResult = (GetCancelPencentResult) responseObj;
                if (getCancelPencentResult != null) {
                    handler.sendEmptyMessage(191);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /***********************************************************************************************
     * 取消订单
     **********************************************************************************************/
    public void CancelPassengerOrder(String passengerUniqueCode) {
        // Cancels the order. A non-null reply posts message 3, which closes the screen, and a
        // failure shows the server's error message.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uniquecode", passengerUniqueCode);
        HttpRequest.CancelPassengerOrder(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult deleteResult = (DeleteResult) responseObj;
                if (deleteResult != null) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /***********************************************************************************************
     * 查询收藏
     **********************************************************************************************/
    private void SearchPassengerDriverCollect(String driveUniqueCode) {
        // Looks up favourite records for the signed-in user and this driver (page 1, up to 20).
        // The user code comes from shared preferences and is empty when nothing is stored.
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "20");
        requestParams.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        requestParams.put("driveUniqueCode", driveUniqueCode);
        HttpRequest.passengerDriverCollect(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                passengerDriverCollectResult = (PassengerDriverCollectResult) responseObj;
                if (passengerDriverCollectResult != null) {
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /***********************************************************************************************
     * 收藏
     **********************************************************************************************/
    private void CreatePassengerDriverCollect(CreatePassengerDriverCollectBean bean) {
        // The bean is sent as a JSON body made by Gson rather than as form parameters.
        String json = new Gson().toJson(bean);
        HttpRequest.CreatePassengerDriverCollect(json, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                createPassengerDriverCollectResult = (CreatePassengerDriverCollectResult) responseObj;
                if (createPassengerDriverCollectResult != null) {
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /***********************************************************************************************
     * 取消收藏
     **********************************************************************************************/
    private void DeletePassengerDriverCollect(String dicUniqueCode) {
        // Removes the favourite by its record code. A failure is ignored, so the flag and icon
        // stay as they were.
        RequestParams requestParams = new RequestParams();
        requestParams.put("dicUniqueCode", dicUniqueCode);
        HttpRequest.DeletePassengerDriverCollect(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult deleteResult = (DeleteResult) responseObj;
                if (deleteResult != null) {
                    handler.sendEmptyMessage(8);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /***********************************************************************************************
     * 提交评价
     **********************************************************************************************/
    private void CreatePassengerOrderComment(CreatePassengerOrderCommentBean bean) {
        // Sends the rating as JSON; message 5 then hides the rate button. A failure is ignored and
        // the button stays visible.
        String json = new Gson().toJson(bean);
        HttpRequest.CreatePassengerOrderComment(json, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                createPassengerOrderCommentResult = (CreatePassengerOrderCommentResult) responseObj;
                if (createPassengerOrderCommentResult != null) {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /***********************************************************************************************
     * 查询评价
     **********************************************************************************************/
    private void passengerOrderCommentResult() {
        // Checks whether this user has already rated this order (page 1, up to 20). Message 4
        // reads only the first record.
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "20");
        requestParams.put("passengerOrderUniqueCode", passengerUniqueCode);
        requestParams.put("passengerUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.PassengerOrderComment(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                passengerOrderCommentResult = (PassengerOrderCommentResult) responseObj;
                if (passengerOrderCommentResult != null) {
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /***********************************************************************************************
     * 拉黑
     **********************************************************************************************/
    private void CreatePassengerDriverBlackList(CreatePassengerDriverBlackListBean bean) {
        // Sends the block request as JSON; message 9 stores the new record code.
        String json = new Gson().toJson(bean);
        HttpRequest.CreatePassengerDriverBlackList(json, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                createPassengerDriverBlackListResult = (CreatePassengerDriverBlackListResult) responseObj;
                if (createPassengerDriverBlackListResult != null) {
                    handler.sendEmptyMessage(9);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /***********************************************************************************************
     * 查询拉黑
     **********************************************************************************************/
    private void SearchPassengerDriverBlackList(String driveUniqueCode) {
        // Same paging and user code as the favourite search, but against the block list; the reply
        // goes to message 10.
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "20");
        requestParams.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        requestParams.put("driveUniqueCode", driveUniqueCode);
        HttpRequest.passengerDriverBlackList(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                passengerDriverBlackListResult = (PassengerDriverBlackListResult) responseObj;
                if (passengerDriverBlackListResult != null) {
                    handler.sendEmptyMessage(10);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /***********************************************************************************************
     * 取消拉黑
     **********************************************************************************************/
    private void DeletePassengerDriverBlackList(String dicUniqueCode) {
        // Removes the block by its record code; message 11 clears the flag.
        RequestParams requestParams = new RequestParams();
        requestParams.put("dicUniqueCode", dicUniqueCode);
        HttpRequest.DeletePassengerDriverBlackList(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult deleteResult = (DeleteResult) responseObj;
                if (deleteResult != null) {
                    handler.sendEmptyMessage(11);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /**
     * 再来一单
     */
    private void getDicVehicle() {
        // Fetches the vehicle dictionary for a repeat order; message 12 finds this vehicle's
        // position in it and opens the picker.
        RequestParams requestParams = new RequestParams();
        HttpRequest.getDicVehicle(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dicVehicleResult = (DicVehicleResult) responseObj;
                if (dicVehicleResult.getResultData() != null) {
                    handler.sendEmptyMessage(12);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /***********************************************************************************************
     * 发起线下支付
     **********************************************************************************************/
    public void OffinePay(String passengerUniqueCode) {
        // Starts an offline payment. Only a reply whose result flag is true counts as success; a
        // false or missing reply shows the failure toast instead.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uniquecode", passengerUniqueCode);
        HttpRequest.OffinePay(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                OffinePayResult offinePayResult = (OffinePayResult) responseObj;
                if (offinePayResult != null && offinePayResult.isResultData()) {
                    handler.sendEmptyMessage(21);
                } else {
                    showToast("发起线下支付失败！");
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /***********************************************************************************************
     * 获取订单信息
     **********************************************************************************************/
    public void OrderStatusGet() {
        // Polled by the timer and called again when PaymentActivity returns 104. Each reply goes
        // to message 22, which redraws the state, the cancel and pay areas and the offline flag.
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderuniqueCode", passengerUniqueCode);
        HttpRequest.OrderStatusGet(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                orderStatusGetResult = (OrderStatusGetResult) responseObj;
                if (orderStatusGetResult != null) {
                    handler.sendEmptyMessage(22);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /***********************************************************************************************
     * 获取报工列表
     **********************************************************************************************/
    public void PassengerWorkRecord() {
        // Page size 10000 pulls every work record in one page, so the total in message 27 covers
        // them all.
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "10000");
        requestParams.put("passengerOrderUniqueCode", passengerUniqueCode);
        HttpRequest.PassengerWorkRecord(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                passengerWorkRecordResult = (PassengerWorkRecordResult) responseObj;
                if (passengerWorkRecordResult != null) {
                    handler.sendEmptyMessage(27);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /***********************************************************************************************
     * 乙方发起附加费
     **********************************************************************************************/
    public void AddachPassengerOrder(String uniqueMoney, String addachNote) {
        // Adds an extra fee with an amount and a note; message 30 reloads the detail.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uniquecode", passengerUniqueCode);
        requestParams.put("uniquemoney", uniqueMoney);
        requestParams.put("addachnote", addachNote);
        HttpRequest.AddachPassengerOrder(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult deleteResult = (DeleteResult) responseObj;
                if (deleteResult != null) {
                    handler.sendEmptyMessage(30);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /***********************************************************************************************
     * 甲方处理附加费
     **********************************************************************************************/
    public void ChangeEWaiFeiYong(String otherAmount) {
        // Changes the extra fee amount only, without a note; it shares message 30 with adding one.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uniquecode", passengerUniqueCode);
        requestParams.put("otheramount", otherAmount);
        HttpRequest.ChangeEWaiFeiYong(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult deleteResult = (DeleteResult) responseObj;
                if (deleteResult != null) {
                    handler.sendEmptyMessage(30);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }
    /***********************************************************************************************
     * 获取客服电话
     **********************************************************************************************/
    public void OrderCustomerServciceMobile() {
        // Only stores the service number; the online-contact button reads it later and never waits
        // for it.
        RequestParams requestParams = new RequestParams();
        HttpRequest.OrderCustomerServciceMobile(requestParams, new ResponseCallback() {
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

    /**
     * Linear search for the first dictionary entry whose name equals vehicleName. It stores that
     * index in typePos and reports whether one was found; with no match typePos is left unchanged.
     */
    private boolean hasTypePos() {
        boolean isHas = false;
        for (int i = 0; i < dicVehicleResult.getResultData().size(); i++) {
            if (vehicleName.equals(dicVehicleResult.getResultData().get(i).getDictName())) {
                typePos = i;
                isHas = true;
                break;
            }
        }
        return isHas;
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here ends polling; without it the timer thread would keep sending
        // status requests after the screen closed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Every bound button except the notification banner arrives here, chosen by view id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.copy://复制订单编号
                // Copies the order number only once one is shown, so nothing is copied before the
                // detail loads.
                if (!TextUtils.isEmpty(orderNumber.getText().toString())) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setText(orderNumber.getText().toString());
                    }
                    ToastUtil.showText(context, "复制成功");
                }
                break;
            case R.id.to_pay:
                // Online payment is blocked once offline payment is known; otherwise
                // PaymentActivity opens with request code 103, whose result 104 triggers a status
                // refresh.
                if (isOutline) {
                    ToastUtil.showText(context, "您已发起线下支付");
                } else {
                    Intent intentpzl = new Intent(context, PaymentActivity.class);
                    intentpzl.putExtra("passengerUniqueCode", passengerUniqueCode);
                    intentpzl.putExtra("payamount", payamount);
                    startActivityForResult(intentpzl, 103);
                }
                break;
            case R.id.outline_pay:
                OffinePay(passengerUniqueCode);
                break;
            case R.id.call_phone://联系司机-电话
                // Dials the driver only when the detail holds a non-empty mobile number.
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    if (!TextUtils.isEmpty(personPassengerDetailResult.getResultData().get(0).getMobile())) {
                        callPhone(personPassengerDetailResult.getResultData().get(0).getMobile());
                    }
                }
                break;
            case R.id.online_connect://客服连线
                // Uses the service number from the server when it has arrived, and a fixed number
                // when it has not.
                if(orderCustomerServciceMobileResult!=null){
                    callPhone(orderCustomerServciceMobileResult.getResultData());
                }else{
                    callPhone("13800000000");
                }
                break;
            case R.id.cancel_order:
                // Asks for the penalty first; the dialog shown depends on the reply, so nothing is
                // cancelled on this tap.
                GetCancelPencent(passengerUniqueCode);
                break;
            case R.id.other:
                // The fee dialog reads the detail, so it opens only once the detail has loaded.
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    showMoneyDetailDialog();
                }
                break;
            case R.id.report_show:
                // Work records are fetched only after the detail has loaded.
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    PassengerWorkRecord();
                }
                break;
            case R.id.again:
                // Starts the repeat-order flow; this screen closes once message 12 opens the
                // vehicle picker.
                getDicVehicle();
                break;
            case R.id.evaluate:
                showEvaluateDialog();
                break;
            case R.id.pj:
                // Toggles the favourite using the current flag. The new state is applied only when
                // the server replies, in message 7 or 8.
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    if (!isCollection) {
                        CreatePassengerDriverCollectBean bean = new CreatePassengerDriverCollectBean();
                        bean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                        bean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                        bean.setDriverUniqueCode(personPassengerDetailResult.getResultData().get(0).getDriverUniqueCode());
                        CreatePassengerDriverCollect(bean);
                    } else {
                        DeletePassengerDriverCollect(collectUniqueCode);//收藏编号
                    }
                }
                break;
            case R.id.lh:
                showLHDialog();
                break;
            case R.id.to_pay_dj:
                // Opens the deposit payment with the deposit code and amount from the detail,
                // under request code 105, which onActivityResult pairs with result 106.
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    Intent intent = new Intent(context, DepositPaymentActivity.class);
                    intent.putExtra("dingJinId", personPassengerDetailResult.getResultData().get(0).getDeposituniquecode());
                    intent.putExtra("dingjin", personPassengerDetailResult.getResultData().get(0).getDepositamount());
                    startActivityForResult(intent, 105);
                }
                break;
            case R.id.add_other_money:
                // Example: with no confirmed fee yet, or a fee of "0", the dialog opens in add
                // mode with a note field. After 150 has been confirmed, the next tap opens change
                // mode.
                if (!TextUtils.isEmpty(addExtraMoney) && !"0".equals(addExtraMoney)) {
                    showAddOtherDialog(false);
                } else {
                    showAddOtherDialog(true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 with 104 means PaymentActivity finished, so the status is fetched again. 105 with
        // 106 means the deposit screen reported back. Every other pair falls to the last branch.
        if (requestCode == 103 && resultCode == 104) {
            OrderStatusGet();
        } else if (requestCode == 105 && resultCode == 106) {
            // Only the text "success" in "PAYState" counts as paid: the deposit button is hidden
            // and payStatus cleared, so later polls keep it hidden.
            String payCode = data.getStringExtra("PAYState");
            if (!TextUtils.isEmpty(payCode) && "success".equals(payCode)) {
                toPayDj.setVisibility(View.GONE);
                payStatus = "";
            } else {
                showToast("支付取消");
                return;
            }
        } else {
            // Any other request code or result, including a plain back from either payment screen,
            // shows the cancelled-payment toast.
            showToast("支付取消");
            return;
        }
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 附加费
     *
     * @param isAdd true新增附加费  false修改附加费
     */
    public void showAddOtherDialog(boolean isAdd) {
        // Builds a full-width dialog at the bottom of the screen. In add mode it sends amount and
        // note through AddachPassengerOrder; in change mode it sends only the amount through
        // ChangeEWaiFeiYong.
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_other, null);
        ImageView close = view.findViewById(R.id.close);
        Button confirm = view.findViewById(R.id.confirm);
        EditText number = view.findViewById(R.id.number);
        EditText remark = view.findViewById(R.id.remark);
        LinearLayout linRemark = view.findViewById(R.id.lin_remark);
        // The note row is shown only in add mode, and in change mode its text is never sent.
        if (isAdd) {
            linRemark.setVisibility(View.VISIBLE);
        } else {
            linRemark.setVisibility(View.GONE);
        }
        // Prefills the last confirmed amount, so a change starts from the current figure.
        if (!TextUtils.isEmpty(addExtraMoney)) {
            number.setText(addExtraMoney);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty amount keeps the dialog open with a toast; no other check is made on
                // the input.
                if (TextUtils.isEmpty(number.getText().toString())) {
                    ToastUtil.showText(context, "附加费不能为空");
                } else {
                    if (isAdd) {
                        AddachPassengerOrder(number.getText().toString(),remark.getText().toString());
                    } else {
                        ChangeEWaiFeiYong(number.getText().toString());
                    }
                    // The amount is stored as soon as the request is sent, before any reply, so it
                    // decides the next dialog mode even if the server rejects it.
                    addExtraMoney = number.getText().toString();
                    dialog.dismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // The window is stretched to the full display width, sized to its content in height, and
        // anchored to the bottom.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 报工表
     */
    public void showReportListDialog(double total) {
        personPassengerDetailResult.getResultData().get(0).getPriceunit();
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report_list, null);
        final ImageView close = view.findViewById(R.id.close);
        final ListView listView = view.findViewById(R.id.list_view);
        TextView totals = view.findViewById(R.id.total);
        // The total comes from message 27's sum. The unit is fixed to hours here and in the
        // adapter below.
        totals.setText("总：" + total + "小时");
        // The adapter shows the work-record list stored by PassengerWorkRecord.
        ReportListAdapter reportListAdapter = new ReportListAdapter(context, passengerWorkRecordResult.getResultData(), "小时");
        listView.setAdapter(reportListAdapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 金额明细表
     */
    private void showMoneyDetailDialog() {
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_money_total, null);
        ImageView close = view.findViewById(R.id.close);
        TextView type = view.findViewById(R.id.type);
        TextView price = view.findViewById(R.id.price);
        TextView qiPrice = view.findViewById(R.id.start_price);
        TextView fujuString = view.findViewById(R.id.fuju_string);
        TextView fujuTips = view.findViewById(R.id.fuju_tips);
        TextView addMoney = view.findViewById(R.id.add_money);
        TextView otherMoneyRemark = view.findViewById(R.id.tv_remark);
        TextView coupon = view.findViewById(R.id.coupon);
        RelativeLayout relCoupon = view.findViewById(R.id.rel_coupon);
        TextView other_money = view.findViewById(R.id.other_money);
        // An empty start amount shows "0" rather than a blank row.
        if(!TextUtils.isEmpty(personPassengerDetailResult.getResultData().get(0).getQiamount())){
            qiPrice.setText(personPassengerDetailResult.getResultData().get(0).getQiamount());
        }else{
            qiPrice.setText("0");
        }
        // An empty extra amount hides its row. When there is one, the remark text is cleared.
        if(!TextUtils.isEmpty(personPassengerDetailResult.getResultData().get(0).getOtheramount())){
            other_money.setText(personPassengerDetailResult.getResultData().get(0).getOtheramount());
            otherMoneyRemark.setText("");
        }else{
            other_money.setVisibility(View.GONE);
        }
        type.setText(vehicleName);
        // Unit price with two decimals, then the unit and the duration. Example: 200 per "小时" for
        // interval "8" shows "200.00/小时*8".
        price.setText(String.format("%.2f", personPassengerDetailResult.getResultData().get(0).getUnitPrice()) + "/" + personPassengerDetailResult.getResultData().get(0).getPriceunit() +
                "*" + personPassengerDetailResult.getResultData().get(0).getTimeinterval());
        coupon.setText(personPassengerDetailResult.getResultData().get(0).getDisamount());
        fujuString.setText(personPassengerDetailResult.getResultData().get(0).getAccessprice());
        // The access-price tip appears only when the detail has an access price; otherwise it
        // keeps the layout's visibility.
        if(!TextUtils.isEmpty(personPassengerDetailResult.getResultData().get(0).getAccessprice())){
            fujuTips.setVisibility(View.VISIBLE);
        }
        // The urgent amount is always shown, with two decimals.
        addMoney.setText(String.format("%.2f", personPassengerDetailResult.getResultData().get(0).getUrgentamount()));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 提示取消订单
     */
    private void showTipOrderDialog(String str) {
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_uppershelf, null);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView update = view.findViewById(R.id.update);
        // The penalty text from the server goes into the message unchanged; for example "30" reads
        // "取消订单需要扣除30定金，是否继续？".
        update.setText("取消订单需要扣除"+str+"定金，是否继续？");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming here sends the cancel at once; message 3 shows the toast and closes
                // the screen.
                CancelPassengerOrder(passengerUniqueCode);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Three quarters of the screen width, dividing first in integers: a 1080-pixel screen
        // gives 1080 / 4 * 3 = 810.
        params.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * 取消订单
     */
    private void showCancelDialog() {
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_uppershelf, null);
        TextView update = view.findViewById(R.id.update);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        update.setText("是否取消该订单？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel is sent only after the detail has loaded; the dialog closes either
                // way.
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    CancelPassengerOrder(passengerUniqueCode);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * 拉黑
     */
    private void showLHDialog() {
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_uppershelf, null);
        TextView update = view.findViewById(R.id.update);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        // The wording follows isBlack, which the block search or the last block or unblock reply
        // set.
        if (isBlack) {
            update.setText("是否取消拉黑该司机？");
        } else {
            update.setText("是否拉黑该司机？");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    // A blocked driver is unblocked through the stored record code; otherwise a
                    // new block is built from the stored company and user codes and the detail's
                    // driver code.
                    if (isBlack) {
                        DeletePassengerDriverBlackList(BlackUniqueCode);//黑名单编号
                    } else {
                        CreatePassengerDriverBlackListBean bean = new CreatePassengerDriverBlackListBean();
                        bean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                        bean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                        bean.setDriverUniqueCode(personPassengerDetailResult.getResultData().get(0).getDriverUniqueCode());
                        CreatePassengerDriverBlackList(bean);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * 评论弹窗
     */
    private void showEvaluateDialog() {
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_evaluate, null);
        ImageView close = view.findViewById(R.id.close);
        Button confirm = view.findViewById(R.id.confirm);
        ImageView star1 = view.findViewById(R.id.star1);
        ImageView star2 = view.findViewById(R.id.star2);
        ImageView star3 = view.findViewById(R.id.star3);
        ImageView star4 = view.findViewById(R.id.star4);
        ImageView star5 = view.findViewById(R.id.star5);
        // An existing rating lights that many stars and hides the submit button, so the dialog
        // only displays it. A value outside 1 to 5 lights none.
        if (numberStar > 0) {
            confirm.setVisibility(View.GONE);
            switch (numberStar) {
                case 1:
                    star1.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    break;
                case 2:
                    star1.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    star2.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    break;
                case 3:
                    star1.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    star2.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    star3.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    break;
                case 4:
                    star1.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    star2.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    star3.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    star4.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    break;
                case 5:
                    star1.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    star2.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    star3.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    star4.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    star5.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                    break;
            }
        }
        // Each star sets numberStar to its own position, lights every star up to it, and dims the
        // rest. Example: tapping the third lights stars one to three.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStar = 1;
                star1.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star2.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_down));
                star3.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_down));
                star4.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_down));
                star5.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_down));
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStar = 2;
                star1.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star2.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star3.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_down));
                star4.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_down));
                star5.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_down));
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStar = 3;
                star1.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star2.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star3.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star4.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_down));
                star5.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_down));
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStar = 4;
                star1.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star2.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star3.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star4.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star5.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_down));
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStar = 5;
                star1.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star2.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star3.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star4.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
                star5.setBackground(ContextCompat.getDrawable(context, R.mipmap.star_light));
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever numberStar holds (0 if no star was tapped) with fixed content "好"
                // and the user code from preferences. The dialog closes whether or not a request
                // went out.
                if (personPassengerDetailResult != null && personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    CreatePassengerOrderCommentBean bean = new CreatePassengerOrderCommentBean();
                    bean.setPassengerUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                    bean.setContent("好");
                    bean.setStarLevel(numberStar);
                    bean.setPassengerOrderUniqueCode(passengerUniqueCode);
                    CreatePassengerOrderComment(bean);
                }
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Same bottom, full-width window as the other sheet dialogs here.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
