/*
 * Runs the driver settings screen. After binding views, it sends every row to one click handler,
 * keeps a push-notification check box in step with whether JPush is stopped, and opens the
 * agreement, about, address, account-deletion or login screens. The contact row fetches a
 * customer-service number, caches it in a field and hands off to a Handler whose message 1 opens
 * the dialer. onDestroy removes pending messages and drops the handler, so a reply that arrives
 * late does nothing.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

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
import android.widget.TextView;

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

/*
 * 司机设置页
 * */
public class DriverSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lin_cooperation_agreement)
    LinearLayout linCooperationAgreement;
    @BindView(R.id.lin_app_clause)
    LinearLayout linAppClause;
    @BindView(R.id.lin_about_app)
    LinearLayout linAboutApp;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.login_out)
    Button loginOut;
    @BindView(R.id.lin_delete)
    LinearLayout linDelete;
    @BindView(R.id.link)
    LinearLayout link;
    @BindView(R.id.is_check)
    CheckBox isCheck;
    private Context context;

    private OrderCustomerServciceMobileResult orderCustomerServciceMobileResult;//请求结果
    /**
     * Only message 1 is handled, and it reads the cached result, so it must be sent only after
     * that field is set, as the success callback does. The no-arg Handler uses the looper of the
     * thread that creates the activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    callPhone(orderCustomerServciceMobileResult.getResultData());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_driver_set);
        // Binding must follow setContentView, because lookups start at the decor view, and precede
        // initData, which uses the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        context = this;
        back.setOnClickListener(this);
        linCooperationAgreement.setOnClickListener(this);
        linAppClause.setOnClickListener(this);
        linAboutApp.setOnClickListener(this);
        linAddress.setOnClickListener(this);
        loginOut.setOnClickListener(this);
        linDelete.setOnClickListener(this);
        link.setOnClickListener(this);

        // Checked resumes JPush and unchecked stops it, both through the application context.
        isCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCheck.isChecked()){
                    JPushInterface.resumePush(MyApplication.context);
                }else{
                    JPushInterface.stopPush(MyApplication.context);
                }

            }
        });
        // The listener is already registered, so if setChecked changes the box's state it fires
        // and repeats the resume or stop that matches the state just read; if the state already
        // matches, nothing fires.
        if (JPushInterface.isPushStopped(MyApplication.context)){
            isCheck.setChecked(false);
        }else{
            isCheck.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_cooperation_agreement://合作协议
                // This row and the next two differ only in the target screen and the "type" string
                // extra.
                Intent intent = new Intent(context, AboutAppActivity.class);
                intent.putExtra("type", "PersonAgreement");
                startActivity(intent);
                break;
            case R.id.lin_app_clause://APP条款
                Intent intentApp = new Intent(context, AboutAppActivity.class);
                intentApp.putExtra("type", "PrivacyAgreement");
                startActivity(intentApp);
                break;
            case R.id.lin_about_app://关于APP
                Intent intentAbout = new Intent(context, AppShowActivity.class);
                intentAbout.putExtra("type", "InRegardToAPP");
                startActivity(intentAbout);
                break;
            case R.id.lin_address://收货地址
                startActivity(new Intent(context, ReceivingAddressActivity.class));
                break;
            case R.id.login_out://退出登录
                // The login screen is started only after the shared preferences are cleared and
                // removeALLActivity has run.
                SharedPreferencesHelper.getInstance().clear();//清空登录信息
                removeALLActivity();//清空activity
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.lin_delete://删除账号
                startActivity(new Intent(context, DeleteActivity.class));
                break;
            case R.id.link://联系我们
                // Later taps reuse the cached result; a failed request leaves it null, so the next
                // tap asks again.
                if (orderCustomerServciceMobileResult != null) {
                    callPhone(orderCustomerServciceMobileResult.getResultData());
                } else {
                    OrderCustomerServciceMobile();
                }
                break;
        }
    }

    //客服电话接口
    public void OrderCustomerServciceMobile() {
        RequestParams requestParams = new RequestParams();
        HttpRequest.OrderCustomerServciceMobile(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                orderCustomerServciceMobileResult = (OrderCustomerServciceMobileResult) responseObj;
                // A null handler means onDestroy has already run, so the reply is dropped instead
                // of opening the dialer.
                if (orderCustomerServciceMobileResult != null && handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuereObj) {
                showToast(failuereObj.getEmsg());
            }
        });
    }

    //拨打电话
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; a
        // null number yields the URI "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }

}
