/*
 * Runs a screen for booking a machine: the user picks a vehicle type, a model, a price type,
 * optional accessories, a start time, a duration, addresses and a work type, and the screen prices
 * the order and submits it. Each server request stores its reply in a field and posts a numeric
 * code to the main-thread handler, which updates views and often starts the next request. Choosing
 * a type loads its models, and choosing a model loads its prices, accessories and display flags.
 * setPrice rebuilds the total from shared fields whenever one of them changes. After the deposit
 * screen reports success, the form locks and a timer polls the order until a driver accepts it.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.example.city_picker.CityListActivity;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.CouponAdapter;
import gsg.gpyh.excavatingmachinery.adapter.DicRoadWorkAdapter;
import gsg.gpyh.excavatingmachinery.adapter.ModelShowAdapter;
import gsg.gpyh.excavatingmachinery.adapter.MyBannerAdapter;
import gsg.gpyh.excavatingmachinery.adapter.MyOnClickListener;
import gsg.gpyh.excavatingmachinery.adapter.PriceAdapter;
import gsg.gpyh.excavatingmachinery.adapter2.ModelRecycleViewAdapter;
import gsg.gpyh.excavatingmachinery.adapter2.OtherRecycleViewAdapter;
import gsg.gpyh.excavatingmachinery.adapter2.PriceRecycleViewAdapter;
import gsg.gpyh.excavatingmachinery.adapter2.TypeRecycleViewAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.base.MyApplication;
import gsg.gpyh.excavatingmachinery.databean.CreatePassengerOrderBean;
import gsg.gpyh.excavatingmachinery.dataresult.AdvertiseResult;
import gsg.gpyh.excavatingmachinery.dataresult.CouponResult;
import gsg.gpyh.excavatingmachinery.dataresult.CreatePassengerOrderResult;
import gsg.gpyh.excavatingmachinery.dataresult.DeleteResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicRoadWorkResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.DictionaryResult;
import gsg.gpyh.excavatingmachinery.dataresult.GetCancelPencentResult;
import gsg.gpyh.excavatingmachinery.dataresult.OtherResult2;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerInitPriceResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerOrderResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelItemResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleModelItemPriceResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleModelPriceResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.CalcUtils;
import gsg.gpyh.excavatingmachinery.util.CenterLayoutManager;
import gsg.gpyh.excavatingmachinery.util.NotificationTimer;
import gsg.gpyh.excavatingmachinery.util.PermissionUtils;
import gsg.gpyh.excavatingmachinery.util.PickerScrollView;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for every bound view, dispatching on view id in onClick, and
 * receives reverse-geocoding results for the start address.
 */
public class SelectVehicleActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.start_location)
    TextView startLocation;
    @BindView(R.id.pic_type)
    ImageView picType;
    @BindView(R.id.next_show)
    ImageView nextShow;
    @BindView(R.id.choose_city)
    TextView chooseCity;
    @BindView(R.id.choose_type)
    TextView chooseType;
    @BindView(R.id.choose_time)
    TextView chooseTime;
    @BindView(R.id.add_remark)
    TextView addRemark;
    @BindView(R.id.common_address)
    TextView commonAddress;
    @BindView(R.id.choose_address)
    TextView chooseAddress;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.single_money)
    TextView singleMoney;
    @BindView(R.id.danwei)
    TextView danwei;
    @BindView(R.id.add_order)
    TextView addOrder;
    @BindView(R.id.call)
    Button call;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.lin_call_state)
    LinearLayout linCallState;
    @BindView(R.id.lin_wait_state)
    LinearLayout linWaitState;
    @BindView(R.id.lin_money)
    LinearLayout linMoney;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recycle_type)
    RecyclerView recycleType;
    @BindView(R.id.recycle_model)
    RecyclerView recycleModel;
    @BindView(R.id.m_flowLayout)
    RecyclerView mFlowLayout;
    @BindView(R.id.m_flowLayout_show)
    RecyclerView mFlowLayoutShow;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.add_coupon)
    TextView addCoupon;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.choose_address2)
    TextView chooseAddress2;
    @BindView(R.id.common_address2)
    TextView commonAddress2;
    @BindView(R.id.need_hour)
    TextView needHour;
    @BindView(R.id.zuo)
    ImageView zuo;
    @BindView(R.id.you)
    ImageView you;
    /**
     * lag/lon hold the start point, set by a location fix or by an address returned for request
     * 103. lag2/lon2 hold the unload point, set only by a request 1003 result and sent only when
     * the model shows an unload address.
     */
    private double lag, lon, lag2, lon2;
    String formatAddress;
    Dialog dialog;
    TextView start_number, total_number;
    GeocodeSearch geocoderSearch;
    private LatLonPoint latLonPoint;
    /**
     * Model code from the "modelCode" extra; when a loaded model matches it, hasCode stores that
     * model's index in nowPos and the handler selects it instead of the first model.
     */
    private String modelCode;
    private int nowPos;
    private List<DicVehicleResult.ResultDataBean> typeData = new ArrayList<>();
    private List<VehicleBrandModelResult.ResultDataBean> modelData = new ArrayList<>();
    /**
     * currentPos indexes typeData and starts from the "position" extra; currentModelPos indexes
     * modelData. Both also drive the highlighted item in their adapters.
     */
    private int currentPos, currentModelPos;
    /**
     * Saved-address code from the start-address result; when non-empty, the order also carries it
     * as the passenger address code.
     */
    private String UniqueCode;
    private String DicVehicleCode;
    private String DicVehicleModelCode;
    private String DicVehicleName;
    private String PriceType;
    private TypeRecycleViewAdapter typeRecycleViewAdapter;
    private ModelRecycleViewAdapter modelRecycleViewAdapter;
    CenterLayoutManager layoutManager;
    CenterLayoutManager layoutManager2;
    CenterLayoutManager layoutManager3;
    CenterLayoutManager layoutManager4;
    public AMapLocationClientOption mLocationOption = null;
    private Context context;
    private String lastMobile;
    private String chooseTypeCode;
    /**
     * Unit price of the selected price type. Zero means no price and disables ordering; the time
     * dialog sets it to -1 when its price tag is deselected so that its confirm check refuses
     * until a type is picked again.
     */
    private double singlePrice;
    private String singlePriceType;
    private double totalPrice;
    /**
     * Date, hour and minute last chosen in the time pickers, as "yyyy-MM-dd", two-digit hour and
     * two-digit minute. An empty value makes the dialog fall back to its computed default.
     */
    private String selectText1 = "";
    private String selectText2 = "";
    private String selectText3 = "";
    /**
     * Sum of the prices of accessories whose isUse flag is set, as computed by getOtherPrice;
     * reset to zero when the type or model changes.
     */
    private double otherPrice;
    private String companyUserUniqueCode;
    private String companyUniqueCode;
    /**
     * Start price returned by PassengerInitPrice for the current price type and duration; added
     * once per unit in setPrice.
     */
    private double qibuPrice;
    /**
     * Urgent fee last entered; once above zero, the add-order button opens the change dialog
     * instead of the add dialog.
     */
    private double addNum;
    private String addressText;
    private String addressText2;
    private String addressDetailText;
    private String addressDetailText2;
    private String addressName, addressPhone;
    /**
     * Flags from the model's dictionary entry (handler case 12): isShowNum enables the unit-count
     * row and multiplies the total by the count; isShowUnloadAddress shows the unload address row
     * and sends its coordinates.
     */
    private boolean isShowNum;
    private boolean isShowUnloadAddress;
    List<OtherResult2> timeList = new ArrayList<>();
    List<OtherResult2> hourList = new ArrayList<>();
    List<OtherResult2> minList = new ArrayList<>();
    /**
     * Duration in units of the chosen price type; starts at 1 and the time dialog never lets it go
     * below 1.
     */
    private int hour;
    OtherRecycleViewAdapter otherRecycleViewAdapter;
    private CreatePassengerOrderResult createPassengerOrderResult;
    private String dingDanId;
    String dingJinId;
    PriceRecycleViewAdapter priceRecycleViewAdapter;
    /**
     * Gates location fixes: only while true does a fix replace lag/lon and start reverse
     * geocoding. Picking an address by hand clears it so later fixes cannot overwrite that
     * address.
     */
    private boolean isStart;
    /**
     * True while a paid order waits for a driver; type and model taps and the model popup are
     * ignored in that state.
     */
    private boolean isXiaDan;
    private Timer timer;
    /**
     * Number of machines ordered; used only when isShowNum is set and forced back to 1 when the
     * time dialog opens without it.
     */
    int taishuNum = 1;
    private CouponResult couponResult;
    /**
     * CouponPos indexes couponResult's list for the chosen coupon; CouponPrice is its amount and
     * CouponNeedPrice the minimum total it needs.
     */
    private int CouponPos;
    private double CouponPrice;
    double dingjin;
    private double CouponNeedPrice;
    private AdvertiseResult advertiseResult;
    private List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> data = new ArrayList<>();
    private PassengerOrderResult passengerOrderResult;
    /**
     * Set true when the user confirms a cancel and false for the cancel sent after a failed
     * payment; only a user cancel shows the toast and unlocks the form in handler case 19.
     */
    private boolean isSelf;
    private DicRoadWorkResult dicRoadWorkResult;
    private List<DicRoadWorkResult.ResultDataBean> lists = new ArrayList<>();
    private DicVehicleResult dicVehicleResult;
    private VehicleBrandModelResult vehicleBrandModelResult;
    private VehicleBrandModelItemResult vehicleBrandModelItemResult;
    VehicleModelItemPriceResult vehicleModelItemPriceResult;
    private List<VehicleBrandModelItemResult.ResultDataBean> vehicleModeList = new ArrayList<>();
    DictionaryResult dictionaryResult1;
    /**
     * Address of the advertisement image named as the detail image, set in handler case 33 and
     * loaded by showBigImageDialog.
     */
    private String detailUrl = "";
    private VehicleModelPriceResult vehicleModelPriceResult;
    PassengerInitPriceResult passengerInitPriceResult;
    /**
     * Filled by getNowTime: getCurrent is today as "yyyy-MM-dd", compared with the chosen date;
     * getCurrentHour and getCurrentMin are two-digit strings of the current clock.
     */
    public String getCurrentHour;
    public String getCurrentMin;
    public String getCurrent;
    private GetCancelPencentResult getCancelPencentResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_vehicle);
        // Binding must come before initData, which reads and wires the bound views.
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    /**
     * Sets up state, adapters and listeners, then starts the clock data, the type request chain,
     * location and the advertisement request.
     */
    private void initData() {
        isStart = true;
        isXiaDan = false;
        hour = 1;
        // With neither GPS nor network location on, a dialog offers to open the location settings.
        if (!isOPen(MyApplication.context)) {
            showDialog();
        }


        // Without location permission on Android 10 and later, a toast points to the
        // start_location button, which is made visible and opens this app's settings page.
        if (!PermissionUtils.isGrantLocation((Activity) context, 1)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showToast("请点击右上角开启应用定位权限！");
                startLocation.setVisibility(View.VISIBLE);
            }

        }

        lastMobile = SharedPreferencesHelper.getInstance().getString("lastMobile", "");
        companyUserUniqueCode = SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", "");
        companyUniqueCode = SharedPreferencesHelper.getInstance().getString("companyUniqueCode", "");
        currentPos = getIntent().getIntExtra("position", 0);
        modelCode = getIntent().getStringExtra("modelCode");
        // Each of the four horizontal lists gets its own layout manager, since a RecyclerView
        // cannot share one with another list.
        layoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager2 = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager3 = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager4 = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleType.setLayoutManager(layoutManager);
        typeRecycleViewAdapter = new TypeRecycleViewAdapter(context, typeData, 0);
        recycleType.setAdapter(typeRecycleViewAdapter);
        // Tapping a type selects it, clears the accessory sum that belonged to the old model and
        // reloads models; the total is rebuilt when the later replies call setPrice.
        typeRecycleViewAdapter.setMyOnClickListener(new MyOnClickListener() {
            @Override
            public void onClick(View v, int Pos) {
                if (isXiaDan) {
                    return;
                }
                currentPos = Pos;
                typeRecycleViewAdapter.setPosition(Pos);
                typeRecycleViewAdapter.notifyDataSetChanged();
                DicVehicleCode = typeData.get(Pos).getDictCode();
                DicVehicleName = typeData.get(Pos).getDictName();
                otherPrice = 0;
                VehicleBrandModel(DicVehicleCode);
                layoutManager.smoothScrollToPosition(recycleType, new RecyclerView.State(), currentPos);
            }
        });
        mFlowLayout.setClickable(false);
        mFlowLayoutShow.setClickable(false);
        recycleModel.setLayoutManager(layoutManager2);
        modelRecycleViewAdapter = new ModelRecycleViewAdapter(context, modelData, 0);
        recycleModel.setAdapter(modelRecycleViewAdapter);
        mFlowLayout.setLayoutManager(layoutManager3);
        mFlowLayoutShow.setLayoutManager(layoutManager4);
        // Tapping a model fires three independent requests for its price types, accessories and
        // flags; their replies may arrive in any order and each updates only its own state.
        modelRecycleViewAdapter.setMyOnClickListener(new MyOnClickListener() {
            @Override
            public void onClick(View v, int Pos) {
                if (isXiaDan) {
                    return;
                }
                currentModelPos = Pos;
                modelRecycleViewAdapter.setPosition(currentModelPos);
                modelRecycleViewAdapter.notifyDataSetChanged();
                DicVehicleModelCode = modelData.get(currentModelPos).getModel();
                otherPrice = 0;
                VehicleModelPrice(DicVehicleCode, DicVehicleModelCode);
                VehicleBrandModelItem(modelData.get(currentModelPos).getUniqueCode(), DicVehicleCode);
                Dictionary(DicVehicleCode, DicVehicleModelCode);
            }
        });
        layoutManager2.smoothScrollToPosition(recycleModel, new RecyclerView.State(), 0);
        back.setOnClickListener(this);
        chooseCity.setOnClickListener(this);
        chooseType.setOnClickListener(this);
        chooseTime.setOnClickListener(this);
        addRemark.setOnClickListener(this);
        commonAddress.setOnClickListener(this);
        chooseAddress.setOnClickListener(this);
        commonAddress2.setOnClickListener(this);
        chooseAddress2.setOnClickListener(this);
        call.setOnClickListener(this);
        addOrder.setOnClickListener(this);
        cancelOrder.setOnClickListener(this);
        startLocation.setOnClickListener(this);
        linMoney.setOnClickListener(this);
        singleMoney.setOnClickListener(this);
        addCoupon.setOnClickListener(this);
        zuo.setOnClickListener(this);
        you.setOnClickListener(this);
        nextShow.setOnClickListener(this);
        // getNowTime fills the current-date fields before the time pickers can compare against
        // them; getDicVehicle starts the type, model and price chain through the handler.
        getNowTime();
        getTimeData();
        getDicVehicle();
        getCurrentLocationLatLng();
        SelectAdvertise();
    }

    /**
     * Starts high-accuracy location with one fix every 60000 ms (one minute) and address data
     * included. onPause stops the client, onResume restarts it and onDestroy releases it.
     */
    private void getCurrentLocationLatLng() {
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(60000);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Reverse-geocodes latLonPoint within a 25 metre radius; the answer arrives in
     * onRegeocodeSearched. If the search object cannot be built, the lookup is skipped and
     * location keeps running.
     */
    private void setCurrentLocationDetails() {
        try {
            geocoderSearch = new GeocodeSearch(getApplicationContext());
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 25.0f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed lookup changes nothing, and location goes on.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        // The resolved address replaces the start address text; the city label changes only when
        // the result names a city, so an empty city keeps the previous label.
        formatAddress = result.getRegeocodeAddress().getFormatAddress();
        Log.e("formatAddress", "formatAddress:" + formatAddress);
        Log.e("formatAddress", "rCode:" + rCode);
        chooseAddress.setText(formatAddress);
        if (!TextUtils.isEmpty(result.getRegeocodeAddress().getCity())) {
            chooseCity.setText(result.getRegeocodeAddress().getCity());
        }
        // Once an address resolves, periodic location stops. onResume starts it again when the
        // screen returns.
        if (!TextUtils.isEmpty(formatAddress)) {
            if (mLocationClient != null) {
                isStart = true;
                mLocationClient.stopLocation();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /***高德地图**/
    AMapLocationClient mLocationClient = null;
    /**
     * Receives periodic fixes. With GPS off it only shows a centred toast on every fix, even
     * though isOPen also accepts network location. A fix with error code 0 is used only while
     * isStart is true; it replaces the start coordinates and starts a reverse-geocode lookup.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (!IsGpsWork.isGpsEnabled(getApplicationContext())) {
                Toast toast = Toast.makeText(getApplicationContext(), "未开启GPS", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                if (location != null) {
                    if (isStart) {
                        if (location.getErrorCode() == 0) {
                            //获取位置信息
                            int locationType = location.getLocationType();
                            double currentLat = location.getLatitude();
                            double currentLon = location.getLongitude();
                            lag = currentLat;
                            lon = currentLon;
                            latLonPoint = new LatLonPoint(currentLat, currentLon);
                            Log.i("currentLocation", "currentLat : " + currentLat + " currentLon : " + currentLon);
                            double accuracy = location.getAccuracy();
                            setCurrentLocationDetails();
                        } else {
                            //定位失败
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + location.getErrorCode() + ", errInfo:"
                                    + location.getErrorInfo());
                        }
                    }
                }
            }
        }
    };

    /**
     * Reports true only when the location service exists and the GPS provider is enabled; network
     * location does not count here.
     */
    public static class IsGpsWork {
        static boolean isGpsEnabled(Context context) {
            LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            return locationManager != null && locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the location client and cancelling the poll timer here stops fixes and order
        // polls once the screen is gone.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        // Restarts periodic location each time the screen returns, including after an address
        // resolved; fixes are still ignored unless isStart is true.
        super.onResume();
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Rebuilds totalPrice and its labels from the shared price fields. Example: unit 200, hour 3,
     * start price 100, 2 units, accessories 50, coupon 30 needing 500: 3*200=600, +100=700,
     * *2=1400, 1400+50=1450 is at least 500, so the total is 1450-30=1420.00.
     */
    private void setPrice() {
        if (singlePrice == 0) {
            totalPrice = 0;
            allMoney.setText("暂无价格");
            danwei.setVisibility(View.GONE);
            if (total_number != null) {
                total_number.setText("暂无价格");
            }
        } else {
            danwei.setVisibility(View.VISIBLE);
            double start;
            // Both branches compute duration times unit price; the unit count is applied later,
            // after the start price is added, so the start price is charged once per unit.
            if (isShowNum) {
                start = CalcUtils.multiply((double) hour, singlePrice);
            } else {
                start = CalcUtils.multiply((double) hour, singlePrice);
            }
            double money = CalcUtils.add(start, qibuPrice);
            // This local shadows the TextView field of the same name, so the view is reached below
            // as this.allMoney.
            double allMoney;
            if (isShowNum) {
                allMoney = CalcUtils.multiply((double) taishuNum, money);
            } else {
                allMoney = money;
            }
            double allMoneyStart = allMoney;
            // A total below the coupon's minimum drops the coupon by zeroing CouponPrice itself,
            // so it stays off even if the total rises again; the user must choose it again.
            if (CalcUtils.add(allMoneyStart, otherPrice) < CouponNeedPrice) {
                CouponPrice = 0;
            }
            totalPrice = CalcUtils.sub(CalcUtils.add(allMoneyStart, otherPrice), CouponPrice);
            this.allMoney.setText(String.format("%.2f", totalPrice));
            // total_number exists only after the time dialog has been opened; it shows the
            // unformatted double followed by a "from" suffix.
            if (total_number != null) {
                total_number.setText(totalPrice + " 元起");
            }
        }
    }

    /**
     * Sums the prices of accessories whose isUse flag is set; a null or empty list gives 0.
     * Example: items 30 (used), 20 (unused) and 15.5 (used) give 45.5. An item whose price getter
     * throws is logged and left out of the sum.
     */
    private double getOtherPrice() {
        if (vehicleModeList == null || vehicleModeList.size() == 0) {
            return 0;
        }
        double otherPrice = 0;
        for (int i = 0; i < vehicleModeList.size(); i++) {
            if (vehicleModeList.get(i).isUse()) {
                try {
                    otherPrice = otherPrice + vehicleModeList.get(i).getVehicleModelItemPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return otherPrice;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_city:

                // onActivityResult reads the "city" extra when request 101 returns result 102.
                CityListActivity.startCityActivityForResult((Activity) context);
                break;
            case R.id.choose_type:
                // Work types are fetched once: the reply (case 3) stores them and opens the
                // dialog, and later taps reuse the stored list.
                if (dicRoadWorkResult == null) {
                    getDicRoadWork();
                } else {
                    showChooseTypeDialog();
                }
                break;
            // Unload-address pickers use request 1003 and start-address pickers use request 103.
            // Each stops location and clears isStart first, so a late fix cannot replace the
            // address the user is about to choose.
            case R.id.common_address2:
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                    isStart = false;
                }
                Intent intent7 = new Intent(context, CommonAddressActivity.class);
                startActivityForResult(intent7, 1003);
                break;
            case R.id.choose_address2:
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                    isStart = false;
                }
                Intent intent8 = new Intent(context, CarAddressActivity2.class);
                startActivityForResult(intent8, 1003);
                break;
            case R.id.choose_time:
                // Any exception while the time dialog is built, such as a parse of stored values,
                // is logged and the dialog is not shown.
                try {
                    showChooseTimeDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.add_remark:
                showAddRemarkDialog();
                break;
            case R.id.common_address:
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                    isStart = false;
                }
                Intent intent = new Intent(context, CommonAddressActivity.class);
                startActivityForResult(intent, 103);
                break;
            case R.id.choose_address:
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                    isStart = false;
                }
                Intent intent2 = new Intent(context, CarAddressActivity2.class);
                startActivityForResult(intent2, 103);
                break;
            case R.id.single_money:
                // This button is shown only when the model returned no price list (handler case
                // 5), so tapping it normally ends in the no-price toast.
                if (vehicleModelPriceResult.getResultData() != null && vehicleModelPriceResult.getResultData().size() > 0) {
                    showChoosePriceDialog();
                } else {
                    showToast("暂无价格");
                }

                break;
            case R.id.lin_money:
                // The cost breakdown is shown only while a positive unit price is chosen.
                if (singlePrice <= 0) {
                    ToastUtil.showText(context, "暂无价格");
                    return;
                }
                showMoneyDetailDialog();
                break;
            case R.id.add_order:
                // The first urgent fee uses the add dialog; once addNum is above zero the change
                // dialog is used instead.
                if (addNum > 0) {
                    showChangeOrderDialog();
                } else {
                    showAddOrderDialog();
                }

                break;
            case R.id.cancel_order:
                // The cancel flow first asks the server what share of the deposit a cancel costs;
                // handler case 191 then picks the dialog.
                GetCancelPencent(dingDanId);
                break;
            case R.id.call:
                // Checks run in this order: start time, work type, unit price, total; the first
                // failure shows its toast and nothing is sent.
                if (TextUtils.isEmpty(chooseTime.getText().toString())) {
                    ToastUtil.showText(context, "请选择预计工期");
                    return;
                }

                if (TextUtils.isEmpty(chooseType.getText().toString())) {
                    ToastUtil.showText(context, "请选择施工类型");
                    return;
                }

                if (singlePrice <= 0) {
                    ToastUtil.showText(context, "该机车暂无价格");
                    return;
                }
                if (totalPrice <= 0) {
                    ToastUtil.showText(context, "该机车暂无价格");
                    return;
                }

                CreatePassengerOrderBean createPassengerOrderBean = new CreatePassengerOrderBean();
                createPassengerOrderBean.setCompanyUniqueCode(companyUniqueCode);
                createPassengerOrderBean.setCompanyUserUniqueCode(companyUserUniqueCode);
                createPassengerOrderBean.setVehicleType(DicVehicleCode);
                createPassengerOrderBean.setVehicleModel(DicVehicleModelCode);
                createPassengerOrderBean.setVehiclePriceType(PriceType);
                // Contact name comes from the stored "realName" preference and the phone from the
                // stored "lastMobile" value.
                createPassengerOrderBean.setLinkName(SharedPreferencesHelper.getInstance().getString("realName", ""));
                createPassengerOrderBean.setLinkMobile(lastMobile);
                createPassengerOrderBean.setType("SpinningPlatForm");
                createPassengerOrderBean.setWorkType(chooseTypeCode);
                createPassengerOrderBean.setGpsLatitude(lag);
                createPassengerOrderBean.setGpsLongitude(lon);
                createPassengerOrderBean.setPassengerremark(addRemark.getText().toString());
                createPassengerOrderBean.setHailingTime(chooseTime.getText().toString());


                // Both branches send the same address, detail, phone and name; only an address
                // chosen from a picker that returned a UniqueCode also sends that code. The
                // detail, phone and name stay null when the address came from reverse geocoding.
                if (!TextUtils.isEmpty(UniqueCode)) {
                    createPassengerOrderBean.setPassengerAddressUniqueCode(UniqueCode);
                    createPassengerOrderBean.setPassengerMainAddress(chooseAddress.getText().toString());
                    createPassengerOrderBean.setPassengerDetailAddress(addressDetailText);
                    createPassengerOrderBean.setPassengerLinkMobile(addressPhone);
                    createPassengerOrderBean.setPassengerLinkName(addressName);
                } else {
                    createPassengerOrderBean.setPassengerMainAddress(chooseAddress.getText().toString());
                    createPassengerOrderBean.setPassengerDetailAddress(addressDetailText);
                    createPassengerOrderBean.setPassengerLinkMobile(addressPhone);
                    createPassengerOrderBean.setPassengerLinkName(addressName);
                }


                // Unload coordinates and text are sent only when the model's flag shows the unload
                // address row; otherwise they are left unset.
                if (isShowUnloadAddress) {
                    createPassengerOrderBean.setUnloadAddressGPSLatitude(lag2);
                    createPassengerOrderBean.setUnloadAddressGPSLongitude(lon2);
                    createPassengerOrderBean.setUnloadetaildaddress(addressText2);
                }

                createPassengerOrderBean.setExpectAmount(totalPrice);
                createPassengerOrderBean.setExpectTimeInterval(hour);
                // The deposit and urgent fee start at zero; the urgent fee is added later through
                // UrgentPassengerOrder or ChangeUrgentAmount.
                createPassengerOrderBean.setDepositAmount(0);
                createPassengerOrderBean.setUrgentAmount(0);
                createPassengerOrderBean.setIsUrgent(false);

                // Detail lines are sent in this order: the vehicle line, a zero "Deposit" line, a
                // zero "QIBUJIA" line, a coupon line when one applies, then one line per selected
                // accessory. Example: two accessories and a coupon give six lines.
                List<CreatePassengerOrderBean.PassengerOrderDetailDtosBean> data = new ArrayList<>();
                CreatePassengerOrderBean.PassengerOrderDetailDtosBean bean = new CreatePassengerOrderBean.PassengerOrderDetailDtosBean();
                bean.setItemUniqueCode("");
                // The vehicle line carries the unit price as both amount and price, with the unit
                // count as quantity when the count row is shown and 1 otherwise.
                if (isShowNum) {
                    bean.setRealAmount(singlePrice);
                    bean.setRealNumber(taishuNum);
                    bean.setRealPrice(singlePrice);
                } else {
                    bean.setRealAmount(singlePrice);
                    bean.setRealNumber(1);
                    bean.setRealPrice(singlePrice);
                }

                bean.setType("VehiclePassenger");
                bean.setDesc(addRemark.getText().toString());
                data.add(bean);


                CreatePassengerOrderBean.PassengerOrderDetailDtosBean bean2 = new CreatePassengerOrderBean.PassengerOrderDetailDtosBean();
                bean2.setItemUniqueCode("");
                bean2.setRealAmount(0.0);
                bean2.setRealNumber(1);
                bean2.setRealPrice(0.0);
                bean2.setType("Deposit");
                bean2.setDesc("");
                data.add(bean2);


                CreatePassengerOrderBean.PassengerOrderDetailDtosBean bean3 = new CreatePassengerOrderBean.PassengerOrderDetailDtosBean();
                bean3.setItemUniqueCode("");
                if (isShowNum) {
                    bean3.setRealAmount(0.0);
                    bean3.setRealNumber(taishuNum);
                    bean3.setRealPrice(0.0);
                } else {
                    bean3.setRealAmount(0.0);
                    bean3.setRealNumber(1);
                    bean3.setRealPrice(0.0);
                }

                bean3.setType("QIBUJIA");
                bean3.setDesc("");
                data.add(bean3);

                // CouponPrice is above zero only after a coupon was picked from couponResult, so
                // couponResult and CouponPos refer to a loaded list here.
                if (CouponPrice > 0) {
                    CreatePassengerOrderBean.PassengerOrderDetailDtosBean bean4 = new CreatePassengerOrderBean.PassengerOrderDetailDtosBean();
                    bean4.setItemUniqueCode(couponResult.getResultData().get(CouponPos).getUniquecode());
                    bean4.setRealAmount(couponResult.getResultData().get(CouponPos).getAmount());
                    bean4.setRealNumber(1);
                    bean4.setRealPrice(couponResult.getResultData().get(CouponPos).getAmount());
                    bean4.setType("DiscountCoupon");
                    bean4.setDesc("");
                    data.add(bean4);
                }

                // Each selected accessory becomes a line with its item code and price; if reading
                // the price throws, the line is still added without amount and price.
                for (int i = 0; i < vehicleModeList.size(); i++) {
                    if (vehicleModeList.get(i).isUse()) {
                        CreatePassengerOrderBean.PassengerOrderDetailDtosBean bean1 = new CreatePassengerOrderBean.PassengerOrderDetailDtosBean();
                        bean1.setItemUniqueCode(vehicleModeList.get(i).getVehicleModelItem());
                        try {
                            bean1.setRealAmount(vehicleModeList.get(i).getVehicleModelItemPrice());
                            bean1.setRealNumber(1);
                            bean1.setRealPrice(vehicleModeList.get(i).getVehicleModelItemPrice());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bean1.setType("Accessories");
                        data.add(bean1);
                    }
                }
                createPassengerOrderBean.setPassengerOrderDetailDtos(data);
                CreatePassengerOrder(createPassengerOrderBean);
                break;
            case R.id.start_location:
                // Opens this app's system settings page so location permission can be granted.
                gotoAppDetailIntent((Activity) context);
                break;
            case R.id.add_coupon:
                Coupon(DicVehicleCode);
                break;
            case R.id.zuo:
                // The left arrow steps the type selection back by one and stops at the first type;
                // apart from the step it does what a tap on a type does, but without the
                // pending-order check.
                if (typeData == null || typeData.size() == 0) {
                    return;
                }
                if (currentPos == 0) {
                    return;
                }
                --currentPos;
                typeRecycleViewAdapter.setPosition(currentPos);
                typeRecycleViewAdapter.notifyDataSetChanged();
                DicVehicleCode = typeData.get(currentPos).getDictCode();
                DicVehicleName = typeData.get(currentPos).getDictName();
                otherPrice = 0;
                VehicleBrandModel(DicVehicleCode);
                layoutManager.smoothScrollToPosition(recycleType, new RecyclerView.State(), currentPos);
                break;
            case R.id.you:
                // The right arrow steps the type selection forward and stops at the last type.
                if (typeData == null || typeData.size() == 0) {
                    return;
                }
                if (currentPos == typeData.size() - 1) {
                    return;
                }
                ++currentPos;
                typeRecycleViewAdapter.setPosition(currentPos);
                typeRecycleViewAdapter.notifyDataSetChanged();
                DicVehicleCode = typeData.get(currentPos).getDictCode();
                DicVehicleName = typeData.get(currentPos).getDictName();
                otherPrice = 0;
                VehicleBrandModel(DicVehicleCode);
                layoutManager.smoothScrollToPosition(recycleType, new RecyclerView.State(), currentPos);
                break;
            case R.id.next_show:
                if (isXiaDan) {
                    return;
                }
                showPopWinDow(line2);
                break;
            default:
                break;
        }
    }

    /**
     * Shows every model in a grid as wide as the anchor row. Picking one syncs the horizontal
     * model list, fires the price, flag and accessory requests, scrolls to the model and closes
     * the popup.
     */
    private void showPopWinDow(LinearLayout view) {
        View contentView = View.inflate(context, R.layout.pop_show_model, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        GridView gridview = contentView.findViewById(R.id.girdview);
        ModelShowAdapter modelShowAdapter = new ModelShowAdapter(context, modelData, currentModelPos);
        gridview.setAdapter(modelShowAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentModelPos = position;
                modelShowAdapter.setPosition(currentModelPos);
                modelShowAdapter.notifyDataSetChanged();

                modelRecycleViewAdapter.setPosition(currentModelPos);
                modelRecycleViewAdapter.notifyDataSetChanged();
                DicVehicleModelCode = modelData.get(currentModelPos).getModel();
                otherPrice = 0;
                VehicleModelPrice(DicVehicleCode, DicVehicleModelCode);
                Dictionary(DicVehicleCode, DicVehicleModelCode);
                VehicleBrandModelItem(modelData.get(currentModelPos).getUniqueCode(), DicVehicleCode);
                layoutManager2.smoothScrollToPosition(recycleModel, new RecyclerView.State(), currentModelPos);
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(contentView);
        // With outside touch, focus and a background drawable set, a tap outside the popup closes
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.que_grey_little));
        popupWindow.showAsDropDown(view);  //在view下方弹出popWindow
    }

    public final int WEEKDAYS = 7;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    public String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 获得几天后的星期
     *
     * @param day 0代表今天，1代表明天
     */
    public String getTime(int day) {
        // Builds the picker label for today plus day days: month and day without zero padding,
        // then a space and the weekday name. Calendar.add rolls over month and year ends.
        String ret = null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, day);
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (0 <= week && week <= WEEKDAYS) {
            ret = (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日" + " " + WEEK[week];
        }
        return ret;
    }

    /**
     * Builds the picker value for today plus day days as zero-padded yyyy-MM-dd; the confirm check
     * compares it with getCurrent.
     */
    public String getTime2(int day) {
        String ret = null;
        String month = "";
        String date = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, day);
        int monthData = cal.get(Calendar.MONTH) + 1;
        if (monthData < 10) {
            month = "0" + monthData;
        } else {
            month = monthData + "";
        }
        int dateData = cal.get(Calendar.DAY_OF_MONTH);
        if (dateData < 10) {
            date = "0" + dateData;
        } else {
            date = dateData + "";
        }
        ret = cal.get(Calendar.YEAR) + "-" + month + "-" + date;
        return ret;
    }

    /**
     * Returns "yyyy-MM-dd" plus the clock string and, as a side effect, refreshes getCurrent,
     * getCurrentHour (characters 0-2) and getCurrentMin (characters 3-5). The date parts come from
     * a calendar set to GMT+8, while the clock string uses the device's default zone.
     */
    public String getNowTime() {
        String time = "";
        /* 获取当前时间 */
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        CharSequence currentTimes = DateFormat.format(
                "kk:mm:ss", System.currentTimeMillis());

        String year = String.valueOf(currentTime.get(Calendar.YEAR));
        String month;
        if (currentTime.get(Calendar.MONTH) + 1 < 10) {
            month = "0" + (currentTime.get(Calendar.MONTH) + 1);
        } else {
            month = String.valueOf(currentTime.get(Calendar.MONTH) + 1);
        }
        String day;
        if (currentTime.get(Calendar.DATE) < 10) {
            day = "0" + currentTime.get(Calendar.DATE);
        } else {
            day = String.valueOf(currentTime.get(Calendar.DATE));
        }
        getCurrent = year + "-" + month + "-" + day;
        getCurrentHour = (currentTimes + "").substring(0, 2);
        getCurrentMin = (currentTimes + "").substring(3, 5);

        time = year + "-" + month + "-" + day + " " + currentTimes;
        return time;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each block matches its own request and result code pair; data is read without a null
        // check, so these pairs must always come with an Intent.
        if (requestCode == 101 && resultCode == 102) {
            String city = data.getStringExtra("city");
            chooseCity.setText(city);
        }

        // A chosen start address replaces the location-derived coordinates; missing coordinates
        // default to 0 and a missing detail becomes an empty string.
        if (requestCode == 103 && resultCode == 104) {
            UniqueCode = data.getStringExtra("UniqueCode");
            addressText = data.getStringExtra("address");
            addressDetailText = data.getStringExtra("address2");
            if (TextUtils.isEmpty(addressDetailText)) {
                addressDetailText = "";
            }
            lag = data.getDoubleExtra("lag", 0);
            lon = data.getDoubleExtra("lon", 0);
            addressName = data.getStringExtra("name");
            addressPhone = data.getStringExtra("phone");
            chooseAddress.setText(addressText);
        }

        // The unload address result fills only the unload fields and never touches the start
        // address.
        if (requestCode == 1003 && resultCode == 104) {
            addressText2 = data.getStringExtra("address");
            addressDetailText2 = data.getStringExtra("address2");
            if (TextUtils.isEmpty(addressDetailText2)) {
                addressDetailText2 = "";
            }
            lag2 = data.getDoubleExtra("lag", 0);
            lon2 = data.getDoubleExtra("lon", 0);
            chooseAddress2.setText(addressText2);
        }


        // The deposit screen returns "PAYState"; only the exact value "success" counts as paid,
        // and anything else cancels the new order.
        if (requestCode == 105 && resultCode == 106) {
            String resultState = data.getStringExtra("PAYState");
            if (!TextUtils.isEmpty(resultState) && "success".equals(resultState)) {
                linCallState.setVisibility(View.GONE);
                linWaitState.setVisibility(View.VISIBLE);
                setClickFalse();
                // Notifies the booking and the later states of this order, also after the screen
                // is closed; the order shown now replaces one kept from before.
                NotificationTimer notificationTimer = new NotificationTimer();
                notificationTimer.finishUserOrder();
                notificationTimer.createUserOrderTimer(dingDanId);
                // Only one poll timer is created; it first runs after 1 second and then every 10
                // seconds on the timer thread, and its result comes back through handler case 23.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            passengerOrder();
                        }
                    }, 1000, 10000);
                }
            } else {
                // isSelf is false here, so the cancel reply does not show the cancelled toast or
                // unlock the form.
                isSelf = false;
                CancelPassengerOrder(dingDanId);
                showToast("支付取消");
            }
        }
    }


    /**
     * Lists the model's price types; picking one sets the unit price, description and code, then
     * rebuilds the total.
     */
    private void showChoosePriceDialog() {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_price, null);
        ListView listView = view.findViewById(R.id.list_view);
        PriceAdapter adapter = new PriceAdapter(context, vehicleModelPriceResult.getResultData());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singlePrice = vehicleModelPriceResult.getResultData().get(position).getPrice();
                singlePriceType = vehicleModelPriceResult.getResultData().get(position).getPriceTypeDesc();
                PriceType = vehicleModelPriceResult.getResultData().get(position).getPriceType();
                setPrice();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        // Integer math sets the width to three quarters of the screen: 1080 px gives 1080/4*3 =
        // 810 px.
        m.width = this.getResources().getDisplayMetrics().widthPixels / 4 * 3;
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(m);
        dialog.show();

    }

    /**
     * Lists work types at the bottom of the screen; a pick shows the name in chooseType and keeps
     * the code in chooseTypeCode, which the order sends.
     */
    private void showChooseTypeDialog() {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_type, null);
        ImageView close = view.findViewById(R.id.close);
        ListView listView = view.findViewById(R.id.list_view);
        DicRoadWorkAdapter adapter = new DicRoadWorkAdapter(context, lists);
        listView.setAdapter(adapter);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseType.setText(lists.get(position).getDictName());
                chooseTypeCode = lists.get(position).getDictCode();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels;
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(m);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Builds the picker data: dates for today and the next two days, hours "00" to "23" and
     * minutes "00" to "59". Each hour and minute index equals its value, which the time dialog
     * relies on when it selects by number.
     */
    private void getTimeData() {
        timeList.clear();
        hourList.clear();
        minList.clear();
        for (int i = 0; i <= 2; i++) {
            OtherResult2 otherResult = new OtherResult2();
            otherResult.setShowData(getTime(i));
            otherResult.setUseData(getTime2(i));
            timeList.add(otherResult);
        }
        for (int i = 0; i < 24; i++) {
            OtherResult2 otherResult = new OtherResult2();
            otherResult.setShowData(i + "时");
            if (i < 10) {
                otherResult.setUseData("0" + i);
            } else {
                otherResult.setUseData(i + "");
            }
            hourList.add(otherResult);
        }
        for (int i = 0; i < 10; i++) {
            OtherResult2 otherResult = new OtherResult2();
            otherResult.setShowData("0" + i + "分");
            otherResult.setUseData("0" + i);
            minList.add(otherResult);
        }
        for (int i = 10; i < 60; i++) {
            OtherResult2 otherResult = new OtherResult2();
            otherResult.setShowData(i + "分");
            otherResult.setUseData(i + "");
            minList.add(otherResult);
        }
    }

    /**
     * Opens the start-time and duration dialog, which also lets the user change unit count,
     * accessories and price type; each change updates the total shown in the dialog and on the
     * screen.
     */
    private void showChooseTimeDialog() {
        getNowTime();
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        int hour = t.hour; // 0-23
        int minute = t.minute;
        // The stored interval is divided by 60 to give minutes and added to the default start.
        // Example: "900" gives 15 minutes, so 13:50 becomes 14:05; at 23:50 the hour wraps to 0
        // without changing the date.
        try {
            if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("AppointmentTimeRefreshInterval", ""))) {
                minute = minute + (int) ((Double.parseDouble(SharedPreferencesHelper.getInstance().getString("AppointmentTimeRefreshInterval", "")) / 60));
                if (minute >= 60) {
                    if (hour == 23) {
                        hour = 0;
                    } else {
                        hour = hour + 1;
                    }
                    minute = minute - 60;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_time, null);
        ImageView close = view.findViewById(R.id.close);
        PickerScrollView pickerView1 = view.findViewById(R.id.time_listview);
        PickerScrollView pickerView2 = view.findViewById(R.id.hour_listview);
        PickerScrollView pickerView3 = view.findViewById(R.id.min_listview);
        TextView ed_hour = view.findViewById(R.id.ed_hour);
        // start_number is assigned before the start-price request so that the asynchronous reply
        // (case 25) finds the view to update.
        start_number = view.findViewById(R.id.start_number);
        RelativeLayout number_reduce = view.findViewById(R.id.number_reduce);
        RelativeLayout number_add = view.findViewById(R.id.number_add);
        PassengerInitPrice(PriceType, this.hour);
        LinearLayout lin_taishu = view.findViewById(R.id.lin_taishu);
        RelativeLayout number_reduce2 = view.findViewById(R.id.number_reduce2);
        RelativeLayout number_add2 = view.findViewById(R.id.number_add2);
        TextView taishu = view.findViewById(R.id.taishu);
        // The unit-count row appears only when the model's flag allows it; otherwise the count is
        // forced back to 1.
        if (isShowNum) {
            lin_taishu.setVisibility(View.VISIBLE);
            taishu.setText(taishuNum + "");
        } else {
            taishuNum = 1;
            lin_taishu.setVisibility(View.GONE);
        }

        // Unit count rises without an upper bound and falls no lower than 1; each change rebuilds
        // the total.
        number_add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taishuNum++;
                taishu.setText(taishuNum + "");
                setPrice();
            }
        });
        number_reduce2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taishuNum > 1) {
                    taishuNum--;
                    taishu.setText(taishuNum + "");
                    setPrice();
                }
            }
        });

        number_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified name is needed because the local hour, the clock hour, shadows the
                // duration field. Each step requests a new start price, and the reply rebuilds the
                // total.
                SelectVehicleActivity.this.hour++;
                ed_hour.setText(SelectVehicleActivity.this.hour + "");
                PassengerInitPrice(PriceType, SelectVehicleActivity.this.hour);
            }
        });
        number_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelectVehicleActivity.this.hour > 1) {
                    SelectVehicleActivity.this.hour--;
                    ed_hour.setText(SelectVehicleActivity.this.hour + "");
                    PassengerInitPrice(PriceType, SelectVehicleActivity.this.hour);
                }
            }
        });
        total_number = view.findViewById(R.id.total_number);
        TagFlowLayout mFlowLayout = (TagFlowLayout) view.findViewById(R.id.m_flowLayout1);
        TagFlowLayout mFlowLayout2 = (TagFlowLayout) view.findViewById(R.id.m_flowLayout2);
        TextView fuju = view.findViewById(R.id.fuju);
        if (vehicleModeList.size() == 0) {
            fuju.setText("暂无辅具");
        }
        // These tags share isUse flags with the horizontal accessory list, so toggling here
        // changes the order lines too, and that list's adapter is refreshed to match.
        TagAdapter tagAdapter = new TagAdapter<VehicleBrandModelItemResult.ResultDataBean>(vehicleModeList) {
            @Override
            public View getView(FlowLayout parent, int position, VehicleBrandModelItemResult.ResultDataBean o) {
                // The RecyclerView field is passed only as the parent for layout parameters; with
                // attachToRoot false the inflated tag is not added to it.
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dangerous_text, SelectVehicleActivity.this.mFlowLayout, false);
                view.setText(vehicleModeList.get(position).getVehicleModelItemName() + "(" + String.format("%.2f", vehicleModeList.get(position).getVehicleModelItemPrice()) + ")");
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView text = (TextView) view;
                text.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dangerous_item));
                text.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                vehicleModeList.get(position).setUse(true);
                otherPrice = getOtherPrice();
                setPrice();
                if (otherRecycleViewAdapter != null) {
                    otherRecycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView text = (TextView) view;
                text.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dangerous_item2));
                text.setTextColor(ContextCompat.getColor(context, R.color.text_black2));
                vehicleModeList.get(position).setUse(false);
                otherPrice = getOtherPrice();
                setPrice();
                if (otherRecycleViewAdapter != null) {
                    otherRecycleViewAdapter.notifyDataSetChanged();
                }
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        // Tags whose isUse flag is already set are preselected, so reopening the dialog shows
        // earlier choices.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < vehicleModeList.size(); i++) {
            if (vehicleModeList.get(i).isUse()) {
                list.add(i);
            }
        }
        int[] selectList = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            selectList[i] = list.get(i);
        }
        tagAdapter.setSelectedList(selectList);


        // Selecting a price tag sets the unit price and code and requests a new start price.
        // Deselecting sets the unit price to -1, which keeps the confirm button refusing until a
        // type is chosen again.
        TagAdapter tagAdapter2 = new TagAdapter<VehicleModelPriceResult.ResultDataBean>(vehicleModelPriceResult.getResultData()) {
            @Override
            public View getView(FlowLayout parent, int position, VehicleModelPriceResult.ResultDataBean o) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dangerous_text, SelectVehicleActivity.this.mFlowLayout, false);
                view.setText(String.format("%.2f", vehicleModelPriceResult.getResultData().get(position).getPrice()) + "/" + vehicleModelPriceResult.getResultData().get(position).getPriceTypeDesc());
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView text = (TextView) view;
                text.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dangerous_item));
                text.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                singlePrice = vehicleModelPriceResult.getResultData().get(position).getPrice();
                singlePriceType = vehicleModelPriceResult.getResultData().get(position).getPriceTypeDesc();
                PriceType = vehicleModelPriceResult.getResultData().get(position).getPriceType();
                vehicleModelPriceResult.getResultData().get(position).setUse(true);
                PassengerInitPrice(PriceType, SelectVehicleActivity.this.hour);
                if (priceRecycleViewAdapter != null) {
                    priceRecycleViewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView text = (TextView) view;
                text.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dangerous_item2));
                text.setTextColor(ContextCompat.getColor(context, R.color.text_black2));
                singlePrice = -1;
                vehicleModelPriceResult.getResultData().get(position).setUse(false);
                if (priceRecycleViewAdapter != null) {
                    priceRecycleViewAdapter.notifyDataSetChanged();
                }
            }
        };
        mFlowLayout2.setAdapter(tagAdapter2);
        List<Integer> list2 = new ArrayList<>();
        for (int i = 0; i < vehicleModelPriceResult.getResultData().size(); i++) {
            if (vehicleModelPriceResult.getResultData().get(i).isUse()) {
                list2.add(i);
            }
        }
        int[] selectList2 = new int[list2.size()];
        for (int i = 0; i < list2.size(); i++) {
            selectList2[i] = list2.get(i);
        }
        tagAdapter2.setSelectedList(selectList2);


        Button confirm = view.findViewById(R.id.confirm);
        // Each picker restores its last value; otherwise it starts at today, the computed hour and
        // the computed minute, storing the matching value so a confirm without scrolling still has
        // one.
        pickerView1.setData(timeList);
        if (!TextUtils.isEmpty(selectText1)) {
            pickerView1.setSelected(selectText1);
        } else {
            selectText1 = timeList.get(0).getUseData();
            pickerView1.setSelected(0);
        }
        pickerView2.setData(hourList);
        if (!TextUtils.isEmpty(selectText2)) {
            pickerView2.setSelected(selectText2);
        } else {
            // Here hour is the local clock hour, used directly as an index because hour values
            // equal their indices.
            selectText2 = hourList.get(hour).getUseData();
            pickerView2.setSelected(hour);
        }
        pickerView3.setData(minList);
        if (!TextUtils.isEmpty(selectText3)) {
            pickerView3.setSelected(selectText3);
        } else {
            selectText3 = minList.get(minute).getUseData();
            pickerView3.setSelected(minute);
        }
        ed_hour.setText(this.hour + "");
        pickerView1.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers, int position) {
                selectText1 = pickers;
            }
        });
        pickerView2.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers, int position) {
                selectText2 = pickers;
            }
        });
        pickerView3.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers, int position) {
                selectText3 = pickers;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (singlePrice <= 0) {
                    showToast("请选择一种计价方式");
                    return;
                }

                // The duration label is set only by the plus and minus buttons, so it always
                // parses; an empty label falls back to 1.
                if (!TextUtils.isEmpty(ed_hour.getText().toString())) {
                    SelectVehicleActivity.this.hour = Integer.parseInt(ed_hour.getText().toString());
                } else {
                    SelectVehicleActivity.this.hour = 1;
                }


                // The lead-time check applies only when the chosen date is today. Example with the
                // default 15 minutes: now 10:20 is 620; choosing 10:30 gives 630-15=615, which is
                // below 620 and is refused; choosing 10:40 gives 625 and passes. Parse errors skip
                // the check.
                if (getCurrent.equals(selectText1) && !TextUtils.isEmpty(getCurrentHour) && !TextUtils.isEmpty(getCurrentMin)) {

                    try {
                        int currentSumTime = Integer.parseInt(getCurrentHour) * 60 + Integer.parseInt(getCurrentMin);
                        int selectSumTime = Integer.parseInt(selectText2) * 60 + Integer.parseInt(selectText3);
                        int time = 15;
                        if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("AppointmentTimeRefreshInterval", ""))) {
                            time = (int) ((Double.parseDouble(SharedPreferencesHelper.getInstance().getString("AppointmentTimeRefreshInterval", "")) / 60));
                        }
                        if (selectSumTime - time < currentSumTime) {
                            showToast("预约时间不能在" + time + "分钟之内");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // The text, "yyyy-MM-dd HH:mm", is sent as the order's hailing time.
                chooseTime.setText(selectText1 + " " + selectText2 + ":" + selectText3);

                setPrice();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels;
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(m);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

    }

    /**
     * The remark is copied into addRemark, whose text becomes both the order remark and the
     * description of the vehicle line.
     */
    private void showAddRemarkDialog() {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_remark, null);
        ImageView close = view.findViewById(R.id.close);
        Button confirm = view.findViewById(R.id.confirm);
        EditText remark = (EditText) view.findViewById(R.id.remark);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addRemark.setText(remark.getText().toString());
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels;
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(m);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Kept as a field so a coupon picked later can update the breakdown dialog while it is open.
     */
    TextView tvcoupon;

    /**
     * Shows the breakdown: type name, unit price and type times duration, start price when above
     * zero, the coupon, and the selected accessories. Tapping the coupon row fetches coupons for
     * the current type.
     */
    private void showMoneyDetailDialog() {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_money_detail, null);
        ImageView close = view.findViewById(R.id.close);
        TextView type = view.findViewById(R.id.type);
        TextView price = view.findViewById(R.id.price);
        TextView fuju_tips = view.findViewById(R.id.fuju_tips);
        TextView hour_time = view.findViewById(R.id.hour_time);
        TextView fuju_string = view.findViewById(R.id.fuju_string);
        RelativeLayout rel_start_price = view.findViewById(R.id.rel_start_price);
        TextView tv_start_price = view.findViewById(R.id.tv_start_price);
        tvcoupon = view.findViewById(R.id.coupon);
        RelativeLayout rel_coupon = view.findViewById(R.id.rel_coupon);
        type.setText(DicVehicleName);
        price.setText(singlePrice + "/" + singlePriceType + "*" + hour);
        if (CouponPrice > 0) {
            tvcoupon.setText("-" + CouponPrice);
        }
        if (qibuPrice > 0) {
            tv_start_price.setText(qibuPrice + "");
            rel_start_price.setVisibility(View.VISIBLE);
        } else {
            rel_start_price.setVisibility(View.GONE);
        }
        fuju_string.setText("");
        for (int i = 0; i < vehicleModeList.size(); i++) {
            if (vehicleModeList.get(i).isUse()) {
                fuju_string.append(vehicleModeList.get(i).getVehicleModelItemName() + "\u00a5" + String.format("%.2f", vehicleModeList.get(i).getVehicleModelItemPrice()) + " ");
            }
        }
        // The accessory heading appears only when at least one accessory was written out.
        if (!TextUtils.isEmpty(fuju_string.getText().toString())) {
            fuju_tips.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rel_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Coupon(DicVehicleCode);
            }
        });

        dialog.setContentView(view);

        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels;
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(m);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

    }

    /**
     * Lists the user's coupons. One is accepted only if the current total, which already has any
     * earlier coupon taken off, reaches its condition amount; setPrice later drops it again if the
     * total falls below that amount.
     */
    private void chooseCouponDialog() {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_coupon, null);
        ListView listView = view.findViewById(R.id.list_view);
        ImageView back = view.findViewById(R.id.back);
        CouponAdapter adapter = new CouponAdapter(context, couponResult.getResultData());
        listView.setAdapter(adapter);
        adapter.setMyOnClickListener(new MyOnClickListener() {
            @Override
            public void onClick(View v, int Pos) {
                if (totalPrice < couponResult.getResultData().get(Pos).getConditionsAmount()) {
                    ToastUtil.showText(context, "该优惠券不可用！");
                } else {
                    CouponPrice = couponResult.getResultData().get(Pos).getAmount();
                    CouponNeedPrice = couponResult.getResultData().get(Pos).getConditionsAmount();
                    CouponPos = Pos;
                    if (tvcoupon != null) {
                        tvcoupon.setText("-" + CouponPrice);
                    }
                    setPrice();
                    dialog.dismiss();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels;
        m.height = this.getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setAttributes(m);
        dialog.show();

    }

    /**
     * Adds an urgent fee to the created order. Text that fails to parse leaves the value at 0, and
     * any value up to 0.01 is refused. The amount is sent as a double string, so "5" goes out as
     * "5.0".
     */
    private void showAddOrderDialog() {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_order, null);
        Button confirm = view.findViewById(R.id.confirm);
        Button cancel = view.findViewById(R.id.cancel);
        EditText add_number = view.findViewById(R.id.add_number);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(add_number.getText().toString())) {
                    showToast("请填写加急费用");
                    return;
                }
                double userAdd = 0;
                try {
                    userAdd = Double.parseDouble(add_number.getText().toString());
                    addNum = userAdd;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (userAdd <= 0.01) {
                    showToast("加急费用不能小于0.01元");
                    return;
                }
                UrgentPassengerOrder(createPassengerOrderResult.getResultData().getUniqueCode(), userAdd + "");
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
        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels;
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(m);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Changes the urgent fee: the field starts with the current addNum, the same lower bound
     * applies, and ChangeUrgentAmount shares reply code 20 with the add request.
     */
    private void showChangeOrderDialog() {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_order, null);
        TextView title = view.findViewById(R.id.title);
        Button confirm = view.findViewById(R.id.confirm);
        Button cancel = view.findViewById(R.id.cancel);
        EditText add_number = view.findViewById(R.id.add_number);
        title.setText("修改加急费");
        add_number.setText(addNum + "");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(add_number.getText().toString())) {
                    showToast("请填写加急费用");
                    return;
                }
                double userAdd = 0;
                try {
                    userAdd = Double.parseDouble(add_number.getText().toString());
                    addNum = userAdd;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (userAdd <= 0.01) {
                    showToast("加急费用不能小于0元");
                    return;
                }
                ChangeUrgentAmount(createPassengerOrderResult.getResultData().getUniqueCode(), userAdd + "");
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
        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels;
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(m);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Shows the deduction returned by the server; confirming marks the cancel as user-started and
     * cancels the pending order.
     */
    private void showTipOrderDialog(String deposit) {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_uppershelf, null);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView update = view.findViewById(R.id.update);
        update.setText("取消订单需要扣除" + deposit + "定金，是否继续？");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelf = true;
                CancelPassengerOrder(dingDanId);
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
        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels / 4 * 3;
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(m);
        dialog.show();
    }

    /**
     * Used when the server reports no deduction; confirming cancels the order the same way as the
     * deduction dialog.
     */
    private void showCancelOrderDialog() {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_uppershelf, null);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView update = view.findViewById(R.id.update);
        update.setText("是否取消订单？");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelf = true;
                CancelPassengerOrder(dingDanId);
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
        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels / 4 * 3;
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(m);
        dialog.show();
    }

    /**
     * Polls the order created by CreatePassengerOrder by its unique code; reply code 23 checks
     * whether a driver booked it. It is started only after payment, so the order result exists by
     * then.
     */
    public void passengerOrder() {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "50");
        params.put("uniquecode", createPassengerOrderResult.getResultData().getUniqueCode());
        HttpRequest.passengerOrder(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                passengerOrderResult = (PassengerOrderResult) responseObj;
                if (passengerOrderResult != null) {
                    handler.sendEmptyMessage(23);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }


    /**
     * Fetches coupons for the vehicle type and the stored user code; reply code 24 opens the
     * chooser or says there are none.
     */
    private void Coupon(String vehicleType) {
        RequestParams params = new RequestParams();
        params.put("vehicleType", vehicleType);
        params.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.Coupon(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                couponResult = (CouponResult) responseObj;
                if (couponResult != null) {
                    handler.sendEmptyMessage(24);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * Fetches up to 20 advertisements for this screen's location code with their images; reply
     * code 33 fills the banner.
     */
    public void SelectAdvertise() {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("isGetAdvertiseImage", "true");
        params.put("locationCode", "VehicleInterior");
        HttpRequest.SelectAdvertise(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                advertiseResult = (AdvertiseResult) responseObj;
                if (advertiseResult.getResultData() != null) {
                    handler.sendEmptyMessage(33);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }


    /**
     * First request of the type chain; reply code 1 fills the type list and loads the selected
     * type's models.
     */
    private void getDicVehicle() {
        HttpRequest.getDicVehicle(new RequestParams(), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dicVehicleResult = (DicVehicleResult) responseObj;
                if (dicVehicleResult.getResultData() != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * Loads up to 200 models for a type; reply code 2 picks a model and requests its accessories,
     * prices and flags.
     */
    private void VehicleBrandModel(String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("currentPage", "1");
        params.put("pageSize", "200");
        HttpRequest.VehicleBrandModel(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                vehicleBrandModelResult = (VehicleBrandModelResult) responseObj;
                if (vehicleBrandModelResult != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * Fetches the work types; reply code 3 stores them and opens the choice dialog.
     */
    private void getDicRoadWork() {
        HttpRequest.getDicRoadWork(new RequestParams(), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dicRoadWorkResult = (DicRoadWorkResult) responseObj;
                if (dicRoadWorkResult.getResultData() != null) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }


    /**
     * Looks up an accessory's description by name, or by code when given; only the name is passed
     * here. Reply code 44 shows the first result's content in a web dialog.
     */
    private void VehicleModelItemPrice(String VehicleModelItemName, String uniqueCode) {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        if (!TextUtils.isEmpty(VehicleModelItemName)) {
            params.put("vehicleModelItemName", VehicleModelItemName);
        }
        if (!TextUtils.isEmpty(uniqueCode)) {
            params.put("uniqueCode", uniqueCode);
        }
        HttpRequest.VehicleModelItemPrice(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                vehicleModelItemPriceResult = (VehicleModelItemPriceResult) responseObj;
                if (vehicleModelItemPriceResult.getResultData() != null) {
                    handler.sendEmptyMessage(44);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * Loads the model's accessories; reply code 4 replaces the list, so earlier isUse choices are
     * dropped.
     */
    private void VehicleBrandModelItem(String uniqueCode, String vehicleType) {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("vehicleBrandModelUniqueCode", uniqueCode);
        params.put("vehicleType", vehicleType);
        HttpRequest.VehicleBrandModelItem(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                vehicleBrandModelItemResult = (VehicleBrandModelItemResult) responseObj;
                if (vehicleBrandModelItemResult.getResultData() != null) {
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * Loads the model's price types; reply code 5 preselects the first and builds the price tag
     * list.
     */
    private void VehicleModelPrice(String vehicleType, String vehicleModel) {
        RequestParams params = new RequestParams();
        params.put("vehicletype", vehicleType);
        params.put("vehicleModel", vehicleModel);
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        HttpRequest.VehicleModelPrice(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // A reply for a model no longer chosen is dropped: replies come in any order.
                if (!TextUtils.equals(vehicleModel, DicVehicleModelCode)) {
                    return;
                }
                vehicleModelPriceResult = (VehicleModelPriceResult) responseObj;
                if (vehicleModelPriceResult != null) {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * Asks for the start price of the current type, model and price type for the given duration;
     * reply code 25 stores it and rebuilds the total.
     */
    private void PassengerInitPrice(String vehiclePriceType, int number) {
        RequestParams params = new RequestParams();
        params.put("vehicletype", DicVehicleCode);
        params.put("vehicleModel", DicVehicleModelCode);
        params.put("vehiclePriceType", vehiclePriceType);
        params.put("number", number + "");
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        HttpRequest.PassengerInitPrice(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                passengerInitPriceResult = (PassengerInitPriceResult) responseObj;
                if (passengerInitPriceResult != null) {
                    handler.sendEmptyMessage(25);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * Serializes the order with Gson, logs the JSON and posts it; reply code 18 opens deposit
     * payment, and a failure shows the server's message.
     */
    public void CreatePassengerOrder(CreatePassengerOrderBean createPassengerOrderBean) {
        Gson gson = new Gson();
        String json = gson.toJson(createPassengerOrderBean);
        Log.e("创建订单", json);
        HttpRequest.CreatePassengerOrder(json, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                createPassengerOrderResult = (CreatePassengerOrderResult) responseObj;
                if (createPassengerOrderResult.getResultData() != null) {
                    handler.sendEmptyMessage(18);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * Asks the server what a cancel costs for the order; reply code 191 chooses between the
     * deduction dialog and the plain confirm dialog.
     */
    public void GetCancelPencent(String uniquecode) {
        RequestParams params = new RequestParams();
        params.put("uniquecode", uniquecode);
        HttpRequest.GetCancelPencent(params, new ResponseCallback() {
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

    /**
     * Cancels the order; reply code 19 restores the form only for a user-started cancel.
     */
    public void CancelPassengerOrder(String uniquecode) {
        RequestParams params = new RequestParams();
        params.put("uniquecode", uniquecode);
        HttpRequest.CancelPassengerOrder(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult deleteResult = (DeleteResult) responseObj;
                if (deleteResult != null) {
                    handler.sendEmptyMessage(19);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * Adds the urgent fee; success posts code 20, which shows the fee on the button.
     */
    public void UrgentPassengerOrder(String uniquecode, String uniquemoney) {
        RequestParams params = new RequestParams();
        params.put("uniquecode", uniquecode);
        params.put("uniquemoney", uniquemoney);
        HttpRequest.UrgentPassengerOrder(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult deleteResult = (DeleteResult) responseObj;
                if (deleteResult != null) {
                    handler.sendEmptyMessage(20);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    public void ChangeUrgentAmount(String uniquecode, String urgentamount) {
        RequestParams params = new RequestParams();
        params.put("uniquecode", uniquecode);
        params.put("urgentamount", urgentamount);
        HttpRequest.ChangeUrgentAmount(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult deleteResult = (DeleteResult) responseObj;
                if (deleteResult != null) {
                    handler.sendEmptyMessage(20);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }


    /**
     * Fetches the dictionary entry for a model under its type; reply code 12 reads its unit-count
     * and unload-address flags and its image. An empty result posts nothing, so the previous flags
     * stay.
     */
    public void Dictionary(String DictionaryParentCode, String DicitionaryCode) {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("dictCode", DicitionaryCode);
        params.put("dictParentCode", DictionaryParentCode);
        HttpRequest.Dictionary(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // A reply for a model no longer chosen is dropped, as in VehicleModelPrice.
                if (!TextUtils.equals(DicitionaryCode, DicVehicleModelCode)) {
                    return;
                }
                dictionaryResult1 = (DictionaryResult) responseObj;
                if (dictionaryResult1 != null && dictionaryResult1.getResultData() != null) {
                    if (dictionaryResult1.getResultData().size() > 0) {
                        handler.sendEmptyMessage(12);
                    }
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * Locks the form while an order waits for a driver; isXiaDan also blocks type and model
     * changes, which do not use these clickable flags.
     */
    private void setClickFalse() {
        isXiaDan = true;
        commonAddress.setClickable(false);
        chooseAddress.setClickable(false);
        chooseType.setClickable(false);
        chooseTime.setClickable(false);
        addRemark.setClickable(false);
    }

    /**
     * Unlocks the form after a user-started cancel, matching setClickFalse field for field.
     */
    private void setClickTrue() {
        isXiaDan = false;
        commonAddress.setClickable(true);
        chooseAddress.setClickable(true);
        chooseType.setClickable(true);
        chooseTime.setClickable(true);
        addRemark.setClickable(true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the screen is gone changes nothing.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // Selects the type given by the "position" extra, shows its image and starts the
                // request chain. VehicleBrandModel leads to code 2, which requests accessories
                // (4), price types (5) and model flags (12). Those three replies can arrive in any
                // order, so each case only touches its own state. An extra outside the returned
                // list selects no type and loads no models.
                case 1:
                    typeData = dicVehicleResult.getResultData();
                    typeRecycleViewAdapter.setData(typeData);
                    if (currentPos < typeData.size()) {
                        typeRecycleViewAdapter.setPosition(currentPos);
                        if (!TextUtils.isEmpty(typeData.get(currentPos).getImgUrlOrigin())) {
                            Glide.with(context).load("https://img.machinery.example/" + typeData.get(currentPos).getImgUrlOrigin()).into(picType);
                        }
                        layoutManager.smoothScrollToPosition(recycleType, new RecyclerView.State(), currentPos);
                        DicVehicleCode = typeData.get(currentPos).getDictCode();
                        DicVehicleName = typeData.get(currentPos).getDictName();
                        VehicleBrandModel(DicVehicleCode);
                    }
                    typeRecycleViewAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // A null model list clears the list and the price. Otherwise the model
                    // matching the "modelCode" extra is selected, or the first one; an empty list
                    // clears the price and accessories. Prices and flags are then requested for
                    // DicVehicleModelCode.
                    if (vehicleBrandModelResult.getResultData() != null) {
                        modelData = vehicleBrandModelResult.getResultData();
                        modelRecycleViewAdapter.setData(modelData);
                        if (modelData.size() > 0) {
                            if (hasCode()) {
                                modelRecycleViewAdapter.setPosition(nowPos);
                                DicVehicleModelCode = modelData.get(nowPos).getModel();
                                VehicleBrandModelItem(modelData.get(nowPos).getUniqueCode(), DicVehicleCode);
                            } else {
                                modelRecycleViewAdapter.setPosition(0);
                                DicVehicleModelCode = modelData.get(0).getModel();
                                VehicleBrandModelItem(modelData.get(0).getUniqueCode(), DicVehicleCode);
                            }
                        } else {
                            singlePrice = 0;
                            qibuPrice = 0;
                            singlePriceType = "";
                            PriceType = "";
                            setPrice();
                            vehicleModeList.clear();
                        }
                        modelRecycleViewAdapter.notifyDataSetChanged();
                        VehicleModelPrice(DicVehicleCode, DicVehicleModelCode);
                        Dictionary(DicVehicleCode, DicVehicleModelCode);
                    } else {
                        modelData.clear();
                        modelRecycleViewAdapter.setData(modelData);
                        modelRecycleViewAdapter.notifyDataSetChanged();
                        singlePrice = 0;
                        qibuPrice = 0;
                        singlePriceType = "";
                        PriceType = "";
                        setPrice();
                    }
                    break;
                case 3:
                    // Stores the work types so later taps on choose_type skip the request, then
                    // opens the dialog.
                    lists = dicRoadWorkResult.getResultData();
                    showChooseTypeDialog();
                    break;
                case 4:
                    // Replaces the accessory list with a new adapter. A tap toggles isUse; turning
                    // one on also fetches its description (code 44). The sum and total are rebuilt
                    // each time, and an empty list hides the row.
                    vehicleModeList = vehicleBrandModelItemResult.getResultData();
                    if (vehicleModeList.size() > 0) {
                        otherRecycleViewAdapter = new OtherRecycleViewAdapter(context, vehicleModeList, 0);
                        mFlowLayoutShow.setAdapter(otherRecycleViewAdapter);
                        otherRecycleViewAdapter.setMyOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onClick(View v, int Pos) {
                                if (vehicleModeList.get(Pos).isUse()) {
                                    vehicleModeList.get(Pos).setUse(false);
                                } else {
                                    vehicleModeList.get(Pos).setUse(true);
                                    VehicleModelItemPrice(vehicleModeList.get(Pos).getVehicleModelItemName(), "");
                                }
                                otherPrice = getOtherPrice();
                                setPrice();
                                otherRecycleViewAdapter.notifyDataSetChanged();
                            }
                        });
                        mFlowLayoutShow.setVisibility(View.VISIBLE);
                    } else {
                        mFlowLayoutShow.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    // The first price type is preselected and priced. Tapping another makes it the
                    // only one in use, requests its start price and shows its HTML description
                    // when present. Without prices the tag list hides and the single_money button
                    // shows instead.
                    if (vehicleModelPriceResult.getResultData() != null && vehicleModelPriceResult.getResultData().size() > 0) {
                        singlePrice = vehicleModelPriceResult.getResultData().get(0).getPrice();
                        singlePriceType = vehicleModelPriceResult.getResultData().get(0).getPriceTypeDesc();
                        PriceType = vehicleModelPriceResult.getResultData().get(0).getPriceType();
                        vehicleModelPriceResult.getResultData().get(0).setUse(true);
                        setPrice();
                        priceRecycleViewAdapter = new PriceRecycleViewAdapter(context, vehicleModelPriceResult.getResultData(), 0);
                        mFlowLayout.setAdapter(priceRecycleViewAdapter);
                        priceRecycleViewAdapter.setMyOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onClick(View v, int Pos) {
                                singlePrice = vehicleModelPriceResult.getResultData().get(Pos).getPrice();
                                singlePriceType = vehicleModelPriceResult.getResultData().get(Pos).getPriceTypeDesc();
                                PriceType = vehicleModelPriceResult.getResultData().get(Pos).getPriceType();
                                for (int i = 0; i < vehicleModelPriceResult.getResultData().size(); i++) {
                                    if (i == Pos) {
                                        vehicleModelPriceResult.getResultData().get(i).setUse(true);
                                    } else {
                                        vehicleModelPriceResult.getResultData().get(i).setUse(false);
                                    }
                                }
                                PassengerInitPrice(PriceType, hour);
                                if (!TextUtils.isEmpty(vehicleModelPriceResult.getResultData().get(Pos).getVehicleTypeModelBrandPriceContent())) {
                                    showTipWeb(vehicleModelPriceResult.getResultData().get(Pos).getVehicleTypeModelBrandPriceContent());
                                }

                                priceRecycleViewAdapter.notifyDataSetChanged();
                            }
                        });
                        mFlowLayout.setVisibility(View.VISIBLE);
                        singleMoney.setVisibility(View.GONE);
                    } else {
                        singlePrice = 0;
                        singlePriceType = "";
                        PriceType = "";
                        mFlowLayout.setVisibility(View.GONE);
                        singleMoney.setVisibility(View.VISIBLE);
                    }
                    break;
                case 12:
                    // Only the first dictionary entry is read; its image, when present, replaces
                    // the type image set in case 1.
                    DictionaryResult.ResultDataBean resultDataBean = dictionaryResult1.getResultData().get(0);
                    isShowNum = resultDataBean.isShowOrderNum();
                    isShowUnloadAddress = resultDataBean.isShowUnloadAddress();
                    if (isShowUnloadAddress) {
                        linAddress.setVisibility(View.VISIBLE);
                    } else {
                        linAddress.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(dictionaryResult1.getResultData().get(0).getImgUrlOrigin())) {
                        Glide.with(context).load("https://img.machinery.example/" + dictionaryResult1.getResultData().get(0).getImgUrlOrigin()).into(picType);
                    }
                    break;
                case 18:
                    // 从订单明细中取出定金明细
                    for (int i2 = 0; i2 < createPassengerOrderResult.getResultData().getPassengerOrderDetailList().size(); i2++) {
                        if ("Deposit".equals(createPassengerOrderResult.getResultData().getPassengerOrderDetailList().get(i2).getType())) {
                            dingJinId = createPassengerOrderResult.getResultData().getPassengerOrderDetailList().get(i2).getUniqueCode();
                            dingDanId = createPassengerOrderResult.getResultData().getPassengerOrderDetailList().get(i2).getPassengerOrderUniqueCode();
                        }
                    }
                    Intent intent = new Intent(context, DepositPaymentActivity.class);
                    intent.putExtra("dingJinId", dingJinId);
                    intent.putExtra("dingjin", createPassengerOrderResult.getResultData().getDepositAmount());
                    startActivityForResult(intent, 105);
                    break;
                case 19:
                    // A cancel after a failed payment leaves the screen as it is, since the form
                    // was never locked.
                    if (isSelf) {
                        showToast("取消订单成功");
                        setClickTrue();
                        linCallState.setVisibility(View.VISIBLE);
                        linWaitState.setVisibility(View.GONE);
                    }
                    break;
                case 20:
                    // Shows the fee just entered, for both a new and a changed urgent fee.
                    addOrder.setText("加急费用" + addNum + "元");
                    ToastUtil.showText(context, "加急成功！");
                    break;
                case 23:
                    // Only the first returned order is checked; once it is booked the screen
                    // closes, and onDestroy then cancels the poll timer.
                    if (passengerOrderResult.getResultData() != null && passengerOrderResult.getResultData().size() > 0) {
                        if (passengerOrderResult.getResultData().get(0).isIsBooked()) {
                            showToast("司机已接单，请至订单页查看！");
                            finish();
                        }
                    }
                    break;
                case 24:
                    if (couponResult.getResultData() != null && couponResult.getResultData().size() > 0) {
                        chooseCouponDialog();
                    } else {
                        ToastUtil.showText(context, "暂无优惠券");
                    }
                    break;
                case 25:
                    // The start price comes from the first entry, or 0 when none is returned; the
                    // dialog label is updated only if the time dialog has been opened.
                    if (passengerInitPriceResult.getResultData() != null && passengerInitPriceResult.getResultData().size() > 0) {
                        if (start_number != null) {
                            start_number.setText("（" + passengerInitPriceResult.getResultData().get(0).getInitPrice() + " 元起步价）");
                        }
                        qibuPrice = passengerInitPriceResult.getResultData().get(0).getInitPrice();
                        setPrice();
                    } else {
                        if (start_number != null) {
                            start_number.setText("");
                        }
                        qibuPrice = 0;
                        setPrice();
                    }

                    break;
                case 33:
                    // Only the first advertisement is used: images named "banner" fill the
                    // carousel and the image named "详情" sets detailUrl. A banner tap shows the
                    // advertisement's HTML content, or else opens its outer link.
                    if (advertiseResult.getResultData().size() > 0) {
                        List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> advertiseImageExtendDtos = advertiseResult.getResultData().get(0).getAdvertiseImageExtendDtos();
                        data.clear();
                        for (int x = 0; x < advertiseImageExtendDtos.size(); x++) {
                            if ("banner".equals(advertiseImageExtendDtos.get(x).getImgName())) {
                                data.add(advertiseImageExtendDtos.get(x));
                            }
                            if ("详情".equals(advertiseImageExtendDtos.get(x).getImgName())) {
                                detailUrl = "https://img.machinery.example/" + advertiseImageExtendDtos.get(x).getImgUrlOrigin();
                            }
                        }
                        banner.setAdapter(new MyBannerAdapter(data, context))
                                .addBannerLifecycleObserver((LifecycleOwner) context)
                                .setIndicator(new CircleIndicator(context))
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        if (advertiseResult.getResultData().size() > 0) {
                                            if (!TextUtils.isEmpty(advertiseResult.getResultData().get(0).getAdvertiseContent())) {
                                                showTipWeb(advertiseResult.getResultData().get(0).getAdvertiseContent());
                                            } else {
                                                if (!TextUtils.isEmpty(advertiseResult.getResultData().get(0).getOuterLinkUrl())) {
                                                    openBrowser(context, advertiseResult.getResultData().get(0).getOuterLinkUrl());
                                                }
                                            }
                                        }

                                    }
                                });
                    }
                    break;
                case 44:
                    // Shows the first result's description only when it is non-empty; otherwise
                    // the tap just toggles the accessory.
                    if (vehicleModelItemPriceResult.getResultData() != null && vehicleModelItemPriceResult.getResultData().size() > 0) {
                        if (!TextUtils.isEmpty(vehicleModelItemPriceResult.getResultData().get(0).getVehiclemodelitemContent())) {
                            showTipWeb(vehicleModelItemPriceResult.getResultData().get(0).getVehiclemodelitemContent());
                        }
                    }
                    break;
                case 191:
                    // A non-empty result other than "0" is shown as the deduction in the warning
                    // dialog; empty or "0" gives the plain confirm dialog.
                    if (!TextUtils.isEmpty(getCancelPencentResult.getResultData()) && !"0".equals(getCancelPencentResult.getResultData())) {
                        showTipOrderDialog(getCancelPencentResult.getResultData());
                    } else {
                        showCancelOrderDialog();
                    }
                    break;
            }
        }
    };


    /**
     * Finds the first model whose code equals modelCode and stores its index in nowPos; an empty
     * modelCode or no match returns false and leaves nowPos unchanged.
     */
    private boolean hasCode() {
        if (TextUtils.isEmpty(modelCode)) {
            return false;
        }
        for (int i = 0; i < modelData.size(); i++) {
            if (modelCode.equals(modelData.get(i).getModel())) {
                nowPos = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Shows HTML content in a full-screen dialog with a close button.
     */
    private void showTipWeb(String content) {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view2 = LayoutInflater.from(context).inflate(R.layout.dialog_webview2, null);
        WebView mWv = view2.findViewById(R.id.web_view);
        webView(mWv, content);
        dialog.setContentView(view2);
        ImageView close = view2.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels;
        m.height = this.getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setAttributes(m);
        dialog.show();
    }

    /**
     * Sets up the WebView with JavaScript on and a zoom chosen by screen density, and keeps link
     * loads inside the same view. The HTML is loaded with an about:blank base, and every progress
     * update reruns the video-width script.
     */
    private void webView(WebView mWv, String html) {
        WebSettings settings = mWv.getSettings();
        settings.setJavaScriptEnabled(true);
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_LOW:
                settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            default:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
        }
        mWv.setFocusable(true);
        mWv.setFocusableInTouchMode(true);
        mWv.requestFocus();
        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                imgReset(mWv);
            }
        });
        mWv.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
    }

    /**
     * 用javascript控制视频的宽度
     */
    private void imgReset(WebView mWv) {
        // The script is rerun on each progress update, so videos added while the page loads are
        // limited too.
        mWv.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('video'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * Loads detailUrl full screen; tapping the outer layout closes the dialog.
     */
    private void showBigImageDialog() {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
        ImageView image = view.findViewById(R.id.image);
        Glide.with(context).load(detailUrl).into(image);
        RelativeLayout rel1 = view.findViewById(R.id.rel1);


        dialog.setContentView(view);

        rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels;
        m.height = this.getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setAttributes(m);
        dialog.show();
    }

    /**
     * Opens the link in a browser chooser only when some activity can handle it; otherwise a toast
     * reports a bad link or no browser.
     */
    private void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Log.d("TAG", "tester = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens this app's system settings page, where the user can grant location permission.
     */
    public static void gotoAppDetailIntent(Activity activity) {
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(localIntent);
    }

    /**
     * Returns true when either GPS or network location is enabled.
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // WLAN或移动网络定位
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK starts the location settings in its own task.
     */
    public void openGPS() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Stored in the dialog field; its button closes it and opens the location settings.
     */
    private void showDialog() {
        dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_start, null);
        Button start = view.findViewById(R.id.start);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openGPS();
            }
        });

        dialog.setContentView(view);

        WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
        m.width = this.getResources().getDisplayMetrics().widthPixels / 4 * 3;
        m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(m);
        dialog.show();

    }
}
