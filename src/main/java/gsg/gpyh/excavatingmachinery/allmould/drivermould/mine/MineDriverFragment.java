/*
 * Driver profile screen: it shows the stored name and photo, then makes two network requests whose
 * callbacks hand their results to a Handler created with the fragment. Message code 1 builds the
 * advertisement banner and code 2 applies the driver's star rating. Each reply is stored in a
 * field (advertiseResult, driveStarResult) before its message is sent, because the Handler reads
 * that field rather than the message. Banner taps open the first advertisement either as HTML in a
 * full-screen WebView dialog or as an outside link through a browser chooser. onDestroy clears and
 * nulls the Handler, and both callbacks test it for null before posting.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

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
import android.view.WindowManager;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MyBannerAdapter;
import gsg.gpyh.excavatingmachinery.dataresult.AdvertiseResult;
import gsg.gpyh.excavatingmachinery.dataresult.DriveStarResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.RoundImageView;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class MineDriverFragment extends Fragment implements View.OnClickListener {

    private LinearLayout linMyCar;
    private LinearLayout linMyWallet;
    private Button set;
    private Button toInvite;
    private RoundImageView head;
    private TextView name;
    private Banner banner;
    private LinearLayout linStar;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    private AdvertiseResult advertiseResult;

    /**
     * Holds only the banner slides, taken from the first advertisement's images whose name is
     * "banner"; it is rebuilt on each message 1.
     */
    private List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> data = new ArrayList<>();
    /**
     * Full URL of the last image that carries the detail label. It stays empty when no such image
     * came back, and only showBigImageDialog reads it.
     */
    private String detailUrl = "";
    private DriveStarResult driveStarResult;
    /**
     * Code 1 rebuilds the banner from advertiseResult and code 2 applies driveStarResult's star
     * count; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only the first advertisement is used, and an empty result list leaves the
                    // banner untouched.
                    if (advertiseResult.getResultData().size() > 0) {
                        List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> advertiseImageExtendDtos = advertiseResult.getResultData().get(0).getAdvertiseImageExtendDtos();
                        // The list is cleared first so that a second reply does not append
                        // duplicate slides.
                        data.clear();
                        for (int i = 0; i < advertiseImageExtendDtos.size(); i++) {
                            if ("banner".equals(advertiseImageExtendDtos.get(i).getImgName())) {
                                data.add(advertiseImageExtendDtos.get(i));
                            }
                            // Each image is tested against both labels on its own; if several
                            // match the detail label, the last match's URL wins.
                            if ("详情".equals(advertiseImageExtendDtos.get(i).getImgName())) {
                                detailUrl = "https://img.example/" + advertiseImageExtendDtos.get(i).getImgUrlOrigin();
                            }
                        }

                        // The adapter gets the filtered list, and the lifecycle observer ties the
                        // banner to the hosting activity.
                        banner.setAdapter(new MyBannerAdapter(data, getActivity()))
                                .addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                                .setIndicator(new CircleIndicator(getActivity()))
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        // The clicked position is ignored, so every slide acts on
                                        // the first advertisement: its HTML content wins over its
                                        // outer link, and nothing happens when both are empty.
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
                case 2:
                    setStar(driveStarResult.getResultData());
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_driver, container, false);
        linMyCar = view.findViewById(R.id.lin_my_car);
        linMyWallet = view.findViewById(R.id.lin_my_wallet);
        set = view.findViewById(R.id.set);
        toInvite = view.findViewById(R.id.to_invite);
        name = view.findViewById(R.id.name);
        head = view.findViewById(R.id.head);
        banner = view.findViewById(R.id.banner);
        linStar = view.findViewById(R.id.lin_star);
        star1 = view.findViewById(R.id.star1);
        star2 = view.findViewById(R.id.star2);
        star3 = view.findViewById(R.id.star3);
        star4 = view.findViewById(R.id.star4);
        star5 = view.findViewById(R.id.star5);

        linMyCar.setOnClickListener(this);
        linMyWallet.setOnClickListener(this);
        set.setOnClickListener(this);
        toInvite.setOnClickListener(this);

        // Name and photo come from values stored in preferences, not from a request; an empty
        // photo value keeps the layout's default image.
        name.setText(SharedPreferencesHelper.getInstance().getString("realName", ""));
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("PersonPhoto", ""))) {
            Glide.with(getActivity()).load(SharedPreferencesHelper.getInstance().getString("PersonPhoto", "")).centerCrop().into(head);
        }

        // The two requests run independently, so either message may arrive first.
        SelectAdvertise();

        DriveStar();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the messages still queued, and replies still in flight then post nothing.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onClick(View v) {
        // Each of the four registered views opens its own screen, and no extras are passed.
        switch (v.getId()) {
            case R.id.lin_my_car:
                startActivity(new Intent(getActivity(), MyCarListActivity.class));
                break;
            case R.id.lin_my_wallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.set:
                startActivity(new Intent(getActivity(), DriverSettingActivity.class));
                break;
            case R.id.to_invite:
                startActivity(new Intent(getActivity(), InviteAPrizeActivity2.class));
                break;
        }
    }


    /**
     * 获取广告
     */
    public void SelectAdvertise() {
        RequestParams params = new RequestParams();
        // Asks for the first page of up to 20 advertisements, with their images, for this screen's
        // location code.
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("isGetAdvertiseImage", "true");
        params.put("locationCode", "MyInterface");
        HttpRequest.SelectAdvertise(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                advertiseResult = (AdvertiseResult) response;
                // Failure is ignored, and the banner simply stays empty. The handler is null once
                // the fragment is destroyed.
                if (advertiseResult.getResultData() != null && handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
            }
        });
    }


    private void DriveStar() {
        RequestParams params = new RequestParams();
        // The request is keyed by the stored user code, and an empty code is sent when none is
        // stored.
        params.put("useruniquecode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.DriveStar(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                driveStarResult = (DriveStarResult) response;
                // A failed request is ignored, and the star row keeps whatever state the layout
                // gave it.
                if (driveStarResult != null && handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
            }
        });
    }

    private void showTipWeb(String msg) {
        // A new dialog is built on every banner tap, and its close image dismisses it.
        Dialog tipDialog = new Dialog(getActivity(), R.style.testDialog);
        View normalDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_webview2, null);
        WebView mWebView = normalDialog.findViewById(R.id.web_view);
        webView(mWebView, msg);
        tipDialog.setContentView(normalDialog);
        ImageView close = normalDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        // The window is stretched to the display's full width and height in pixels, so the HTML
        // fills the screen.
        WindowManager.LayoutParams params = tipDialog.getWindow().getAttributes();  //获取dialog当前的布局参数
        params.width = getResources().getDisplayMetrics().widthPixels;  //宽高可设置具体大小
        params.height = getResources().getDisplayMetrics().heightPixels;
        tipDialog.getWindow().setAttributes(params);     //设置生效
        tipDialog.show();
    }

    private void webView(final WebView mWv, String disCountContent) {
        WebSettings webSettings = mWv.getSettings();

        // JavaScript must stay on because imgReset runs a javascript: URL in this view.
        webSettings.setJavaScriptEnabled(true);
        //根据手机分辨率来决定显示区的放大和缩小
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity;
        // Only low and medium densities are singled out; any other density, for example 320 dpi,
        // gets FAR.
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

        webSettings.setDefaultZoom(zoomDensity);
        mWv.setFocusable(true);
        mWv.setFocusableInTouchMode(true);
        mWv.requestFocus();
        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Returning true after loading the URL here keeps tapped links inside this dialog
                // instead of handing them to another app.
                view.loadUrl(s);

                return true;
            }


        });
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // This runs on every progress update, so videos that appear while the page loads
                // are resized too.
                imgReset(mWv);
            }
        });
        // The advertisement content is loaded as an HTML string rather than fetched from a server,
        // with about:blank as its base.
        mWv.loadDataWithBaseURL("about:blank", disCountContent, "text/html", "utf-8", null);
    }

    //视频宽度自适应屏幕
    private void imgReset(WebView view) {
        // Caps each video element at the page width and lets its height scale to keep its
        // proportions; running it again just sets the same styles.
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('video'); " +
                "for(var i=0;i<objs.length;i++) {" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * Shows the image at detailUrl in a full-screen dialog, and tapping the outer layout closes
     * it.
     */
    private void showBigImageDialog() {
        Dialog tipDialog = new Dialog(getActivity(), R.style.testDialog);
        View normalDialog = LayoutInflater.from(getActivity()).inflate(R.layout.item_image, null);
        ImageView iv = normalDialog.findViewById(R.id.image);
        RelativeLayout rel1 = normalDialog.findViewById(R.id.rel1);
        Glide.with(getActivity()).load(detailUrl).into(iv);
        tipDialog.setContentView(normalDialog);
        rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        WindowManager.LayoutParams params = tipDialog.getWindow().getAttributes();  //获取dialog当前的布局参数
        params.width = getResources().getDisplayMetrics().widthPixels;  //宽高可设置具体大小
        params.height = getResources().getDisplayMetrics().heightPixels;
        tipDialog.getWindow().setAttributes(params);     //设置生效
        tipDialog.show();
    }

    //广告跳转浏览器
    private void openBrowser(Context context, String url) {
        Intent in = new Intent();
        in.setAction(Intent.ACTION_VIEW);
        in.setData(Uri.parse(url));
        // Checks that some app can handle the URL before showing the chooser; if none can, a toast
        // reports a bad link or no browser.
        if (in.resolveActivity(context.getPackageManager()) != null) {
            Log.d("TAG", "resolved = " + in.resolveActivity(context.getPackageManager()).getClassName());
            context.startActivity(Intent.createChooser(in, "请选择浏览器"));
        } else {
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 设置星级
     */
    private void setStar(int starNum) {
        // Lights the first n of five stars and dims the rest, so 3 lights star1 to star3 and dims
        // star4 and star5. A count of 0 hides the row, and a value outside 0 to 5 changes nothing.
        switch (starNum) {
            case 0:
                linStar.setVisibility(View.GONE);
                break;
            case 1:
                linStar.setVisibility(View.VISIBLE);
                star1.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star2.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_down));
                star3.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_down));
                star4.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_down));
                star5.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_down));
                break;
            case 2:
                linStar.setVisibility(View.VISIBLE);
                star1.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star2.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star3.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_down));
                star4.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_down));
                star5.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_down));
                break;
            case 3:
                linStar.setVisibility(View.VISIBLE);
                star1.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star2.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star3.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star4.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_down));
                star5.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_down));
                break;
            case 4:
                linStar.setVisibility(View.VISIBLE);
                star1.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star2.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star3.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star4.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star5.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_down));
                break;
            case 5:
                linStar.setVisibility(View.VISIBLE);
                star1.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star2.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star3.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star4.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                star5.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.star_light));
                break;
        }
    }
}
