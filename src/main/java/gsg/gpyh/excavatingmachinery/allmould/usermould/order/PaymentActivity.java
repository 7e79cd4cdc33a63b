/*
 * Lets the user pay an order's deposit with Alipay or WeChat Pay and reports the outcome to the
 * calling screen. The amount and order code arrive as intent extras. A tap on the pay button
 * either requests pay parameters from the server for the chosen method or reuses the cached
 * response. A server reply posts message 1 or 2 to the handler, which hands the parameters to
 * EasyPay. A successful payment or the cancel button ends the activity with result code 104 and a
 * PAYState extra of success or empty, while the back button finishes without setting a result.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.to_pay)
    Button toPay;
    @BindView(R.id.image_zhi)
    ImageView imageZhi;
    @BindView(R.id.image_wei)
    ImageView imageWei;
    @BindView(R.id.lin_zhi)
    LinearLayout linZhi;
    @BindView(R.id.lin_wei)
    LinearLayout linWei;
    private int type;//0支付宝 1微信

    private Context context;
    /**
     * Cached server replies, one per method; written by the network callbacks and read by the pay
     * button and the handler.
     */
    private AliOrderDepositPayResult aliOrderDepositPayResult;
    private WxOrderDepositPayResult wxOrderDepositPayResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payment);
        ButterKnife.bind(this);
        // context must be set before initData, because setChange there uses it to load the check
        // icons.
        this.context = this;
        initData();
    }

    /**
     * Order code from the intent, sent as the out-trade number for either payment method.
     */
    private String passengerUniqueCode;

    private void initData() {
        //默认支付宝
        type = 0;
        setChange();

        String payamount = getIntent().getStringExtra("payamount");//订单金额
        passengerUniqueCode = getIntent().getStringExtra("passengerUniqueCode");//订单编号
        // If the amount extra is missing or empty, the number view keeps its layout text.
        if (!TextUtils.isEmpty(payamount)) {
            number.setText(payamount);
        }
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        toPay.setOnClickListener(this);
        linWei.setOnClickListener(this);
        linZhi.setOnClickListener(this);
    }

    /**
     * 更改下面按钮选中样式
     */
    public void setChange() {
        // Shows the checked icon on the selected method and the unchecked one on the other; any
        // type other than 0 counts as WeChat.
        if (type == 0) {
            imageZhi.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
            imageWei.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.no_gou));
        } else {
            imageZhi.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.no_gou));
            imageWei.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back finishes without setResult, so the caller gets Android's default cancelled
                // result.
                finish();
                break;
            case R.id.cancel:
                // Cancel reports code 104 with an empty PAYState, which lets the caller tell it
                // apart from a success that uses the same code.
                Intent intent = new Intent();
                intent.putExtra("PAYState", "");
                setResult(104, intent);
                finish();
                break;
            case R.id.to_pay:
                //支付宝
                if (type == 0) {
                    // The first tap asks the server for pay parameters and pays once they arrive.
                    // Later taps, for example after a failed or cancelled payment, reuse the
                    // cached response without a new request, unless it held no pay parameters.
                    if (aliOrderDepositPayResult == null || aliOrderDepositPayResult.getResultData() == null) {
                        // The Alipay request uses the order code as trade number, with set values
                        // for subject, body and product code.
                        AliOrderDepositPayBean aliOrderDepositPayBean = new AliOrderDepositPayBean();
                        aliOrderDepositPayBean.setOutTradeNo(passengerUniqueCode);
                        aliOrderDepositPayBean.setSubject("订单");
                        aliOrderDepositPayBean.setBody("1");
                        aliOrderDepositPayBean.setProductCode("1");
                        AliOrderPay(aliOrderDepositPayBean);
                    } else {
                        alipay(aliOrderDepositPayResult.getResultData());
                    }
                } else {
                    //微信
                    if (wxOrderDepositPayResult == null || wxOrderDepositPayResult.getResultData() == null) {
                        // The WeChat request reuses the Alipay bean type and sets only the trade
                        // number and a description.
                        AliOrderDepositPayBean aliOrderDepositPayBean = new AliOrderDepositPayBean();
                        aliOrderDepositPayBean.setOutTradeNo(passengerUniqueCode);
                        aliOrderDepositPayBean.setDescription("微信");
                        WxOrderPay(aliOrderDepositPayBean);
                    } else {
                        wxpay(wxOrderDepositPayResult);
                    }
                }
                break;
            case R.id.lin_zhi:
                // Switching method only restyles the icons; the other method's cached reply stays
                // in place for a later tap.
                type = 0;
                setChange();
                break;
            case R.id.lin_wei:
                type = 1;
                setChange();
                break;

        }
    }

    /**
     * 微信支付
     */
    private void wxpay(WxOrderDepositPayResult wxOrderDepositPayResult) {
        // Copies the seven signing fields from the server reply into EasyPay's WeChat pay info.
        // The reply must have non-null resultData, and both callers check that before calling.
        WXPay wxPay = WXPay.getInstance();
        WXPayInfoImpli payInfo = new WXPayInfoImpli();
        payInfo.setTimestamp(wxOrderDepositPayResult.getResultData().getTimestamp()); // 时间戳
        payInfo.setSign(wxOrderDepositPayResult.getResultData().getSign()); // 签名
        payInfo.setPrepayId(wxOrderDepositPayResult.getResultData().getPrepayid());//预支付交易会话ID
        payInfo.setPartnerid(wxOrderDepositPayResult.getResultData().getPartnerid());//PartnerID
        payInfo.setAppid(wxOrderDepositPayResult.getResultData().getAppid());//APPID
        payInfo.setNonceStr(wxOrderDepositPayResult.getResultData().getNoncestr()); // 随机串
        payInfo.setPackageValue(wxOrderDepositPayResult.getResultData().getPackageX()); //扩展字段
        EasyPay.pay(wxPay, this, payInfo, new IPayCallback() {
            @Override
            public void success() {
                // Success reports code 104 with PAYState success and closes the screen.
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("PAYState", "success");
                setResult(104, intent);
                finish();
            }

            @Override
            public void failed(int err_code, String err_msg) {
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * 支付宝支付
     *
     * @param orderInfo 支付宝支付信息
     */
    private void alipay(String orderInfo) {
        // orderInfo is the server's resultData string, passed to Alipay unchanged.
        AliPay aliPay = new AliPay();
        AlipayInfoImpli payInfo = new AlipayInfoImpli();
        payInfo.setOrderInfo(orderInfo);
        EasyPay.pay(aliPay, this, payInfo, new IPayCallback() {
            @Override
            public void success() {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("PAYState", "success");
                setResult(104, intent);
                finish();
            }

            @Override
            public void failed(int err_code, String err_msg) {
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancel() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Runs the payment SDK from the message queue instead of inside the network callback. Message
     * 1 means Alipay and message 2 means WeChat; each reads the reply cached just before the
     * message was sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    alipay(aliOrderDepositPayResult.getResultData());
                    break;
                case 2:
                    wxpay(wxOrderDepositPayResult);
                    break;
            }
        }
    };

    /**
     * 进行支付宝支付
     */
    public void AliOrderPay(AliOrderDepositPayBean aliOrderDepositPayBean) {
        // The bean is sent as its Gson JSON form.
        HttpRequest.AliOrderPay(new Gson().toJson(aliOrderDepositPayBean), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // The response is cached even when resultData is null, but only a non-null
                // resultData is reused or starts the payment. A failure shows its message.
                aliOrderDepositPayResult = (AliOrderDepositPayResult) responseObj;
                if (aliOrderDepositPayResult.getResultData() != null) {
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
     * 进行微信支付
     */
    public void WxOrderPay(AliOrderDepositPayBean aliOrderDepositPayBean) {
        HttpRequest.WxOrderPay(new Gson().toJson(aliOrderDepositPayBean), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // Same rules as the Alipay callback: the reply is cached even without resultData,
                // and only non-null resultData triggers message 2.
                wxOrderDepositPayResult = (WxOrderDepositPayResult) responseObj;
                if (wxOrderDepositPayResult.getResultData() != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // Shows the error message from the exception and leaves the cached reply as it
                // was.
                showToast(failuer.getEmsg());
            }
        });
    }
}
