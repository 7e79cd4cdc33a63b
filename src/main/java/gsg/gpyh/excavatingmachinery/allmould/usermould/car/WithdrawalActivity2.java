/*
 * Runs a withdrawal screen where the user asks to cash out an amount no larger than the balance
 * passed in the launching intent, paid either to an account entered in a dialog (type 0) or
 * through WeChat (type 1). On start it fetches a service-fee rate, and a text watcher shows the
 * fee for each typed amount. Network replies and EventBus events reach the UI through the handler
 * as messages 1 to 3. Submitting validates the amount into Amount and opens a payout dialog, which
 * posts a CompanyWithDrawBean; a successful reply toasts and closes the screen. onDestroy drops
 * the handler and unregisters from EventBus.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class WithdrawalActivity2 extends BaseActivity implements View.OnClickListener {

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
     * Selected payout option: 0 for the account dialog, 1 for WeChat. setChange reads it to swap
     * the check icons, and submit reads it to choose the path.
     */
    private int type;

    private Context context;

    /**
     * Last validated amount; the existing note at the submit check explains why it is a field.
     */
    double Amount = 0.0;

    /**
     * Latest auth Event, written by onEvent and read when message 3 is handled.
     */
    private Event weChatEvent;

    /**
     * Upper bound for a withdrawal, read from the intent in initData; with no extra it stays 0.0,
     * so every positive amount is then rejected.
     */
    private double myNumber;

    private CompanyWithDrawResult companyWithDrawResult;

    /**
     * Fee rate as a fraction, set by message 2; until that arrives it is 0.0, so the fee always
     * shows 0.00.
     */
    private double servicePrice;

    DictionaryResult dictionaryResult;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Posting
     * here moves work from callbacks onto that thread: 1 = withdrawal accepted, 2 = fee rate
     * loaded, 3 = WeChat auth arrived.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("发起提现成功，等待审核");
                    finish();
                    break;
                case 2:
                    // Only the first dictionary entry is used; a null or empty result leaves
                    // servicePrice unchanged.
                    if (dictionaryResult != null && dictionaryResult.getResultData() != null && dictionaryResult.getResultData().size() > 0) {
                        // The stored number is passed to CalcUtils.divide with 100.0 and kept as
                        // the rate.
                        servicePrice = CalcUtils.divide(dictionaryResult.getResultData().get(0).getDictNumberValue(), 100.0);
                    }
                    break;
                case 3:
                    showWeChatDialog(weChatEvent);
                    break;
                    default:
                        break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_withdrawal);
        // Must run before initData, which touches the bound views; context is set next because
        // setChange needs it for the drawables.
        ButterKnife.bind(this);
        context = this;
        // Registered before any WeChat request can be sent, so the auth Event is not missed.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        type = 0;
        setChange();
        // Concatenating the double gives text such as "50.0" rather than "50.00".
        myNumber = getIntent().getDoubleExtra("myNumber", 0.00);
        canGet.setText("本次可提现" + myNumber + "元");
        back.setOnClickListener(this);
        toGet.setOnClickListener(this);
        linWei.setOnClickListener(this);
        linZhi.setOnClickListener(this);
        btAll.setOnClickListener(this);
        realNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input such as "." or "-" fails to parse; the catch below then leaves the
                // previous fee text in place.
                if (s.length() > 0) {
                    try {
                        double a = CalcUtils.multiply(Double.parseDouble(s.toString()), servicePrice);//相乘
                        // For example, a product of 1.5 prints as "1.50".
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                        String s1 = decimalFormat.format(a);//format 返回的是字符串
                        other.setText("服务费：" + s1 + "元");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    other.setText("服务费：0元");
                }
            }
        });
        // Runs once per screen creation; its reply sets servicePrice through message 2.
        Dictionary();
    }

    public void setChange() {
        if (type == 0) {
            imageZhi.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
            imageWei.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.no_gou));
        } else {
            imageZhi.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.no_gou));
            imageWei.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_all:
                // Putting the balance in the field also fires the text watcher, so the fee
                // updates.
                realNum.setText(myNumber + "");
                break;
            case R.id.lin_wei:
                type = 1;
                setChange();
                break;
            case R.id.lin_zhi:
                type = 0;
                setChange();
                break;
            case R.id.to_get:
                if (TextUtils.isEmpty(realNum.getText().toString())) {
                    ToastUtil.showText(context, "提现金额不能为空");
                    return;
                }
                // Amount is a field because the dialog callbacks read it later. If parsing fails,
                // it becomes 0.0, which the next check rejects.
                try {
                    Amount = Double.parseDouble(realNum.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Amount = 0.0;
                }
                if (Amount <= 0) {
                    ToastUtil.showText(context, "提现金额需大于0元");
                    return;
                }
                // An amount exactly equal to the balance is allowed.
                if (Amount > myNumber) {
                    ToastUtil.showText(context, "金额不得大于可提现金额");
                    return;
                }
                if (type == 0) {
                    showInputZhiDialog();
                } else {
                    // No dialog opens here; the WeChat dialog appears only after an Event arrives
                    // in onEvent.
                    wxLogin();
                }
                break;
        }
    }

    //输入支付宝
    private void showInputZhiDialog() {
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_zhi, null);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        EditText user = view.findViewById(R.id.user);
        EditText name = view.findViewById(R.id.name);
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("payUser", ""))) {
            user.setText(SharedPreferencesHelper.getInstance().getString("payUser", ""));
        }
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("payName", ""))) {
            name.setText(SharedPreferencesHelper.getInstance().getString("payName", ""));
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(user.getText().toString())) {
                    ToastUtil.showText(context,"请输入支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtil.showText(context,"请输入支付宝姓名");
                    return;
                }
                SharedPreferencesHelper.getInstance().putString("payUser", user.getText().toString());
                SharedPreferencesHelper.getInstance().putString("payName", name.getText().toString());
                CompanyWithDrawBean companyWithDrawBean = new CompanyWithDrawBean();
                companyWithDrawBean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                companyWithDrawBean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                companyWithDrawBean.setAmount(Amount);
                companyWithDrawBean.setPayTool("支付宝");
                companyWithDrawBean.setAliAccount(user.getText().toString());
                companyWithDrawBean.setAliName(name.getText().toString());
                CompanyWithDraw(companyWithDrawBean);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Integer division runs first: a 1080-pixel screen gives 1080 / 4 * 3 = 810, and 1081 also
        // gives 810.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    //获取微信信息
    private void wxLogin() {
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.getWECHATID());
        api.sendReq(req);
    }

    //授权成功后返回信息
    @Subscribe
    public void onEvent(Event event) {
        this.weChatEvent = event;
        handler.sendEmptyMessage(3);
    }

    //微信绑定信息
    private void showWeChatDialog(Event event) {
        Dialog dialog = new Dialog(this, R.style.testDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wechat, null);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView userView = view.findViewById(R.id.user);
        ImageView headImage = view.findViewById(R.id.image);
        EditText name = view.findViewById(R.id.name);
        if (event != null) {
            userView.setText(event.getNickname());
            Glide.with(this).load(event.getHeadimgurl()).centerCrop().into(headImage);
        }
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("weChatName", ""))) {
            name.setText(SharedPreferencesHelper.getInstance().getString("weChatName", ""));
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(name.getText().toString())) {
                    showToast("请输入真实姓名");
                    return;
                }
                // Without an openid, confirm does nothing and the dialog stays open.
                if (event == null || event.getOpenid() == null) {
                    return;
                }
                CompanyWithDrawBean companyWithDrawBean = new CompanyWithDrawBean();
                companyWithDrawBean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                companyWithDrawBean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                companyWithDrawBean.setAmount(Amount);
                companyWithDrawBean.setPayTool("微信");
                companyWithDrawBean.setAliName(name.getText().toString());
                companyWithDrawBean.setWxCode(event.getOpenid());
                CompanyWithDraw(companyWithDrawBean);
                // The name is saved after the request starts, so it pre-fills the next dialog even
                // if the request fails.
                SharedPreferencesHelper.getInstance().putString("weChatName", name.getText().toString());
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Sends the bean as JSON. Only a non-null reply while the screen is alive triggers message 1;
     * a failure shows the error text and keeps the screen open.
     */
    public void CompanyWithDraw(CompanyWithDrawBean companyWithDrawBean) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(companyWithDrawBean);
        HttpRequest.CompanyWithDraw(jsonString, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                companyWithDrawResult = (CompanyWithDrawResult) responseObj;
                // The handler is null once the screen is closed.
                if (companyWithDrawResult != null && handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    //获取提现服务费率
    public void Dictionary() {
        RequestParams params = new RequestParams();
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
        if (handler != null) {
            // Drops queued messages, so a pending finish or dialog does not run after destroy.
            handler.removeCallbacksAndMessages(null);
            // Replies still in flight check for null and post nothing.
            handler = null;
        }
        //取消注册
        EventBus.getDefault().unregister(this);
    }
}
