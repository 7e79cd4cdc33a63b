/*
 * Runs an SOS request screen. The user picks a hazard type from a tag list, attaches one or two
 * cropped photos, and sends a call that carries the device position and a reverse-geocoded
 * address. Hazard types, the advert and each photo upload arrive from network callbacks. Each
 * callback stores its result in a field and posts a message code to the shared handler, which
 * changes the views. Photos go through showPhotos, a permission request, the camera or the album,
 * onActivityResult, UCrop and uploadImage, then reach handler case 3. The call button needs a
 * chosen type, at least one uploaded photo and a location fix. Only then does it build the
 * SOSCallBean and post it as JSON; success closes the screen.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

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
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MyBannerAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.base.MyApplication;
import gsg.gpyh.excavatingmachinery.databean.SOSCallBean;
import gsg.gpyh.excavatingmachinery.dataresult.AdvertiseResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicSosCallResult;
import gsg.gpyh.excavatingmachinery.dataresult.SOSCallResult;
import gsg.gpyh.excavatingmachinery.dataresult.UploadImageResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.PermissionUtils;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks from every bound control through onClick, and reverse-geocoding results through
 * the GeocodeSearch listener methods below.
 */
public class SOSActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.need)
    TextView need;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.m_flowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.upload)
    ImageView upload;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.choose_address)
    TextView chooseAddress;
    @BindView(R.id.call)
    Button call;
    private Context context;
    /**
     * Dictionary code of the selected hazard tag, set in the tag adapter's onSelected; the call
     * button refuses to send while it is empty.
     */
    private String type;
    private List<DicSosCallResult.ResultDataBean> dangerousBeanList = new ArrayList<>();//危险情况
    /**
     * Holds at most two entries, because the upload button stops at size 2. Each entry is tagged
     * with its slot (1 or 2) through setType, so it can be matched to image1 or image2 later.
     */
    private List<UploadImageResult.ResultDataBean> dangerousPicList = new ArrayList<>();//危险情况图片
    /**
     * Target file for the camera, created in takePhoto only when external storage is mounted.
     */
    private File currentImageFile = null;
    /**
     * Kept as a field because the camera result comes back later in onActivityResult (request
     * 200), which reads this URI rather than the returned Intent.
     */
    private Uri cameraUri;
    private DicSosCallResult dicSosCallResult;
    private String companyUserUniqueCode, companyUniqueCode;
    private UploadImageResult uploadImageResult;
    /**
     * True when the upload button asks for a new photo and false when an existing image is tapped
     * to replace it; handler case 3 reads it when the upload finishes.
     */
    private boolean isAdd;
    /**
     * sosType is the slot (1 or 2) the pending photo belongs to; nowPos is the index in
     * dangerousPicList that isHasPic found for that slot.
     */
    private int nowPos, sosType;
    private AdvertiseResult advertiseResult;
    @BindView(R.id.start_location)
    TextView startLocation;

    @BindView(R.id.girdview)
    GridView girdview;

    double lat, lon;
    GeocodeSearch geocoderSearch;
    /**
     * Last successfully geocoded address; null until the first lookup succeeds, and sent as-is in
     * the SOS call.
     */
    String formatAddress;

    /**
     * Stays null until the first successful fix; the call button refuses to send while it is null.
     */
    private LatLonPoint latLonPoint;

    AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // The GPS provider is checked on every callback. When it is off, the fix is ignored
            // and only a centred toast is shown, even if a network-based position was delivered.
            if (!IsGpsWork.isGpsEnabled(getApplicationContext())) {
                Toast centerToast = Toast.makeText(getApplicationContext(), "未开启GPS", Toast.LENGTH_SHORT);
                centerToast.setGravity(Gravity.CENTER, 0, 0);
                centerToast.show();
            } else {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        double currentLat = amapLocation.getLatitude();//获取纬度
                        double currentLon = amapLocation.getLongitude();//获取经度

                        // lat and lon start at 0.0 and are only updated here. The call button
                        // waits for this first fix.
                        lat = currentLat;
                        lon = currentLon;
                        // Also used as the point for the reverse-geocoding query started just
                        // below.
                        latLonPoint = new LatLonPoint(currentLat, currentLon);
                        Log.i("currentLocation", "currentLat : " + currentLat + " currentLon : " + currentLon);
                        amapLocation.getAccuracy();//获取精度信息
                        // Every successful fix starts a fresh reverse-geocoding query, so the
                        // displayed address follows the position at the interval set in
                        // getCurrentLocationLatLng.
                        setCurrentLocationDetails();
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        }
    };
    /**
     * Banner images filtered out of the first advert in handler case 4; cleared and refilled on
     * each delivery.
     */
    private List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> data = new ArrayList<>();
    /**
     * Set in handler case 4 to the fixed image host plus the origin path of an image named "详情";
     * if several match, the last one wins.
     */
    private String detailUrl = "";

    public static class IsGpsWork {

        static boolean isGpsEnabled(Context context) {
            LocationManager locationManager
                    = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Returns false instead of failing when the system has no location service.
            return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        }

    }

    /**
     * Binds the views with ButterKnife before initData, which attaches listeners to those bound
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sos);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        // Shows the settings prompt when neither the GPS nor the network provider is enabled.
        if (!isOPen(MyApplication.context)) {
            showDialog();
        }

        // On Android 10 and later, a failed location-permission check reveals the start_location
        // control, which opens this app's settings page.
        if (!PermissionUtils.isGrantLocation(SOSActivity.this, 1)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showToast("请点击右上角开启应用定位权限！");
                startLocation.setVisibility(View.VISIBLE);
            }
        }

        companyUserUniqueCode = SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", "");
        companyUniqueCode = SharedPreferencesHelper.getInstance().getString("companyUniqueCode", "");


        back.setOnClickListener(this);
        call.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        upload.setOnClickListener(this);
        startLocation.setOnClickListener(this);
        need.setOnClickListener(this);
        // The hazard list, the advert and location tracking start together; their results reach
        // the handler and listeners in whatever order they complete.
        dicSosCall();
        SelectAdvertise();
        getCurrentLocationLatLng();
    }


    /**
     * Builds the AMap client with high-accuracy mode, address data and a repeating interval, then
     * starts it; fixes arrive in mLocationListener.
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
        // 60000 ms, so roughly one fix per minute while the screen is resumed.
        mLocationOption.setInterval(60000);
        mLocationOption.setNeedAddress(true);

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Creates a new GeocodeSearch for each fix and queries around latLonPoint with radius 25 in
     * the AMAP coordinate type.
     */
    private void setCurrentLocationDetails() {
        try {
            geocoderSearch = new GeocodeSearch(getApplicationContext());
        } catch (AMapException e) {
            e.printStackTrace();
            // If the search object cannot be built, no lookup runs and formatAddress keeps its
            // earlier value.
            return;
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 25, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);

    }

    /**
     * Runs asynchronously after each lookup. The formatted address is both shown on screen and
     * sent with the SOS call; a failed lookup keeps the address from before.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        formatAddress = result.getRegeocodeAddress().getFormatAddress();
        Log.e("formatAddress", "formatAddress:" + formatAddress);
        Log.e("formatAddress", "rCode:" + rCode);

        chooseAddress.setText(formatAddress);

    }

    /**
     * Forward geocoding is never requested here, so this callback does nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Releases the location client; the null check covers a client that was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Location is restarted in onResume and stopped in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
    }

    /**
     * Pairs with onResume, so location updates and the geocoding they trigger stop while the
     * screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Dispatches on the clicked view's id; each case either acts directly or sets the photo state
     * fields that later steps read.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.upload:
                // A third photo is refused; a full slot can still be replaced by tapping its
                // image.
                if (dangerousPicList.size() == 2) {
                    showToast("最多上传两张险情");
                    return;
                }
                isAdd = true;
                // The first photo goes to slot 1 and the second to slot 2. Example: with one photo
                // already uploaded, sosType becomes 2 and the result appears in image2.
                if (dangerousPicList.size() == 0) {
                    sosType = 1;
                } else {
                    sosType = 2;
                }
                showPhotos();
                break;
            case R.id.image1:
                // Replace mode: the upload result overwrites the entry tagged with slot 1 instead
                // of adding a new one.
                isAdd = false;
                sosType = 1;
                showPhotos();
                break;
            case R.id.image2:
                isAdd = false;
                sosType = 2;
                showPhotos();
                break;
            case R.id.need:
                // Uses only the first advert: inline HTML content is shown in a dialog, otherwise
                // an outer link opens in a browser. Nothing happens if the advert has not loaded
                // or both fields are empty.
                if (advertiseResult != null && advertiseResult.getResultData() != null && advertiseResult.getResultData().size() > 0) {
                    if (!TextUtils.isEmpty(advertiseResult.getResultData().get(0).getAdvertiseContent())) {
                        showTipWeb(advertiseResult.getResultData().get(0).getAdvertiseContent());
                    } else if (!TextUtils.isEmpty(advertiseResult.getResultData().get(0).getOuterLinkUrl())) {
                        openBrowser(context, advertiseResult.getResultData().get(0).getOuterLinkUrl());
                    }
                }
                break;
            case R.id.call:
                // Checks run in this order: hazard type, then at least one photo, then a location
                // fix; the first failing check shows its toast and stops the send.
                if (TextUtils.isEmpty(type)) {
                    showToast("请选择一种险情");
                    return;
                }
                if (dangerousPicList.size() == 0) {
                    showToast("请上传照片");
                    return;
                }
                if (latLonPoint == null) {
                    showToast("未获取到当前位置，请开启定位后再试");
                    return;
                }
                SOSCallBean sosCallBean = new SOSCallBean();
                sosCallBean.setCompanyUniqueCode(companyUniqueCode);
                sosCallBean.setCompanyUserUniqueCode(companyUserUniqueCode);
                sosCallBean.setType(type);
                // Contact mobile and name come from stored preferences and are empty strings when
                // nothing was saved.
                sosCallBean.setLinkMobile(SharedPreferencesHelper.getInstance().getString("lastMobile", ""));
                sosCallBean.setLinkName(SharedPreferencesHelper.getInstance().getString("realName", ""));
                sosCallBean.setDesc(remark.getText().toString());

                // Coordinates come from the latest fix; the address may still be null if no
                // reverse lookup has succeeded yet.
                sosCallBean.setGpsLatitude(lat);
                sosCallBean.setGpsLongitude(lon);
                sosCallBean.setAddress(formatAddress);
                List<SOSCallBean.SosCallImageListBean> dangerousImgListBeans = new ArrayList<>();
                // Copies the six URL and size fields of each uploaded image into the request bean
                // in list order; the slot tag is not sent.
                for (int i = 0; i < dangerousPicList.size(); i++) {
                    SOSCallBean.SosCallImageListBean dangerousImgListBean = new SOSCallBean.SosCallImageListBean();
                    dangerousImgListBean.setImgUrlThumb(dangerousPicList.get(i).getImgUrlThumb());
                    dangerousImgListBean.setImgUrlWidthThumb(dangerousPicList.get(i).getImgUrlWidthThumb());
                    dangerousImgListBean.setImgUrlHeightThumb(dangerousPicList.get(i).getImgUrlHeightThumb());
                    dangerousImgListBean.setImgUrlOrigin(dangerousPicList.get(i).getImgUrlOrigin());
                    dangerousImgListBean.setImgUrlWidthOrigin(dangerousPicList.get(i).getImgUrlWidthOrigin());
                    dangerousImgListBean.setImgUrlHeightOrigion(dangerousPicList.get(i).getImgUrlHeightOrigin());
                    dangerousImgListBeans.add(dangerousImgListBean);
                }
                sosCallBean.setSosCallImageList(dangerousImgListBeans);
                createSOSCall(sosCallBean);
                break;
            case R.id.start_location:
                // Opens the system details page for this app, where location permission can be
                // granted.
                gotoAppDetailIntent(SOSActivity.this);
                break;
        }
    }

    /**
     * Requests page 1 (20 items) of adverts with their images for a fixed location code. A
     * non-null result posts message 4, and failures are ignored.
     */
    public void SelectAdvertise() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "20");
        requestParams.put("isGetAdvertiseImage", "true");
        requestParams.put("locationCode", "SOSDINGDANXUZHI_GUANGGAOLEIXING");
        HttpRequest.SelectAdvertise(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                advertiseResult = (AdvertiseResult) o;
                if (advertiseResult.getResultData() != null) {
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {

            }
        });
    }

    /**
     * Loads the hazard-type dictionary; a non-null result list posts message 1, and failures are
     * ignored.
     */
    public void dicSosCall() {
        HttpRequest.dicSosCall(new RequestParams(), new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                dicSosCallResult = (DicSosCallResult) o;
                if (dicSosCallResult.getResultData() != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {

            }
        });
    }

    /**
     * Serialises the bean with Gson and posts it. A non-null result posts message 2, which toasts
     * and closes the screen; a failure shows the server's error message.
     */
    public void createSOSCall(SOSCallBean sosCallBean) {
        String json = new Gson().toJson(sosCallBean);
        HttpRequest.SOSCall(json, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                SOSCallResult sosCallResult = (SOSCallResult) o;
                if (sosCallResult.getResultData() != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                ToastUtil.showText(context, e.getEmsg());
            }
        });
    }


    // 1：险情类型列表  2：呼叫成功  3：图片上传完成  4：广告数据
    private Handler handler = new Handler() {
        // Message codes are sent by the network callbacks above. Each case reads the result field
        // that its callback stored just before posting.
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (dicSosCallResult.getResultData() != null) {
                        dangerousBeanList = dicSosCallResult.getResultData();
                        // Each tag shows the item's dictName; selecting a tag restyles it and
                        // stores its dictCode in type, and deselecting only restores the plain
                        // style.
                        TagAdapter<DicSosCallResult.ResultDataBean> tagAdapter = new TagAdapter<DicSosCallResult.ResultDataBean>(dangerousBeanList) {
                            @Override
                            public View getView(FlowLayout parent, int position, DicSosCallResult.ResultDataBean s) {
                                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dangerous_text,
                                        mFlowLayout, false);
                                tv.setText(dangerousBeanList.get(position).getDictName());
                                return tv;
                            }

                            @Override
                            public void onSelected(int position, View view) {
                                super.onSelected(position, view);
                                TextView tv = (TextView) view;
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_dangerous_item);
                                tv.setBackground(drawable);
                                tv.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                                type = dangerousBeanList.get(position).getDictCode();
                            }

                            @Override
                            public void unSelected(int position, View view) {
                                super.unSelected(position, view);
                                TextView tv = (TextView) view;
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_dangerous_item2);
                                tv.setBackground(drawable);
                                tv.setTextColor(ContextCompat.getColor(context, R.color.text_black2));
                            }
                        };
                        mFlowLayout.setAdapter(tagAdapter);
                    }
                    break;
                case 2:
                    showToast("呼叫成功");
                    finish();
                    break;
                case 3:
                    if (uploadImageResult.getResultData() != null) {
                        // In add mode, the upload result becomes a new list entry tagged with the
                        // current slot and is shown in that slot's image view, which is made
                        // visible.
                        if (isAdd) {
                            UploadImageResult.ResultDataBean resultDataBean = uploadImageResult.getResultData();
                            resultDataBean.setType(sosType);
                            dangerousPicList.add(resultDataBean);
                            if (sosType == 1) {
                                // The displayed image is the origin path appended to the fixed
                                // image host prefix.
                                Glide.with(context).load("https://img.cdn.example/" + resultDataBean.getImgUrlOrigin()).into(image1);
                                image1.setVisibility(View.VISIBLE);
                            } else if (sosType == 2) {
                                Glide.with(context).load("https://img.cdn.example/" + resultDataBean.getImgUrlOrigin()).into(image2);
                                image2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Replace mode: isHasPic sets nowPos to the entry for the current
                            // slot, and all six fields are overwritten. If no entry has that slot,
                            // the upload result is dropped.
                            if (isHasPic()) {
                                dangerousPicList.get(nowPos).setImgUrlHeightOrigin(uploadImageResult.getResultData().getImgUrlHeightOrigin());
                                dangerousPicList.get(nowPos).setImgUrlWidthOrigin(uploadImageResult.getResultData().getImgUrlWidthOrigin());
                                dangerousPicList.get(nowPos).setImgUrlOrigin(uploadImageResult.getResultData().getImgUrlOrigin());
                                dangerousPicList.get(nowPos).setImgUrlHeightThumb(uploadImageResult.getResultData().getImgUrlHeightThumb());
                                dangerousPicList.get(nowPos).setImgUrlWidthThumb(uploadImageResult.getResultData().getImgUrlWidthThumb());
                                dangerousPicList.get(nowPos).setImgUrlThumb(uploadImageResult.getResultData().getImgUrlThumb());
                                if (sosType == 1) {
                                    Glide.with(context).load("https://img.cdn.example/" + uploadImageResult.getResultData().getImgUrlOrigin()).into(image1);
                                } else if (sosType == 2) {
                                    Glide.with(context).load("https://img.cdn.example/" + uploadImageResult.getResultData().getImgUrlOrigin()).into(image2);
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    // Only the first advert is used. Its images named "banner" fill the carousel,
                    // and an image named "详情" sets detailUrl.
                    if (advertiseResult.getResultData().size() > 0) {

                        List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> bannerList = advertiseResult.getResultData().get(0).getAdvertiseImageExtendDtos();
                        // Cleared first so a repeated delivery does not duplicate banner images.
                        data.clear();
                        for (int i = 0; i < bannerList.size(); i++) {
                            if ("banner".equals(bannerList.get(i).getImgName())) {
                                data.add(bannerList.get(i));
                            }
                            if ("详情".equals(bannerList.get(i).getImgName())) {
                                detailUrl = "https://img.cdn.example/" + bannerList.get(i).getImgUrlOrigin();
                            }
                        }

                        // The banner follows the activity lifecycle through the observer, and a
                        // click behaves like the notice link: HTML content first, then the outer
                        // link.
                        banner.setAdapter(new MyBannerAdapter(data, context))
                                .addBannerLifecycleObserver((LifecycleOwner) context)
                                .setIndicator(new CircleIndicator(context)).setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {
                                if (advertiseResult.getResultData().size() > 0) {
                                    if (!TextUtils.isEmpty(advertiseResult.getResultData().get(0).getAdvertiseContent())) {
                                        showTipWeb(advertiseResult.getResultData().get(0).getAdvertiseContent());
                                    } else if (!TextUtils.isEmpty(advertiseResult.getResultData().get(0).getOuterLinkUrl())) {
                                        openBrowser(context, advertiseResult.getResultData().get(0).getOuterLinkUrl());
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Shows the loading indicator before the request and clears it on both success and failure.
     * isAdd and sosType are read only when message 3 is handled, so they reflect the latest tap.
     */
    private void uploadImage(List<File> files) {
        RequestParams requestParams = new RequestParams();
        showLoading();
        HttpRequest.uploadImage(requestParams, files, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                uploadImageResult = (UploadImageResult) o;
                if (uploadImageResult != null) {
                    handler.sendEmptyMessage(3);
                }
                clearLoading();
            }

            @Override
            public void onFailure(OkHttpException e) {
                showToast(e.getEmsg());
                clearLoading();
            }
        });
    }

    /**
     * Returns the first entry whose slot tag equals sosType and records its index. Example:
     * entries tagged [1, 2] with sosType 2 give nowPos 1 and true; no match leaves nowPos
     * unchanged.
     */
    private boolean isHasPic() {
        for (int i = 0; i < dangerousPicList.size(); i++) {
            if (sosType == dangerousPicList.get(i).getType()) {
                nowPos = i;
                return true;
            }
        }
        return false;
    }

    /**
     * html carries HTML markup, not an address, and is loaded as data. The dialog is sized to
     * the full screen in pixels.
     */
    private void showTipWeb(String html) {
        // The content view is inflated without a parent because the dialog sets it as its own
        // content.
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_webview2, null);
        WebView mWv = contentView.findViewById(R.id.web_view);
        TextView title = contentView.findViewById(R.id.title);
        webView(mWv, html);
        dialog.setContentView(contentView);
        ImageView close = contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * JavaScript is enabled so imgReset can run its script. Zoom follows screen density: medium
     * gives MEDIUM, low gives CLOSE, and any other value, for example 480 dpi, gives FAR.
     */
    private void webView(WebView mWv, String html) {
        WebSettings settings = mWv.getSettings();
        settings.setJavaScriptEnabled(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (dm.densityDpi) {
            default:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        settings.setDefaultZoom(zoomDensity);

        mWv.setFocusable(true);
        mWv.setFocusableInTouchMode(true);
        mWv.requestFocus();
        // Returning true after loading the URL keeps link navigation inside this WebView instead
        // of handing it to another app.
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
                // Runs the resize script on every progress update, so videos added while the page
                // loads are also constrained.
                imgReset(mWv);
            }
        });
        // The about:blank base URL means relative links in the HTML resolve against an empty page.
        mWv.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
    }

    //使网页中的视频宽度适应屏幕
    private void imgReset(WebView webView) {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('video');" +
                " for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * resolveActivity returning null means no app can open the link, so a toast is shown instead
     * of the chooser.
     */
    private void openBrowser(Context mContext, String browserLink) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(browserLink));
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {//需要确定是否可以成功打开网页
            Log.d("TAG", "tester = " + intent.resolveActivity(mContext.getPackageManager()).getClassName());
            mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));

        } else {
            Toast.makeText(mContext, "链接错误或无浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回到该应用的详情页面
     */
    public static void gotoAppDetailIntent(Activity context) {
        // The package: URI with this app's package name opens this app's own settings page.
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(localIntent);
    }

    /**
     * True when either the GPS or the network provider is enabled; initData uses a false result to
     * show the settings prompt.
     */
    public static boolean isOPen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;

    }

    /**
     * NEW_TASK lets the location settings screen open as its own task.
     */
    public void openGPS() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    Dialog dialog;

    /**
     * Dismissing before opening settings keeps the prompt from still showing when the user returns
     * to this screen.
     */
    private void showDialog() {
        dialog = new Dialog(context, R.style.testDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_start, null);
        Button start = contentView.findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openGPS();
            }
        });
        dialog.setContentView(contentView);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Integer division runs first: on a 1080-pixel-wide screen, 1080 / 4 = 270, and 270 * 3 =
        // 810 pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Request code 1 makes permissionGrant call takePhoto once the permissions are granted.
     */
    private void pictureForCamera() {
        String[] goalPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        };
        requestPermission(goalPermission, 1);
    }

    /**
     * Request code 2 makes permissionGrant call pickFromAlbum once the permissions are granted.
     */
    private void pictureForVanGogh() {
        String[] goalPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        };
        requestPermission(goalPermission, 2);
    }

    /**
     * Item index 0 means the camera and index 1 means the album; both go through a permission
     * request first.
     */
    private void showPhotos() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        pictureForCamera();
                        break;
                    case 1:
                        pictureForVanGogh();
                        break;
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Request code 100 is handled in onActivityResult, which sends the picked image to cropping.
     */
    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 100);
    }

    /**
     * The file is named after the current time in milliseconds inside the app's own pictures
     * directory.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            currentImageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 on, the file is shared through a content URI with authority package
            // name plus ".provider", and the camera is granted read and write access to it.
            cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                    currentImageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(currentImageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 200);
    }

    /**
     * A refused permission ends the flow without any message; codes 1 and 2 match pictureForCamera
     * and pictureForVanGogh.
     */
    @Override
    public void permissionGrant(boolean isGrant, int requestCode) {
        super.permissionGrant(isGrant, requestCode);
        if (!isGrant) {
            return;
        }
        switch (requestCode) {
            case 1://相机
                takePhoto();
                break;
            case 2://相册
                pickFromAlbum();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancelled camera, album or crop, ends here without
        // changing state.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {///相册
            if (data != null) {
                Uri uri = data.getData();
                String path = uri.toString();
                // URIs from one particular gallery marker are turned into a file path and then
                // into a media-store content URI before cropping.
                if (path.contains("com.miui.gallery.open")) {
                    File file = new File(getRealFilePath(context, uri));
                    uri = getImageContentUri(context, file);
                }
                startUCrop(uri);
            }
        }

        if (requestCode == 200) {//相机
            // The camera does not return the image in the Intent, so the URI saved in takePhoto is
            // used.
            String pathString = cameraUri.toString();
            if (pathString.contains("com.miui.gallery.open")) {

                File file = new File(getRealFilePath(context, cameraUri));
                cameraUri = getImageContentUri(context, file);
            }
            startUCrop(cameraUri);
        }

        if (requestCode == UCrop.REQUEST_CROP) {
            // UCrop's output is a file URI, converted to a File through java.net.URI and uploaded
            // as a one-element list.
            Uri resultUri = UCrop.getOutput(data);
            List<File> imageList = new ArrayList<>();
            File imageFile = null;
            try {
                imageFile = new File(new URI(resultUri.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            imageList.add(imageFile);
            uploadImage(imageList);
        }
    }

    private void startUCrop(Uri sourceUri) {
        // Each crop writes to a new cache file named after the current time in milliseconds.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop.Options options = new UCrop.Options();
        // Gestures are set separately for the three crop tabs: scale, rotate and all.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.text_red)); // 设置标题栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.text_red)); // 设置状态栏颜色
        UCrop.of(sourceUri, destinationUri)
                .withOptions(options).start(this);
    }

    /**
     * uri路径转换
     *
     * @param context 上下文对象
     * @param uri     当前相册照片的Uri
     * @return 解析后的Uri对应的String
     */

    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null URI gives null. A URI with no scheme or the file scheme returns its path. A
        // content URI returns the DATA column of the first row, and any other scheme gives null.
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 将路径转化为Uri格式
     *
     * @param imageFile 图片文件
     * @return 转化后的Uri格式的数据
     */

    @SuppressLint("Range")
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Looks up the media-store row whose DATA equals the file's absolute path and builds a
        // content URI from its id. Example: id 42 gives .../images/media/42.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no matching row, a new media-store entry is inserted if the file exists;
            // otherwise null is returned.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
