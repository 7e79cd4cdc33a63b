/*
 * Settings screen for the user: rows open the about, privacy terms, blacklist and delete-account
 * screens, and most of them send a log before opening. A checkbox mirrors the JPush state and
 * stops or resumes push when toggled. The hotline row fetches the service number once, caches it
 * and opens the dialer through a Handler. Logout clears all saved preferences, closes the open
 * activities and returns to login.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.base.MyApplication;
import gsg.gpyh.excavatingmachinery.dataresult.OrderCustomerServciceMobileResult;
import gsg.gpyh.excavatingmachinery.login.AboutAppActivity;
import gsg.gpyh.excavatingmachinery.login.AppShowActivity;
import gsg.gpyh.excavatingmachinery.login.DeleteActivity;
import gsg.gpyh.excavatingmachinery.login.LoginActivity;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

/**
 * 功能描述：设置页
 */


public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.lin_driver_black)
    LinearLayout linDriverBlack;
    @BindView(R.id.lin_app_clause)
    LinearLayout linAppClause;
    @BindView(R.id.lin_about_app)
    LinearLayout linAboutApp;
    @BindView(R.id.login_out)
    Button loginOut;
    @BindView(R.id.lin_delete)
    LinearLayout linDelete;
    @BindView(R.id.link)
    LinearLayout link;
    @BindView(R.id.is_check)
    CheckBox isCheck;
    /**
     * Set in initData; used as the Context for intents built inside click handling.
     */
    private Context context;
    /**
     * Cached hotline response; while it is null, the hotline row triggers a fetch instead of
     * dialing.
     */
    private OrderCustomerServciceMobileResult orderCustomerServciceMobileResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        this.context = this;
        back.setOnClickListener(this);
        linDriverBlack.setOnClickListener(this);
        linAppClause.setOnClickListener(this);
        linAboutApp.setOnClickListener(this);
        loginOut.setOnClickListener(this);
        linDelete.setOnClickListener(this);
        link.setOnClickListener(this);
        // Toggling the box stops or resumes push for the whole application context.
        isCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCheck.isChecked()) {
                    JPushInterface.resumePush(MyApplication.context);

                } else {
                    JPushInterface.stopPush(MyApplication.context);
                }
            }
        });

        // The listener is attached before this sync, so setting the initial state can fire it,
        // which only re-applies the state just read.
        if (JPushInterface.isPushStopped(MyApplication.context)) {
            isCheck.setChecked(false);

        } else {
            isCheck.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Delete account and back navigate without sending a log.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_about_app://关于APP
                logBean2.setContent("从设置页跳转至关于找找挖页");
                CreateLog(logBean2);
                Intent intent2 = new Intent(context, AppShowActivity.class);
                intent2.putExtra("type", "InRegardToAPP");
                startActivity(intent2);
                break;
            case R.id.lin_app_clause://隐私条款
                logBean2.setContent("从设置页跳转至找找挖条款页");
                CreateLog(logBean2);
                Intent intent = new Intent(context, AboutAppActivity.class);
                intent.putExtra("type", "PrivacyAgreement");
                startActivity(intent);
                break;
            case R.id.lin_delete://删除账号
                startActivity(new Intent(context, DeleteActivity.class));
                break;
            case R.id.lin_driver_black://司机黑名单
                logBean2.setContent("从设置页跳转至司机黑名单页");
                CreateLog(logBean2);
                startActivity(new Intent(context, DriverBlacklistActivity.class));
                break;
            case R.id.link://客服热线
                // On the first tap the number is fetched and the Handler dials when it arrives;
                // later taps dial from the cache at once.
                if (orderCustomerServciceMobileResult != null) {
                    callPhone(orderCustomerServciceMobileResult.getResultData());
                } else {
                    OrderCustomerServciceMobile();
                }

                break;
            case R.id.login_out://退出登录
                logBean2.setContent("从设置页退出登录");
                CreateLog(logBean2);
                // Preferences are cleared and activities removed before LoginActivity starts, so
                // the login screen opens on emptied preferences.
                SharedPreferencesHelper.getInstance().clear();
                removeALLActivity();
                startActivity(new Intent(context, LoginActivity.class));
                break;
        }
    }

    public void OrderCustomerServciceMobile() {
        RequestParams params = new RequestParams();
        // Sends an empty parameter set; the response is cached in the field so later taps need no
        // request.
        HttpRequest.OrderCustomerServciceMobile(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // 成功
                orderCustomerServciceMobileResult = ((OrderCustomerServciceMobileResult) responseObj);
                // the handler is cleared once the activity is destroyed
                if (orderCustomerServciceMobileResult != null && handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // Failures only show the server's error message, and the cache stays null so the
                // next tap retries.
                showToast(failuer.getEmsg());
            }

        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    callPhone(orderCustomerServciceMobileResult.getResultData());
                    break;
            }
        }
    };

    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages and nulling the field keeps a late response from dialing after
        // the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
