/*
 * Takes payment of a deposit whose id and amount arrive in the launching intent, through one of
 * two channels picked on screen. type holds the choice, and setChange redraws the two check icons
 * to match. On to_pay the chosen channel's order is asked for from the server unless a usable
 * reply is already cached. A reply with result data is stored in a field, then a message to
 * handler starts the payment SDK from the main looper. Only SDK success or leaving the screen
 * finishes it, each with result code 106 and a PAYState extra.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.xgr.alipay.alipay.AliPay;
import com.xgr.alipay.alipay.AlipayInfoImpli;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.AliOrderDepositPayBean;
import gsg.gpyh.excavatingmachinery.dataresult.AliOrderDepositPayResult;
import gsg.gpyh.excavatingmachinery.dataresult.WxOrderDepositPayResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;

/**
 * 支付定金
 */
public class DepositPaymentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.image_zhi)
    ImageView imageZhi;
    @BindView(R.id.image_wei)
    ImageView imageWei;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.to_pay)
    Button toPay;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lin_zhi)
    LinearLayout linZhi;
    @BindView(R.id.lin_wei)
    LinearLayout linWei;

    /**
     * Channel choice: 0 takes the lin_zhi path (Alipay order and SDK), 1 takes the lin_wei path
     * (WeChat). initData sets 0, so that path is preselected.
     */
    private int type;

    private Context context;
    /**
     * Deposit amount from the intent, 0 when the extra is absent; it is only displayed and never
     * sent with the order requests.
     */
    private double dingjin;
    /**
     * Used as the out trade number in both order requests, so the server ties either channel's
     * order to this deposit.
     */
    private String dingJinId;

    /**
     * These hold the server's order replies. Once a reply with result data is stored, later taps on
     * to_pay reuse it and no new order is requested.
     */
    private AliOrderDepositPayResult aliOrderDepositPayResult;
    private WxOrderDepositPayResult wxOrderDepositPayResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_deposit_payment);
        ButterKnife.bind(this);
        context = this;

        initData();
    }

    private void initData() {
        dingJinId = getIntent().getStringExtra("dingJinId");
        dingjin = getIntent().getDoubleExtra("dingjin", 0);

        // String concatenation formats the double as Java does, so an amount of 200 shows as
        // "200.0".
        number.setText("" + dingjin);
        type = 0;
        setChange();

        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        toPay.setOnClickListener(this);
        linWei.setOnClickListener(this);
        linZhi.setOnClickListener(this);
    }

    /**
     * Swaps yes_gou and no_gou between the two icons so exactly one looks selected; any type other
     * than 0 counts as the second channel.
     */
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
        AliOrderDepositPayBean infoBean;

        switch (v.getId()) {
            // Back and cancel share one exit: PAYState is set to an empty string rather than
            // "success", so the caller can tell the two apart under the same result code 106.
            case R.id.back:
            case R.id.cancel://返回
                Intent intentB = new Intent();
                intentB.putExtra("PAYState", "");
                setResult(106, intentB);
                finish();
                break;
            case R.id.lin_wei:
                type = 1;
                setChange();
                break;
            case R.id.lin_zhi:
                type = 0;
                setChange();
                break;
            case R.id.to_pay://支付
                // Taps go to the server until a channel's reply with data is kept. The handler
                // then starts payment with the reply, and later taps pay with the cached reply
                // directly.
                if (type == 0) {
                    if (aliOrderDepositPayResult == null || aliOrderDepositPayResult.getResultData() == null) {

                        // Only the Alipay order fields are filled; body and product code are sent
                        // as the literal "1".
                        infoBean = new AliOrderDepositPayBean();
                        infoBean.setOutTradeNo(dingJinId);
                        infoBean.setSubject("定金");
                        infoBean.setBody("1");
                        infoBean.setProductCode("1");

                        AliOrderDepositPay(infoBean);
                    } else {
                        alipay(aliOrderDepositPayResult.getResultData());
                    }

                } else {
                    if (wxOrderDepositPayResult == null || wxOrderDepositPayResult.getResultData() == null) {
                        // The WeChat request reuses the Alipay bean class, filling only the trade
                        // number and a description, so other fields go out as whatever Gson writes
                        // for their defaults.
                        infoBean = new AliOrderDepositPayBean();

                        infoBean.setOutTradeNo(dingJinId);//定金id
                        infoBean.setDescription("微信");

                        WxOrderDepositPay(infoBean);
                    } else {
                        wxpay(wxOrderDepositPayResult);
                    }
                }
                break;
        }
    }

    /**
     * Created with the activity, this no-argument Handler is bound to the main looper, so payments
     * started from network replies run on the UI thread. Message 1 is Alipay and 2 is WeChat,
     * matching what the two order methods send.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Reads the field stored by AliOrderDepositPay just before message 1 was sent;
                    // that method sends 1 only after checking result data is non-null.
                    alipay(aliOrderDepositPayResult.getResultData());
                    break;
                case 2:
                    wxpay(wxOrderDepositPayResult);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Copies the server-signed WeChat fields one-to-one into the SDK request, so
     * wxOrderDepositPayResult.getResultData() must be non-null.
     */
    private void wxpay(WxOrderDepositPayResult wxOrderDepositPayResult) {
        WXPay wxInstance = WXPay.getInstance();
        WXPayInfoImpli infoImpli = new WXPayInfoImpli();
        infoImpli.setTimestamp(wxOrderDepositPayResult.getResultData().getTimestamp());
        infoImpli.setSign(wxOrderDepositPayResult.getResultData().getSign());
        infoImpli.setPrepayId(wxOrderDepositPayResult.getResultData().getPrepayid());
        infoImpli.setPartnerid(wxOrderDepositPayResult.getResultData().getPartnerid());
        infoImpli.setAppid(wxOrderDepositPayResult.getResultData().getAppid());
        infoImpli.setNonceStr(wxOrderDepositPayResult.getResultData().getNoncestr());
        infoImpli.setPackageValue(wxOrderDepositPayResult.getResultData().getPackageX());

        // Unlike the Alipay callback, failure here shows the SDK's own message. Failure and cancel
        // keep the screen open, and the cached order stays for another tap.
        EasyPay.pay(wxInstance, DepositPaymentActivity.this, infoImpli, new IPayCallback() {
            @Override
            public void success() {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                Intent intentB = new Intent();
                intentB.putExtra("PAYState", "success");
                setResult(106, intentB);
                finish();
            }

            @Override
            public void failed(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * orderInfo is the order string from the server, handed to the SDK unchanged.
     */
    private void alipay(String orderInfo) {
        AliPay aliPay = new AliPay();
        AlipayInfoImpli infoImpli = new AlipayInfoImpli();
        infoImpli.setOrderInfo(orderInfo);

        // Success reports PAYState "success" with result code 106, the same as the WeChat path, so
        // the caller need not know which channel paid.
        EasyPay.pay(aliPay, DepositPaymentActivity.this, infoImpli, new IPayCallback() {
            @Override
            public void success() {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();

                Intent intentB = new Intent();
                intentB.putExtra("PAYState", "success");
                setResult(106, intentB);
                finish();
            }

            @Override
            public void failed(int code, String msg) {
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取支付宝支付订单
     */
    public void AliOrderDepositPay(AliOrderDepositPayBean bean) {
        // The bean is serialized with a fresh Gson as the request body. The reply reaches
        // onSuccess already parsed, and is cast here to the Alipay result type.
        HttpRequest.AliOrderDepositPay(new Gson().toJson(bean), new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                aliOrderDepositPayResult = (AliOrderDepositPayResult) o;

                // A reply without result data is still stored but starts nothing; the null check
                // in onClick then makes the next tap request a new order.
                if (aliOrderDepositPayResult.getResultData() != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            // The field stays null, so the next tap requests a new order.
            @Override
            public void onFailure(OkHttpException e) {
                showToast(e.getEmsg());
            }
        });
    }

    /**
     * 获取微信支付订单
     */
    public void WxOrderDepositPay(AliOrderDepositPayBean bean) {
        HttpRequest.WxOrderDepositPay(new Gson().toJson(bean), new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // Overwrites any earlier WeChat reply, so the handler's message 2 always pays with
                // the latest order.
                wxOrderDepositPayResult = (WxOrderDepositPayResult) o;

                if (wxOrderDepositPayResult.getResultData() != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                // On failure the field keeps its earlier value, null on a first try, so the next
                // tap asks the server again.
                showToast(e.getEmsg());
            }
        });
    }

}
