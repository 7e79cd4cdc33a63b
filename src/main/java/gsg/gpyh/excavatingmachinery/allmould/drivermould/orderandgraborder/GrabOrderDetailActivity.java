/*
 * Shows one order a driver can grab, and lets the driver grab it or open navigation to its
 * location. On create it reads the order code and vehicle name from the intent and requests the
 * order detail. The network callback stores the result in a field and posts message 1 to the
 * handler, which fills the views. The grab button posts the driver's stored identity as JSON; when
 * the result has data, message 2 opens DriverOrderDetailActivity and closes this screen. The
 * navigation link works only after the detail has arrived and offers two map apps through a
 * dialog.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.DriverOrderBean;
import gsg.gpyh.excavatingmachinery.dataresult.DriverOrderResult;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerDetailResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

/**
 * 抢单详情
 */
public class GrabOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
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
    @BindView(R.id.unit_price)
    TextView unitPrice;
    @BindView(R.id.genus)
    TextView genus;
    @BindView(R.id.mark_up)
    TextView markUp;
    @BindView(R.id.deposit_paid)
    TextView depositPaid;
    @BindView(R.id.estimated_amount)
    TextView estimatedAmount;
    @BindView(R.id.rel_money_total)
    RelativeLayout relMoneyTotal;
    @BindView(R.id.evaluate)
    Button evaluate;
    @BindView(R.id.address2)
    TextView address2;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.into)
    TextView into;
    /**
     * Order code from the intent. It is used both to fetch the detail and as the passenger order
     * code sent when grabbing.
     */
    private String uniqueCode;
    private String vehicleUniqueCode;
    /**
     * Set by the grab request callback and read by message 2 of the handler.
     */
    private DriverOrderResult driverOrderResult;
    private String vehicleName;
    /**
     * The activity itself, set in onCreate before any request is made. It is used for the dialog,
     * the toasts and the next intent.
     */
    private Context context;
    /**
     * Null until the detail request succeeds. Both message 1 and the navigation click read it.
     */
    private PersonPassengerDetailResult personPassengerDetailResult;

    /**
     * Created with no Looper argument, so it runs messages on the thread that constructs the
     * activity. The network callbacks go through it so that view changes and navigation happen
     * there. Message 1 renders the detail, message 2 completes the grab, and any other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //数据详情
                    if (personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                        PersonPassengerDetailResult.ResultDataBean resultDataBean = personPassengerDetailResult.getResultData().get(0);
                        startTime.setText(resultDataBean.getHailingtime());
                        endTime.setText(resultDataBean.getEndtime());
                        // Duration text: no interval gives a placeholder. Otherwise the price unit
                        // is appended when present; for example, interval "3" with unit "h" shows
                        // "3h", and with no unit it shows just "3".
                        if (TextUtils.isEmpty(resultDataBean.getTimeinterval())) {
                            timeLong.setText("暂无时长");
                        } else if (!TextUtils.isEmpty(resultDataBean.getPriceunit())) {
                            timeLong.setText(resultDataBean.getTimeinterval() + resultDataBean.getPriceunit());
                        }else {
                            timeLong.setText(resultDataBean.getTimeinterval());
                        }
                        // The second address row is shown only when an unload address exists and
                        // is hidden otherwise, so no empty row remains.
                        if (!TextUtils.isEmpty(resultDataBean.getUnloadetaildaddress())) {
                            linAddress.setVisibility(View.VISIBLE);
                            address2.setText(resultDataBean.getUnloadetaildaddress());
                        } else {
                            linAddress.setVisibility(View.GONE);
                        }
                        // Clears the title, replacing the vehicle name that initData set.
                        title.setText("");
                        genus.setText(resultDataBean.getAccessname());
                        address.setText(resultDataBean.getMainaddress());
                        type.setText(resultDataBean.getWorkname());
                        remarks.setText(resultDataBean.getDesc());
                        // Amounts are formatted with two decimals in the default locale; for
                        // example, 12.5 becomes "12.50". Only the estimated amount gets the
                        // currency suffix.
                        unitPrice.setText(String.format("%.2f",resultDataBean.getUnitPrice()));
                        depositPaid.setText(String.format("%.2f",resultDataBean.getDepositamount()));
                        estimatedAmount.setText(String.format("%.2f",resultDataBean.getPayamount())+"元");
                        markUp.setText(String.format("%.2f", resultDataBean.getUrgentamount()));
                    }
                    break;
                case 2:
                    showToast("抢单成功");
                    // Opens the driver's order detail for the grabbed order, passing type "0", the
                    // vehicle name and the order code returned by the server. It then finishes, so
                    // Back does not return to this grab screen.
                    Intent intent = new Intent(context, DriverOrderDetailActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("vehicleName", vehicleName);
                    intent.putExtra("passengerUniqueCode", driverOrderResult.getResultData().getPassengerOrderUniqueCode());
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it. Both must
        // come before initData, because it attaches listeners to the bound views.
        setContentView(R.layout.ac_graborder_detail);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        // Extras missing from the intent come back as null. uniqueCode is passed unchanged into
        // both requests.
        uniqueCode = getIntent().getStringExtra("uniqueCode");
        vehicleUniqueCode = getIntent().getStringExtra("vehicleUniqueCode");
        vehicleName = getIntent().getStringExtra("vehicleName");
        back.setOnClickListener(this);
        evaluate.setOnClickListener(this);
        into.setOnClickListener(this);
        title.setText(vehicleName);
        // Starts the detail request. The views fill in later, when message 1 is handled.
        personPassengerDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.evaluate:
                // Builds the grab request from values saved in SharedPreferences, each an empty
                // string when not stored, plus this screen's order code.
                DriverOrderBean driverOrderBean = new DriverOrderBean();
                driverOrderBean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                driverOrderBean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                driverOrderBean.setPassengerOrderUniqueCode(uniqueCode);
                driverOrderBean.setLinkMobile(SharedPreferencesHelper.getInstance().getString("lastMobile", ""));
                driverOrderBean.setLinkName(SharedPreferencesHelper.getInstance().getString("realName", ""));
                DriverOrder(driverOrderBean);
                break;
            case R.id.into:
                // Guarded because the detail may not have arrived yet; until it does, the tap does
                // nothing.
                if (personPassengerDetailResult!=null&&personPassengerDetailResult.getResultData() != null && personPassengerDetailResult.getResultData().size() > 0) {
                    showChooseMap(personPassengerDetailResult.getResultData().get(0).getGpslatitude(), personPassengerDetailResult.getResultData().get(0).getGpslongitude());
                }
                break;
        }
    }



    /**
     * Asks the server for the order detail by its code. A non-null result is stored in the field
     * before message 1 is sent, so the handler reads the new value. A failure only shows the error
     * message.
     */
    public void personPassengerDetail() {
        RequestParams params = new RequestParams();
        params.put("uniqueCode", uniqueCode);
        HttpRequest.personPassengerDetail(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                personPassengerDetailResult = (PersonPassengerDetailResult) data;
                if (personPassengerDetailResult != null) {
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
     * Serializes the bean with Gson and posts it as the grab request. Message 2 is sent only when
     * the result carries data; a result without data changes nothing on screen.
     */
    public void DriverOrder(DriverOrderBean driverOrderBean) {
        String data = new Gson().toJson(driverOrderBean);
        HttpRequest.DriverOrder(data, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                driverOrderResult = (DriverOrderResult) data;
                if (driverOrderResult.getResultData() != null) {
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
     * Lets the user pick a map app for the given point. Each choice dismisses the dialog before
     * launching. Baidu gets the coordinates converted by bd_encrypt, and Gaode gets them
     * unchanged.
     */
    private void showChooseMap( final double lat, final double lon) {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_choose_map, null);
        TextView baidu = inflate.findViewById(R.id.baidu);
        TextView gaode = inflate.findViewById(R.id.gaode);
        baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                goToBaidu(bd_encrypt(lat, lon));
            }
        });
        gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                goToGaode(lat, lon);
            }
        });
        dialog.setContentView(inflate);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Dialog width is three quarters of the screen using integer math; for example, 1080 px
        // gives 1080 / 4 * 3 = 810.
        layoutParams.width = dm.widthPixels / 4 * 3;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

    }

    private void goToBaidu(String lat_lon) {
        try {
            // Builds an intent URI for a driving route to the converted point. The displayed
            // address, URI-encoded, is the destination name.
            String url = "intent://map/direction?destination=" +
                    "latlng:" + lat_lon + "|" +
                    "name:" + Uri.encode(address.getText().toString()) + "&mode=driving" +
                    "&src=某某公司#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end";
            // Parses the intent: URI into an Intent aimed at the Baidu map package. A parse error
            // or a missing app lands in the catch and shows an install prompt.
            Intent intent = Intent.getIntent(url);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showText(context, "请安装百度地图");
        }
    }

    /**
     * 高德坐标转百度坐标，返回 "纬度,经度"
     */
    private String bd_encrypt(double lat, double lon) {
        // Works in polar form: the radius and the angle each get a small sine or cosine correction
        // taken from a coordinate, then fixed offsets are added in Cartesian form. Traced for (0,
        // 0): z = 0 and theta = 0.000003, so the result is "0.006,0.0065".
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double myLon = z * Math.cos(theta) + 0.0065;
        double myLat = z * Math.sin(theta) + 0.006;
        return myLat + "," + myLon;
    }


    private void goToGaode(double lat, double lon) {
        try {
            // Route URI for the Gaode app, with the raw latitude and longitude as the destination
            // and an empty destination name. dev and t are both sent as 0.
            StringBuffer stringbuffer = new StringBuffer()
                    .append("androidamap://route?sourceApplication=")
                    .append("amap")
                    .append("&dlat=")
                    .append(lat)
                    .append("&dlon=")
                    .append(lon)
                    .append("&dname=")
                    .append("")
                    .append("&dev=")
                    .append(0)
                    .append("&t=")
                    .append(0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringbuffer.toString()));
            // Restricting the intent to one package makes startActivity throw when that app is not
            // installed, and the catch turns that into an install prompt.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showText(context, "请安装高德地图");
        }
    }
}
