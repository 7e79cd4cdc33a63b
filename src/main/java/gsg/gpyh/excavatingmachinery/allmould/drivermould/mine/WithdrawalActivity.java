/*
 * Lets a driver request a withdrawal, by Alipay or WeChat, of up to the amount passed in the
 * launching intent. On start it asks for a service-fee rate through a dictionary lookup and shows
 * the fee live as the amount is typed. Pressing submit validates the amount, then either opens an
 * Alipay account dialog or starts WeChat authorization, whose reply arrives as an EventBus Event
 * and opens a WeChat dialog. Either dialog fills a CompanyWithDrawBean and posts it as JSON.
 * Success callbacks and the event reach the UI through the handler, where code 1 means submitted,
 * 2 means fee loaded and 3 means show the WeChat dialog.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.CompanyWithDrawBean;
import gsg.gpyh.excavatingmachinery.databean.Event;
import gsg.gpyh.excavatingmachinery.dataresult.CompanyWithDrawResult;
import gsg.gpyh.excavatingmachinery.dataresult.DictionaryResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.AppConfig;
import gsg.gpyh.excavatingmachinery.util.CalcUtils;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 司机提现
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.image_zhi)
    ImageView imageZhi;
    @BindView(R.id.lin_zhi)
    LinearLayout linZhi;
    @BindView(R.id.image_wei)
    ImageView imageWei;
    @BindView(R.id.lin_wei)
    LinearLayout linWei;
    @BindView(R.id.real_num)
    EditText realNum;
    @BindView(R.id.bt_all)
    TextView btAll;
    @BindView(R.id.can_get)
    TextView canGet;
    @BindView(R.id.other)
    TextView other;
    @BindView(R.id.to_get)
    Button toGet;
    /**
     * Last fee lookup reply; only message 2 reads it, to derive servicePrice.
     */
    DictionaryResult dictionaryResult;
    //服务费
    private double servicePrice;
    /**
     * 0 selects Alipay and 1 selects WeChat; it drives both the tick icons in setChange and which
     * flow the submit button starts.
     */
    private int type;
    private Context context;
    /**
     * Upper bound for a withdrawal, read from the intent extra "myNumber"; when the extra is
     * absent it is 0, so every amount fails the checks in onClick.
     */
    private double myNumber;
    /**
     * Validated amount kept in a field because the dialog confirm buttons read it later, after
     * onClick has returned.
     */
    double Amount = 0;
    private CompanyWithDrawResult companyWithDrawResult;
    /**
     * Most recent authorization event, held here so message 3 can pass it to showWeChatDialog.
     */
    private Event weChatEvent;


    /**
     * Built on the main thread with no explicit Looper, so handleMessage runs on the main thread
     * even when the network or EventBus callbacks post from elsewhere.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("发起提现成功，等待审核");
                    finish();
                    break;
                case 2:
                    if (dictionaryResult != null && dictionaryResult.getResultData() != null && dictionaryResult.getResultData().size() > 0) {
                        // The dictionary value is divided by 100 to get a rate; for example a
                        // value of 2 gives 0.02.
                        servicePrice = CalcUtils.divide(Double.valueOf(dictionaryResult.getResultData().get(0).getDictNumberValue()), Double.valueOf(100));
                    }
                    break;
                case 3:
                    showWeChatDialog(weChatEvent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_withdrawal);
        ButterKnife.bind(this);
        context = this;
        // Registering here and unregistering in onDestroy bounds the window in which onEvent can
        // fire.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        type = 0;
        setChange();
        // The label shows the raw double, so 120 appears as "120.0".
        myNumber = getIntent().getDoubleExtra("myNumber", 0);
        canGet.setText("本次可提现" + myNumber + "元");
        back.setOnClickListener(this);
        toGet.setOnClickListener(this);
        linWei.setOnClickListener(this);
        linZhi.setOnClickListener(this);
        btAll.setOnClickListener(this);
        realNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the setText from the "all" button, so the fee
                // label always follows the box.
                if (editable.length() > 0) {
                    try {
                        // With a rate of 0.02, typing 150 gives 3.0, shown as "3.00"; input that
                        // does not parse, such as a lone ".", throws and is swallowed, leaving the
                        // previous label in place.
                        double d = CalcUtils.multiply(Double.parseDouble(editable.toString()), servicePrice);
                        DecimalFormat df = new DecimalFormat("0.00");
                        String str = df.format(d);
                        other.setText("服务费：" + str + "元");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    other.setText("服务费：0元");
                }

            }
        });
        // Sent after the watcher is attached; until the reply arrives every typed amount shows a
        // fee of 0.00.
        Dictionary();
    }

    //修改选择状态
    public void setChange() {
        if (type == 0) {//支付宝
            imageZhi.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
            imageWei.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.no_gou));
        } else {//微信
            imageZhi.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.no_gou));
            imageWei.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_zhi:
                type = 0;
                setChange();
                break;
            case R.id.lin_wei:
                type = 1;
                setChange();
                break;
            case R.id.bt_all:
                // Fills the box with the full cap, e.g. "120.0", which parses back to the same
                // value and so passes the cap check below.
                realNum.setText(myNumber + "");
                break;
            case R.id.to_get:
                // Checks run in order: empty, unparseable, not positive, above the cap; each one
                // toasts and stops before any dialog or authorization starts.
                if (TextUtils.isEmpty(realNum.getText().toString())) {
                    ToastUtil.showText(context, "提现金额不能为空");
                    return;
                }

                try {
                    Amount = Double.parseDouble(realNum.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showText(context, "请输入正确的提现金额");
                    return;
                }
                if (Amount <= 0) {
                    ToastUtil.showText(context, "提现金额需大于0元");
                    return;
                }
                if (Amount > myNumber) {
                    ToastUtil.showText(context, "金额不得大于可提现金额");
                    return;
                }

                if (type == 0) {
                    showInputZhiDialog();
                } else {
                    // WeChat does not open a dialog here; the dialog appears only after onEvent
                    // receives the authorization result.
                    wxLogin();
                }

                break;
        }
    }

    //微信授权
    private void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // A new API instance per request, keyed by the app id from AppConfig.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, AppConfig.getWECHATID());
        wxapi.sendReq(req);
    }

    @Subscribe
    public void onEvent(Event event) {
        weChatEvent = event;
        // Hands the event to the handler so that showWeChatDialog builds its dialog on the main
        // thread.
        handler.sendEmptyMessage(3);
    }

    //支付宝发起提现信息填写
    private void showInputZhiDialog() {
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_input_zhi, null);
        TextView confirm = v.findViewById(R.id.confirm);
        TextView cancel = v.findViewById(R.id.cancel);
        final EditText user = v.findViewById(R.id.user);
        final EditText name = v.findViewById(R.id.name);
        // Prefills the account and name saved by an earlier confirm.
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("payUser", ""))) {
            user.setText(SharedPreferencesHelper.getInstance().getString("payUser", ""));
        }
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("payName", ""))) {
            name.setText(SharedPreferencesHelper.getInstance().getString("payName", ""));
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(user.getText().toString())) {
                    ToastUtil.showText(context, "请输入支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtil.showText(context, "请输入支付宝姓名");
                    return;
                }
                // Both values are saved only after both have passed the empty checks, so the next
                // prefill never holds a half-entered pair.
                SharedPreferencesHelper.getInstance().putString("payUser", user.getText().toString());
                SharedPreferencesHelper.getInstance().putString("payName", name.getText().toString());

                CompanyWithDrawBean bean = new CompanyWithDrawBean();
                // Company codes come from preferences and default to an empty string when absent.
                bean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                bean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                bean.setAmount(Amount);
                bean.setPayTool("支付宝");
                bean.setAliAccount(user.getText().toString());
                bean.setAliName(name.getText().toString());
                DriverWithDraw(bean);

                // Dismissed as soon as the request is sent; the outcome is reported later by a
                // toast from the callback.
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        // Integer division happens first, so 1080 pixels gives 270 * 3 = 810, and 1081 pixels also
        // gives 810.
        lp.width = d.widthPixels / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    //微信发起提现信息填写
    private void showWeChatDialog(Event event) {
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_wechat, null);
        TextView confirm = v.findViewById(R.id.confirm);
        TextView cancel = v.findViewById(R.id.cancel);
        final TextView user = v.findViewById(R.id.user);
        final EditText name = v.findViewById(R.id.name);
        ImageView image = v.findViewById(R.id.image);
        // Without an event the nickname and avatar stay empty, and the confirm check further down
        // blocks submission.
        if (event !=null) {
            user.setText(event.getNickname());
            Glide.with(context).load(event.getHeadimgurl()).centerCrop().into(image);
        }

        if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("weChatName", ""))) {
            name.setText(SharedPreferencesHelper.getInstance().getString("weChatName", ""));
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(name.getText().toString())) {
                    showToast("请输入真实姓名");
                    return;
                }
                // Without an openid the dialog stays open and nothing is sent or shown.
                if (event ==null || event.getOpenid() == null){
                    return;
                }

                CompanyWithDrawBean bean = new CompanyWithDrawBean();
                bean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                bean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                bean.setSerial("");
                bean.setAmount(Amount);
                bean.setPayTool("微信");
                // The real name entered for WeChat is sent in the aliName field as well.
                bean.setAliName(name.getText().toString());
                bean.setWxCode(event.getOpenid());
                SharedPreferencesHelper.getInstance().putString("weChatName", name.getText().toString());
                DriverWithDraw(bean);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    //提交提现信息
    public void DriverWithDraw(CompanyWithDrawBean bean) {

        // The whole bean is serialized with Gson and sent as the request body.
        String json = new Gson().toJson(bean);
        HttpRequest.DriverWithDraw(json, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                companyWithDrawResult = (CompanyWithDrawResult) responseObj;
                // A null result shows nothing and keeps the screen open. A non-null result shows
                // the success toast and finishes the activity.
                // The handler is null once the screen is closed.
                if (companyWithDrawResult != null && handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // Failure shows the server message directly from the callback instead of going
                // through the handler.
                showToast(failuer.getEmsg());
            }
        });
    }

    //获取服务费
    public void Dictionary() {
        RequestParams params = new RequestParams();
        // Asks for one row of the WithdrawalSevicePrice entry; message 2 reads only that first
        // row.
        params.put("currentPage", "1");
        params.put("pageSize", "1");
        params.put("dictCode", "WithdrawalSevicePrice");
        HttpRequest.Dictionary(params, new ResponseCallback() {

            @Override
            public void onSuccess(Object responseObj) {
                dictionaryResult = (DictionaryResult) responseObj;
                if (dictionaryResult != null && handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and nulls the handler so the null checks in the callbacks post
        // nothing after the screen closes.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
