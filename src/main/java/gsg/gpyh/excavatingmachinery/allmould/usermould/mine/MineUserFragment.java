/*
 * Builds the user's "mine" page: it finds the views, shows the last saved mobile number, wires the
 * navigation rows and starts one advert request. Each row click fills a shared log record, sends
 * it to the server and then opens the matching screen. The advert response is stored in a field
 * and posted to a main-thread Handler, which builds the banner from the first result's images. A
 * banner click opens that result's HTML content in a full-screen WebView dialog, or its outer link
 * in a browser. onDestroy clears the Handler so that late responses post nothing.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MyBannerAdapter;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.CommonAddressActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.CouponActivity;
import gsg.gpyh.excavatingmachinery.base.MyApplication;
import gsg.gpyh.excavatingmachinery.databean.LogBean;
import gsg.gpyh.excavatingmachinery.dataresult.AdvertiseResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.PermissionUtils;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class MineUserFragment extends Fragment implements View.OnClickListener {

    private ImageView headIcon;
    private TextView name;
    private LinearLayout linCommonAddress;
    private LinearLayout linCoupon;
    private LinearLayout linCollectionDriver;
    private Button toInvite;
    private Banner banner;

    /**
     * One log record reused by every navigation click: the fixed fields are set once in
     * onCreateView, and each click only replaces the content text before sending.
     */
    private LogBean logBean2 = new LogBean();
    /**
     * Latest advert response: the network callback writes it, and both the Handler and the banner
     * click listener read it later.
     */
    private AdvertiseResult advertiseResult;

    /**
     * Banner slides; this same list object is handed to the adapter, so it is cleared and refilled
     * rather than replaced.
     */
    private List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> data = new ArrayList<>();
    private Button set ;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        set = view.findViewById(R.id.set);
        headIcon = view.findViewById(R.id.head_icon);
        name = view.findViewById(R.id.name);
        linCommonAddress = view.findViewById(R.id.lin_common_address);
        linCoupon = view.findViewById(R.id.lin_coupon);
        linCollectionDriver = view.findViewById(R.id.lin_collection_driver);
        toInvite = view.findViewById(R.id.to_invite);
        banner = view.findViewById(R.id.banner);
        // These fields stay the same for every log this screen sends, so they are set once here
        // rather than in each click branch.
        logBean2.setType("OtherLog");
        logBean2.setOperateSource("APP");
        logBean2.setOperateVersion(PermissionUtils.getAppVersionName(MyApplication.context));
        logBean2.setRecordPlace("界面跳转");
        logBean2.setOperateUrl("1");
        logBean2.setOperateParams("1");
        logBean2.setOperateSystem("1");
        // Must run after every findViewById above, because initData sets text and listeners on
        // those views.
        initData();
        return view;
    }

    private void initData() {
        // Falls back to an empty name when no number has been saved.
        name.setText(SharedPreferencesHelper.getInstance().getString("lastMobile", ""));
        set.setOnClickListener(this);
        linCommonAddress.setOnClickListener(this);
        linCoupon.setOnClickListener(this);
        linCollectionDriver.setOnClickListener(this);
        toInvite.setOnClickListener(this);
        // The advert request is sent each time the view is created, so recreating the view
        // refreshes the banner.
        SelectAdvertise();

    }

    @Override
    public void onClick(View v) {
        // Each branch logs before it navigates; CreateLog serializes logBean2 at once, so the next
        // click changing the content cannot alter a log already sent.
        switch (v.getId()) {
            case R.id.lin_collection_driver://用户收藏司机
                logBean2.setContent("从我的（用户）跳转至收藏司机页");
                CreateLog(logBean2);
                startActivity(new Intent(getActivity(), CollectionDriverActivity.class));
                break;
            case R.id.lin_common_address://用户常用地址
                logBean2.setContent("从我的（用户）跳转至常用地址页");
                CreateLog(logBean2);
                startActivity(new Intent(getActivity(), CommonAddressActivity.class));
                break;
            case R.id.lin_coupon://用户的优惠卷
                logBean2.setContent("从我的（用户）跳转至优惠券页");
                CreateLog(logBean2);
                startActivity(new Intent(getActivity(), CouponActivity.class));
                break;
            case R.id.set:
                logBean2.setContent("从我的（用户）跳转至设置页");
                CreateLog(logBean2);
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.to_invite://用户邀请有奖
                logBean2.setContent("从我的（用户）跳转至邀请有奖页");
                CreateLog(logBean2);
                startActivity(new Intent(getActivity(), InviteAPrizeActivity.class));
                break;
        }
    }

    public void SelectAdvertise() {
        // Asks for page 1 with up to 20 entries, including their images, for the location code of
        // this screen.
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("isGetAdvertiseImage", "true");
        params.put("locationCode", "MyInterface");
        HttpRequest.SelectAdvertise(params, new ResponseCallback() {

            @Override
            public void onFailure(OkHttpException failuer) {

            }

            @Override
            public void onSuccess(Object responseObj) {
                // The cast relies on the request delivering an AdvertiseResult; the banner work is
                // handed to the Handler rather than done here.
                advertiseResult = (AdvertiseResult) responseObj;
                // The handler is null once the fragment is destroyed.
                if (advertiseResult.getResultData() != null && handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Filled from the image entry named with the detail label, and empty until such an entry
     * arrives; only showBigImageDialog reads it.
     */
    private String detailUrl = "";
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only the first result is used; an empty list leaves the banner untouched.
                    if (advertiseResult.getResultData().size() > 0) {
                        List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> advertiseImageExtendDtos = advertiseResult.getResultData().get(0).getAdvertiseImageExtendDtos();
                        // Clearing first keeps a second response from adding its slides after the
                        // first response's slides.
                        data.clear();
                        for (int i = 0; i < advertiseImageExtendDtos.size(); i++) {
                            // Only entries named "banner" become slides; for example, three
                            // entries named banner, banner and the detail label give two slides
                            // and one detailUrl.
                            if ("banner".equals(advertiseImageExtendDtos.get(i).getImgName())) {
                                data.add(advertiseImageExtendDtos.get(i));
                            }
                            if ("详情".equals(advertiseImageExtendDtos.get(i).getImgName())) {
                                // If several entries carry the detail label, the last one wins.
                                detailUrl = "https://img.app-cdn.example/" + advertiseImageExtendDtos.get(i).getImgUrlOrigin();
                            }
                        }
                        // A new adapter is built for each response, tied to the hosting activity's
                        // lifecycle and given a circle indicator.
                        banner.setAdapter(new MyBannerAdapter(data, getActivity()))
                                .addBannerLifecycleObserver(getActivity())
                                .setIndicator(new CircleIndicator(getActivity()))
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        // The clicked position is ignored: every slide opens
                                        // result 0, preferring its HTML content over its outer
                                        // link, and doing nothing when both are empty.
                                        if (advertiseResult.getResultData().size() > 0) {
                                            if (!TextUtils.isEmpty(advertiseResult.getResultData().get(0).getAdvertiseContent())) {
                                                showTipWeb(advertiseResult.getResultData().get(0).getAdvertiseContent());
                                            } else if (!TextUtils.isEmpty(advertiseResult.getResultData().get(0).getOuterLinkUrl())) {
                                                openBrowser(getActivity(), advertiseResult.getResultData().get(0).getOuterLinkUrl());
                                            }
                                        }
                                    }
                                });
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages and nulling the field means onSuccess, which checks for null,
        // posts nothing after the fragment is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void CreateLog(LogBean logBean) {
        // Fire-and-forget: the record is sent as JSON, and both the success and the failure
        // outcomes are dropped.
        HttpRequest.Log(new Gson().toJson(logBean), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    private void showTipWeb(String message) {
        // The dialog's close icon is the only dismiss wired here; the WebView is set up before the
        // view becomes the dialog's content.
        final Dialog dialog = new Dialog(getActivity(), R.style.testDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_webview2, null);
        final WebView mWv = (WebView) view.findViewById(R.id.web_view);
        TextView title = (TextView) view.findViewById(R.id.title);
        webView(mWv, message);
        dialog.setContentView(view);
        final ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Window dialogWindow = dialog.getWindow();
        final android.view.WindowManager.LayoutParams params = dialogWindow.getAttributes();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sizes the window to the full screen in pixels, overriding the style's default size.
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        dialogWindow.setAttributes(params);
        dialog.show();
    }

    private void webView(WebView mWv, String message) {
        WebSettings settings = mWv.getSettings();
        // JavaScript must be on for the javascript: URL in imgReset to run.
        settings.setJavaScriptEnabled(true);
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Picks the zoom from screen density: low gives CLOSE, medium gives MEDIUM, and anything
        // else, such as 480 dpi, gives FAR.
        switch (densityDpi) {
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
        settings.setDefaultZoom(zoomDensity);
        mWv.setFocusable(true);
        mWv.setFocusableInTouchMode(true);
        mWv.requestFocus();
        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this WebView and returns true, so navigation never
                // leaves for an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Runs on every progress step, so videos added while the page loads are resized as
                // well.
                imgReset(mWv);
            }
        });
        // The advert content is treated as an HTML string, with about:blank as its base for
        // relative references.
        mWv.loadDataWithBaseURL("about:blank", message, "text/html", "utf-8", null);
    }

    private void imgReset(WebView mWv) {
        // Caps each video element at the page width and scales its height to keep its proportions.
        mWv.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('video'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    private void showBigImageDialog() {
        // Shows detailUrl full screen; tapping the surrounding layout dismisses it.
        final Dialog dialog = new Dialog(getActivity(), R.style.testDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_image, null);
        final ImageView im = (ImageView) view.findViewById(R.id.image);
        final RelativeLayout rel1 = (RelativeLayout) view.findViewById(R.id.rel1);
        Glide.with(getActivity()).load(detailUrl).into(im);
        dialog.setContentView(view);
        rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Window dialogWindow = dialog.getWindow();
        final android.view.WindowManager.LayoutParams params = dialogWindow.getAttributes();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        dialogWindow.setAttributes(params);
        dialog.show();
    }

    /**
     * 打开浏览器的方法
     */
    private void openBrowser(final Context context, final String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        // Checks that some app can handle the URL first, because starting an intent with no
        // handler would throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Log.d("TAG", "jdoe = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            // A chooser lets the user pick a browser each time, even when one is set as default.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            // Reached for malformed links or when no browser is installed.
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
