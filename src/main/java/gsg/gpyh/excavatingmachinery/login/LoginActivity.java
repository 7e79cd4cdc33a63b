/*
 * Lets a user sign in with a mobile number and an SMS code, after accepting agreement texts shown
 * in a web-view dialog. Clicks handled in onClick start requests through HttpRequest. Each
 * callback stores its result in a field and posts a numbered message to handler, which updates the
 * UI or opens ChooseIdentityActivity. A get_code click must succeed before a login click can pass,
 * because it sets msmContentResult and codeMobile. Login then looks up companies by mobile and
 * creates one when none is found, saving "lastMobile" and "companyUniqueCode" in SharedPreferences
 * before leaving.
 */
package gsg.gpyh.excavatingmachinery.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.CompanyBean;
import gsg.gpyh.excavatingmachinery.databean.LogBean;
import gsg.gpyh.excavatingmachinery.databean.MsmContentBean;
import gsg.gpyh.excavatingmachinery.dataresult.CompanyResult;
import gsg.gpyh.excavatingmachinery.dataresult.MsmContentResult;
import gsg.gpyh.excavatingmachinery.dataresult.PlatformContractResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectCompanyResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.login_by_phone)
    Button loginByPhone;
    @BindView(R.id.get_code_show)
    TextView getCodeShow;
    @BindView(R.id.get_code)
    RelativeLayout getCode;
    @BindView(R.id.is_check)
    CheckBox isCheck;
    @BindView(R.id.tv_ys)
    TextView tvYs;
    @BindView(R.id.tv_xy)
    TextView tvXy;
    /**
     * Runs 60 seconds with one tick per second; it is created once in initData, restarted on each
     * get_code click and cancelled in onDestroy.
     */
    MyCountDownTimer myCountDownTimer;
    private Context context;
    /**
     * Agreement kind ("PrivacyAgreement" or "PersonAgreement") that SelectPlatformContract reads
     * when it builds its request, so it must be set before that call.
     */
    private String type;
    private PlatformContractResult platformContractResult;
    /**
     * Value read from the "isAgree" preference at startup; an empty value makes initData show the
     * privacy agreement right away.
     */
    private String isAgree;
    private String lastMobile;
    /**
     * Result of the last successful code send; login compares the typed code against its content
     * and shows a "send the code" toast while it is null.
     */
    private MsmContentResult msmContentResult;
    // The mobile that msmContentResult's code was sent to.
    private String codeMobile;
    LogBean logBean = new LogBean();
    /**
     * Set by CreateCompany's callback and read by message 2 for the mobile and unique code it
     * saves.
     */
    private CompanyResult companyResult;
    /**
     * Company list for the typed mobile, set by SelectCompany's callback and read by message 5 to
     * choose between continuing and creating a company.
     */
    private SelectCompanyResult selectCompanyResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        // A 60 * 1000 ms total with a 1000 ms interval gives about sixty onTick calls before
        // onFinish makes get_code clickable again.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        login.setOnClickListener(this);
        loginByPhone.setOnClickListener(this);
        getCode.setOnClickListener(this);
        tvXy.setOnClickListener(this);
        tvYs.setOnClickListener(this);
        // A tick turns the login background to the active drawable and stores "isAgree" as "true".
        // Clearing the tick only swaps the drawable and leaves the stored flag as it was.
        isCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCheck.isChecked()) {

                    login.setBackground(ContextCompat.getDrawable(context,R.drawable.login_bt_bg));
                    SharedPreferencesHelper.getInstance().putString("isAgree", "true");

                } else {

                    login.setBackground(ContextCompat.getDrawable(context,R.drawable.button_no_chooes));
                }

            }
        });
        // Only a user with no stored agreement gets the privacy text on opening; once a tick has
        // saved "true", later launches skip this request.
        isAgree = SharedPreferencesHelper.getInstance().getString("isAgree", "");
        if (TextUtils.isEmpty(isAgree)) {
            type = "PrivacyAgreement";

            SelectPlatformContract();
        }
    }


    /**
     * Login passes a chain of checks in this order: agreement ticked, valid mobile, non-empty
     * code, a code already sent, then a matching mobile and code. Only the first failing check
     * shows its toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                if (isCheck.isChecked()) {
                    //判断号码位数是否正确
                    if (isMobileNO(username.getText().toString())) {
                        if (!TextUtils.isEmpty(password.getText().toString())) {
                            // Both checks are needed before getContent: without a send result, or
                            // with no data in it, there is nothing to compare against.
                            if (msmContentResult != null && msmContentResult.getResultData() != null) {
                                // The code counts only for the number it was sent to.
                                if (username.getText().toString().equals(codeMobile) && password.getText().toString().equals(msmContentResult.getResultData().getContent())) {
                                    // A match does not finish login here; SelectCompany's callback
                                    // continues it through message 5.
                                    SelectCompany();
                                } else {
                                    ToastUtil.showText(context, "短信验证码错误");
                                }
                            } else {
                                ToastUtil.showText(context, "请发送验证码");
                            }

                        } else {
                            ToastUtil.showText(context, "请输入验证码");
                        }

                    } else {
                        ToastUtil.showText(context, "请输入正确手机号");

                    }


                } else {
                    ToastUtil.showText(context, "请确认用户协议与隐私协议");
                }

                break;
            case R.id.login_by_phone:
                showToast("暂未开放");
                break;
            case R.id.get_code:
                //判断号码位数是否正确
                if (isMobileNO(username.getText().toString())) {
                    // The timer starts before the request is answered, so the button is locked for
                    // 60 seconds even if the send fails.
                    myCountDownTimer.start();
                    MsmContentBean msmContentBean = new MsmContentBean();
                    msmContentBean.setType("验证码");
                    msmContentBean.setMobile(username.getText().toString());

                    SendMsmContent(msmContentBean);
                } else {
                    ToastUtil.showText(context, "请输入正确手机号");
                }

                break;
            case R.id.tv_ys:
                type = "PrivacyAgreement";
                SelectPlatformContract();
                break;
            case R.id.tv_xy:
                type = "PersonAgreement";

                SelectPlatformContract();
                break;
        }
    }

    /**
     * Confirm row of the dialog currently shown, kept in a field so the delayed runnable in
     * showTipWeb can reveal it.
     */
    private LinearLayout lin_confirm;
    /**
     * Receives the codes posted by the network callbacks: 1 after a code is sent, 2 after a
     * company is created, 4 after an agreement text arrives, 5 after the company lookup. Any other
     * code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("发送成功");

                    break;
                // Reached only from CreateCompany, so the user is treated as new and isFirst is
                // always true here.
                case 2:
                    logBean2.setContent("从登录页跳转至选择身份页");
                    CreateLog(logBean2);

                    // getResultData here is a single record, unlike the list handled under message
                    // 5.
                    lastMobile = companyResult.getResultData().getMobile();
                    SharedPreferencesHelper.getInstance().putString("lastMobile", lastMobile);
                    SharedPreferencesHelper.getInstance().putString("companyUniqueCode", companyResult.getResultData().getUniqueCode());

                    Intent intent = new Intent(context, ChooseIdentityActivity.class);
                    intent.putExtra("isFirst", true);
                    startActivity(intent);
                    finish();
                    break;
                case 4:
                    // An empty list shows no dialog; only the first record's content is displayed.
                    if (platformContractResult.getResultData().size() > 0) {

                        showTipWeb(platformContractResult.getResultData().get(0).getContent());
                    }
                    break;
                // A null or empty list means no company exists for this mobile, so the else branch
                // registers one with the typed mobile and code.
                case 5:
                    if (selectCompanyResult.getResultData() != null && selectCompanyResult.getResultData().size() > 0) {

                        lastMobile = selectCompanyResult.getResultData().get(0).getMobile();
                        SharedPreferencesHelper.getInstance().putString("lastMobile", lastMobile);
                        SharedPreferencesHelper.getInstance().putString("companyUniqueCode", selectCompanyResult.getResultData().get(0).getUniqueCode());

                        Intent intent2 = new Intent(context, ChooseIdentityActivity.class);

                        // isFirst is false only when a preference keyed by the mobile itself holds
                        // "true". For example, "13812345678" → "true" gives false, while a missing
                        // key or any other value gives true.
                        if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString(lastMobile, "")) && ("true").equals(SharedPreferencesHelper.getInstance().getString(lastMobile, ""))){
                            intent2.putExtra("isFirst", false);
                        }else {
                            intent2.putExtra("isFirst", true);
                        }

                        logBean2.setContent("从登录页跳转至选择身份页");
                        CreateLog(logBean2);

                        startActivity(intent2);
                        finish();
                    } else {
                        // setRandCode receives the typed SMS code from the password field.
                        CompanyBean companyBean = new CompanyBean();
                        companyBean.setMobile(username.getText().toString());
                        companyBean.setRandCode(password.getText().toString());
                        CreateCompany(companyBean);
                    }
                    break;
            }
        }
    };

    /**
     * Shows HTML agreement content in a full-screen dialog. Confirm ticks isCheck, which runs its
     * listener and so stores "isAgree"; cancel unticks it; the close icon only dismisses the
     * dialog.
     */
    private void showTipWeb(String str) {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_webview3, null);

        WebView mWv = view.findViewById(R.id.web_view);

        Button cancel = view.findViewById(R.id.cancel);
        Button confirm = view.findViewById(R.id.confirm);
        lin_confirm = view.findViewById(R.id.lin_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck.setChecked(false);
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck.setChecked(true);

                dialog.dismiss();
            }
        });
        webView(mWv, str);
        dialog.setContentView(view);
        ImageView close = view.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height are the raw screen pixels, so the dialog window covers the whole
        // display.
        lp.width = getResources().getDisplayMetrics().widthPixels;// 宽度设置为屏幕的1.0
        lp.height = getResources().getDisplayMetrics().heightPixels;// 高度设置为屏幕的1.0
        dialogWindow.setAttributes(lp);
        dialog.show();

        // This is a local Handler that shadows the field of the same name, so the runnable never
        // reaches the message switch.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                lin_confirm.setVisibility(View.VISIBLE);
                handler.removeCallbacks(this);//从消息队列中移除
            }
        };
        // The confirm row is made visible 6000 ms after the dialog opens, which gives the reader
        // time to see the text before accepting.
        handler.postDelayed(runnable, 6000);
    }


    /**
     * Cancelling the timer stops onTick and onFinish from touching getCode and getCodeShow after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myCountDownTimer.cancel();
    }

    /**
     * Locks get_code and shows the remaining seconds while running, then restores the label and
     * clickability when it ends.
     */
    private class MyCountDownTimer extends CountDownTimer {

        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {


            getCode.setClickable(false);//设置不能点击
            // Integer division drops the fraction: for example, 45800 ms left shows 45.
            getCodeShow.setText("重新获取" + millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            getCode.setClickable(true);//重新获得点击
            getCodeShow.setText("获取验证码");

        }
    }


    /**
     * Loads HTML text into the given WebView with JavaScript on and a default zoom chosen from
     * screen density.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void webView(final WebView mWv, String content) {
        //获得WebView的当前设置
        WebSettings webSettings = mWv.getSettings();
        //设置是否支持Javascript
        webSettings.setJavaScriptEnabled(true);
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        //获取DisplayMetrics对象
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        // DENSITY_LOW maps to CLOSE and DENSITY_MEDIUM to MEDIUM; every other density, including
        // high ones, maps to FAR.
        switch (mDisplayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            default:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
        //获取焦点并请求焦点
        mWv.setFocusable(true);
        mWv.setFocusableInTouchMode(true);
        mWv.requestFocus();
        //添加客户端支持
        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true after loading the URL keeps followed links inside this WebView
                // instead of passing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        //监听进度变化
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The script runs on every progress update, so elements that appear while the page
                // loads are also resized.
                imgReset(mWv);
            }
        });
        // The content is a string of markup, not a URL, so it is loaded as text/html with
        // "about:blank" as its base.
        mWv.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
    }

    //自适应屏幕大小
    private void imgReset(WebView view) {
        // Caps the width of each video element at its container and lets its height follow the
        // aspect ratio.
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('video'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i]; " +
                " img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");

    }


    /**
     * The regex must match the whole string: a 1, then a digit from 3 to 9, then nine more digits,
     * 11 in total. "13812345678" passes, "12812345678" fails on the second digit, and "1381234567"
     * fails on its length.
     */
    public boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches("[1][3456789]\\d{9}");
    }

    /**
     * Sends the bean as JSON. A successful reply stores both the result and the mobile it was sent
     * to, and the toast is posted only when the reply carries data.
     */
    public void SendMsmContent(MsmContentBean msmContentBean) {
        String loginAinfo = new Gson().toJson(msmContentBean);

        HttpRequest.SendMsmContent(loginAinfo, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                msmContentResult = (MsmContentResult) response;
                // Tying the code to this mobile means editing the number after sending makes the
                // login check fail.
                codeMobile = msmContentBean.getMobile();
                if (msmContentResult.getResultData() != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });


    }

    /**
     * Registers a company from the mobile and code as JSON, then continues through message 2 only
     * when the reply carries data.
     */
    public void CreateCompany(CompanyBean companyBean) {
        String loginAinfo = new Gson().toJson(companyBean);

        HttpRequest.CreateCompany(loginAinfo, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                companyResult = (CompanyResult) response;
                if (companyResult.getResultData() != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * Asks for the first page of up to 20 companies for the typed mobile. Any non-null reply goes
     * on to message 5, which handles the empty case.
     */
    public void SelectCompany() {

        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("mobile", username.getText().toString());

        HttpRequest.SelectCompany(params, new ResponseCallback() {

            @Override
            public void onSuccess(Object result) {
                selectCompanyResult = (SelectCompanyResult) result;

                if (selectCompanyResult != null) {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * Fetches the first page of up to 20 agreement records of the current type; message 4 shows
     * the first record.
     */
    private void SelectPlatformContract() {

        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("type", type);

        HttpRequest.SelectPlatformContract(params, new ResponseCallback() {

            @Override
            public void onSuccess(Object result) {
                platformContractResult = (PlatformContractResult) result;

                if (platformContractResult.getResultData() != null) {
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }
}
