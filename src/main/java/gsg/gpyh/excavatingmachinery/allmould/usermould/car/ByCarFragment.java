/*
 * Home screen for a vehicle-booking user: it shows vehicle categories as buttons, runs an
 * advertisement banner, and opens the category selection screen. When the view is created, it
 * looks up the widgets, sets this fragment as their click listener, and sends two network
 * requests. Each reply is stored in a field, and then a message code is posted to the handler so
 * the widgets are updated on the handler's thread. Code 1 fills the category buttons and code 2
 * builds the banner. Tapping a category records its index and asks for in-progress orders; that
 * reply posts code 3, which opens SelectVehicleActivity with that index. Banner taps show ad HTML
 * in a full-screen WebView dialog or open an external browser.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MyBannerAdapter;
import gsg.gpyh.excavatingmachinery.dataresult.AdvertiseResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerResult;
import gsg.gpyh.excavatingmachinery.login.ChooseIdentityActivity;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

//用车车主的首页Fragment
public class ByCarFragment extends Fragment implements View.OnClickListener {
    /**
     * Shows the name of category entry 0 followed by a fixed suffix, and a tap on it requests
     * index 0.
     */
    private Button start;
    private LinearLayout linSos;
    private Button near_car;//附近的车
    private LinearLayout linSwitchIdentity;//切换身份
    /**
     * text1 to text7 show category entries 1 to 7 and send those indices when tapped; text8 gets a
     * fixed label rather than a category name.
     */
    private Button text1;
    private Button text2;
    private Button text3;
    private Button text4;
    private Button text5;
    private Button text6;
    private Button text7;
    private Button text8;//更多
    /**
     * These containers are only made visible as the category count grows: view1 from three
     * categories, view3 and view5 from six, view4 and view6 from seven, view7 only above eight.
     */
    private RelativeLayout view1;
    private RelativeLayout view3;
    private RelativeLayout view4;
    private RelativeLayout view5;
    private RelativeLayout view6;
    private RelativeLayout view7;

    /**
     * Holds the latest order-query reply; it is only null-checked before message 3 is posted, and
     * its contents are not read here.
     */
    private PersonPassengerResult personPassengerResult;

    private Banner banner;

    //所有类型的车
    private DicVehicleResult dicVehicleResult;
    /**
     * Replaced wholesale by the list inside dicVehicleResult when message 1 arrives; its indices
     * are the ones sent as the position extra.
     */
    private List<DicVehicleResult.ResultDataBean> resultDataBeanList = new ArrayList<>();

    /**
     * Index of the most recently tapped category; passengerOrder copies it when a request starts,
     * because a later tap overwrites it.
     */
    private int position = 0;

    /**
     * Banner images filtered out of the ad reply; it is cleared before each refill so a repeated
     * reply does not duplicate items.
     */
    private List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> data = new ArrayList<>();
    private AdvertiseResult advertiseResult;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A fragment no longer attached shows and opens nothing.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // getDicVehicle posts code 1 only after getResultData() returned non-null, so
                    // the size calls below have a list to read.
                    resultDataBeanList = dicVehicleResult.getResultData();
                    // An empty category list leaves every button exactly as the layout inflated
                    // it.
                    if (resultDataBeanList.size() > 0) {
                        // Each case reveals exactly as many buttons as there are categories. Entry
                        // 0 goes on start and entries 1 to count-1 go on text1 onward. With five
                        // categories, for example, start gets entry 0, text1 to text4 get entries
                        // 1 to 4, and text5 to text8 keep their layout visibility. This switch
                        // only turns views on and never hides them.
                        switch (resultDataBeanList.size()) {
                            case 1:
                                // The label is the category's dictionary name with a fixed suffix
                                // appended.
                                start.setText(resultDataBeanList.get(0).getDictName() + " 快速响应");
                                break;
                            case 2:
                                start.setText(resultDataBeanList.get(0).getDictName() + " 快速响应");
                                text1.setVisibility(View.VISIBLE);
                                text1.setText(resultDataBeanList.get(1).getDictName());
                                break;
                            case 3:
                                start.setText(resultDataBeanList.get(0).getDictName() + " 快速响应");
                                text1.setVisibility(View.VISIBLE);
                                text2.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                text1.setText(resultDataBeanList.get(1).getDictName());
                                text2.setText(resultDataBeanList.get(2).getDictName());
                                break;
                            case 4:
                                start.setText(resultDataBeanList.get(0).getDictName() + " 快速响应");
                                text1.setVisibility(View.VISIBLE);
                                text2.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                text3.setVisibility(View.VISIBLE);
                                text1.setText(resultDataBeanList.get(1).getDictName());
                                text2.setText(resultDataBeanList.get(2).getDictName());
                                text3.setText(resultDataBeanList.get(3).getDictName());
                                break;
                            case 5:
                                start.setText(resultDataBeanList.get(0).getDictName() + " 快速响应");
                                text1.setVisibility(View.VISIBLE);
                                text2.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                text3.setVisibility(View.VISIBLE);
                                text4.setVisibility(View.VISIBLE);
                                text1.setText(resultDataBeanList.get(1).getDictName());
                                text2.setText(resultDataBeanList.get(2).getDictName());
                                text3.setText(resultDataBeanList.get(3).getDictName());
                                text4.setText(resultDataBeanList.get(4).getDictName());
                                break;
                            // From six categories on, the view3 and view5 containers become
                            // visible together with text5.
                            case 6:
                                start.setText(resultDataBeanList.get(0).getDictName() + " 快速响应");
                                text1.setVisibility(View.VISIBLE);
                                text2.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                text3.setVisibility(View.VISIBLE);
                                text4.setVisibility(View.VISIBLE);
                                text5.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                view5.setVisibility(View.VISIBLE);
                                text1.setText(resultDataBeanList.get(1).getDictName());
                                text2.setText(resultDataBeanList.get(2).getDictName());
                                text3.setText(resultDataBeanList.get(3).getDictName());
                                text4.setText(resultDataBeanList.get(4).getDictName());
                                text5.setText(resultDataBeanList.get(5).getDictName());
                                break;
                            case 7:
                                start.setText(resultDataBeanList.get(0).getDictName() + " 快速响应");
                                text1.setVisibility(View.VISIBLE);
                                text2.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                text3.setVisibility(View.VISIBLE);
                                text4.setVisibility(View.VISIBLE);
                                text5.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                text6.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.VISIBLE);
                                view5.setVisibility(View.VISIBLE);
                                view6.setVisibility(View.VISIBLE);
                                text1.setText(resultDataBeanList.get(1).getDictName());
                                text2.setText(resultDataBeanList.get(2).getDictName());
                                text3.setText(resultDataBeanList.get(3).getDictName());
                                text4.setText(resultDataBeanList.get(4).getDictName());
                                text5.setText(resultDataBeanList.get(5).getDictName());
                                text6.setText(resultDataBeanList.get(6).getDictName());
                                break;
                            case 8:
                                start.setText(resultDataBeanList.get(0).getDictName() + " 快速响应");
                                text1.setVisibility(View.VISIBLE);
                                text2.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                text3.setVisibility(View.VISIBLE);
                                text4.setVisibility(View.VISIBLE);
                                text5.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                text6.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.VISIBLE);
                                view5.setVisibility(View.VISIBLE);
                                view6.setVisibility(View.VISIBLE);
                                text7.setVisibility(View.VISIBLE);
                                text1.setText(resultDataBeanList.get(1).getDictName());
                                text2.setText(resultDataBeanList.get(2).getDictName());
                                text3.setText(resultDataBeanList.get(3).getDictName());
                                text4.setText(resultDataBeanList.get(4).getDictName());
                                text5.setText(resultDataBeanList.get(5).getDictName());
                                text6.setText(resultDataBeanList.get(6).getDictName());
                                text7.setText(resultDataBeanList.get(7).getDictName());
                                break;
                            // Nine or more categories: text1 to text7 take entries 1 to 7 and
                            // text8 gets a fixed label, so entries from index 8 onward get no
                            // button here. With twelve categories, for example, entries 0 to 7 are
                            // shown and entries 8 to 11 are not.
                            default:
                                start.setText(resultDataBeanList.get(0).getDictName() + " 快速响应");
                                text1.setVisibility(View.VISIBLE);
                                text2.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);
                                text3.setVisibility(View.VISIBLE);
                                text4.setVisibility(View.VISIBLE);
                                text5.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                text6.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.VISIBLE);
                                view5.setVisibility(View.VISIBLE);
                                view6.setVisibility(View.VISIBLE);
                                text7.setVisibility(View.VISIBLE);
                                text8.setVisibility(View.VISIBLE);
                                view7.setVisibility(View.VISIBLE);

                                text1.setText(resultDataBeanList.get(1).getDictName());
                                text2.setText(resultDataBeanList.get(2).getDictName());
                                text3.setText(resultDataBeanList.get(3).getDictName());
                                text4.setText(resultDataBeanList.get(4).getDictName());
                                text5.setText(resultDataBeanList.get(5).getDictName());
                                text6.setText(resultDataBeanList.get(6).getDictName());
                                text7.setText(resultDataBeanList.get(7).getDictName());

                                // Fixed label instead of a category name; in onClick this button
                                // sends index 0, the same index as start.
                                text8.setText("更多");

                                break;
                        }
                    }

                    break;
                case 2:
                    // SelectAdvertise posts code 2 only when getResultData() is non-null. Only the
                    // first advertisement record is read.
                    if (advertiseResult.getResultData().size() > 0) {
                        List<AdvertiseResult.ResultDataBean.AdvertiseImageExtendDtosBean> advertiseImageExtendDtos = advertiseResult.getResultData().get(0).getAdvertiseImageExtendDtos();
                        data.clear();
                        // An image named "banner" goes into the banner list. An image named "详情"
                        // sets detailUrl to a fixed image-host prefix plus its origin path, and if
                        // several match, the last one wins.
                        for (int i = 0; i < advertiseImageExtendDtos.size(); i++) {
                            if ("banner".equals(advertiseImageExtendDtos.get(i).getImgName())) {
                                data.add(advertiseImageExtendDtos.get(i));
                            }
                            if ("详情".equals(advertiseImageExtendDtos.get(i).getImgName())) {
                                detailUrl = "https://img.cdn-host.example/" + advertiseImageExtendDtos.get(i).getImgUrlOrigin();
                            }
                        }
                        //展示Banner广告
                        banner.setAdapter(new MyBannerAdapter(data, getActivity()))
                                .addBannerLifecycleObserver(getActivity())
                                .setIndicator(new CircleIndicator(getActivity()))
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(final Object data, int position) {
                                        // The tapped item and position are ignored, and the first
                                        // advertisement record is always used. Non-empty HTML
                                        // content is preferred and shown in a dialog; otherwise a
                                        // non-empty outer link opens in a browser. If both are
                                        // empty, nothing happens.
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
                case 3:
                    // The position extra is the one kept when the button was tapped, so each
                    // reply opens its own category.
                    Intent intent = new Intent(getActivity(), SelectVehicleActivity.class);
                    intent.putExtra("position", msg.arg1);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. All lookups must finish
        // before initData, which sets listeners on these fields.
        View v = inflater.inflate(R.layout.fragment_by_car2, container, false);
        start = v.findViewById(R.id.start);
        linSos = v.findViewById(R.id.lin_sos);
        near_car = v.findViewById(R.id.near_car);
        linSwitchIdentity = v.findViewById(R.id.lin_switch_identity);
        text1 = v.findViewById(R.id.text1);
        text2 = v.findViewById(R.id.text2);
        text3 = v.findViewById(R.id.text3);
        text4 = v.findViewById(R.id.text4);
        text5 = v.findViewById(R.id.text5);
        text6 = v.findViewById(R.id.text6);
        text7 = v.findViewById(R.id.text7);
        text8 = v.findViewById(R.id.text8);

        view1 = v.findViewById(R.id.view1);
        view3 = v.findViewById(R.id.view3);
        view4 = v.findViewById(R.id.view4);
        view5 = v.findViewById(R.id.view5);
        view6 = v.findViewById(R.id.view6);
        view7 = v.findViewById(R.id.view7);

        banner = v.findViewById(R.id.banner);//首页banner图
        initData();
        return v;
    }

    private void initData() {
        // Every button shares this fragment as its listener, and onClick tells them apart by view
        // id.
        start.setOnClickListener(this);
        linSos.setOnClickListener(this);
        linSwitchIdentity.setOnClickListener(this);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);
        text6.setOnClickListener(this);
        text7.setOnClickListener(this);
        text8.setOnClickListener(this);

        near_car.setOnClickListener(this);
        // The two replies arrive independently and touch separate widgets, so the order of
        // messages 1 and 2 does not matter.
        getDicVehicle();
        SelectAdvertise();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the unselected look, so a button highlighted before leaving appears plain again
        // when the user returns.
        reset();
    }

    //重置分类选择按钮的背景色等
    private void reset() {
        // All eight category buttons get the same text colour and white rounded background.
        text1.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2));
        text1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_white));
        text2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2));
        text2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_white));
        text3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2));
        text3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_white));
        text4.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2));
        text4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_white));
        text5.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2));
        text5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_white));
        text6.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2));
        text6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_white));
        text7.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2));
        text7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_white));
        text8.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2));
        text8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_white));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.lin_sos://紧急救援
                startActivity(new Intent(getActivity(), SOSActivity.class));
                break;
            case R.id.lin_switch_identity://切换身份
                startActivity(new Intent(getActivity(), ChooseIdentityActivity.class));
                // The host activity is finished after starting the identity chooser, so Back does
                // not return to this screen.
                getActivity().finish();
                break;
            case R.id.near_car://附近的车
                startActivity(new Intent(getActivity(), NearbyCarActivity.class));//去往附近的车界面
                break;
            case R.id.start://第一个快速响应
                // start and text8 both request index 0.
                position = 0;
                passengerOrder();//查询车主的订单
                break;
            case R.id.text1:
                // The tapped button is highlighted right away and stays highlighted until the next
                // onResume, even if the order request fails or never answers.
                text1.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                text1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_grey));

                position = 1;
                passengerOrder();//查询车主的订单
                break;
            case R.id.text2:
                text2.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                text2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_grey));

                position = 2;
                passengerOrder();//查询车主的订单
                break;
            case R.id.text3:
                text3.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                text3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_grey));

                position = 3;
                passengerOrder();//查询车主的订单

                break;
            case R.id.text4:
                text4.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                text4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_grey));

                position = 4;
                passengerOrder();//查询车主的订单
                break;
            case R.id.text5:
                text5.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                text5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_grey));

                position = 5;
                passengerOrder();//查询车主的订单
                break;
            case R.id.text6:
                text6.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                text6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_grey));

                position = 6;
                passengerOrder();//查询车主的订单
                break;
            case R.id.text7:
                text7.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                text7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_grey));

                position = 7;
                passengerOrder();//查询车主的订单
                break;
            case R.id.text8:
                text8.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                text8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_grey));

                position = 0;
                passengerOrder();//查询车主的订单
                break;
        }
    }

    /**
     * 获取车辆分类
     */
    private void getDicVehicle() {
        // The category request sends no parameters.
        RequestParams params = new RequestParams();
        HttpRequest.getDicVehicle(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // The cast assumes HttpRequest hands back a DicVehicleResult for this call. Only a
                // non-null result list triggers an update.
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
     * 查询首页广告
     */
    public void SelectAdvertise() {
        RequestParams params = new RequestParams();
        // Asks for the first page of 20 advertisements with their images for the given location
        // code; the handler uses only the first record.
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("isGetAdvertiseImage", "true");
        params.put("locationCode", "VehicleMain");
        HttpRequest.SelectAdvertise(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                advertiseResult = (AdvertiseResult) responseObj;
                if (advertiseResult.getResultData() != null) {
                    // Code 2 moves the banner setup onto the handler's thread.
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * 查询车主的订单
     * status 进行中
     */
    public void passengerOrder() {
        // Copying the field now ties each reply to its own tap. If text2 and then text5 are tapped
        // quickly, the two replies carry 2 and 5 whichever arrives first.
        final int orderPosition = position;
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        // Filters orders by an in-progress status value and marks the query as not being for a
        // driver.
        params.put("status", "进行中");
        params.put("isDrive", "false");
        // The user code comes from shared preferences; if nothing is stored, an empty string is
        // sent.
        params.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.personPassenger(params, new ResponseCallback() {//查询进行中的车主订单
            @Override
            public void onSuccess(Object responseObj) {
                personPassengerResult = (PersonPassengerResult) responseObj;
                // The order contents are not inspected, so any non-null reply opens the selection
                // screen.
                if (personPassengerResult != null) {
                    // obtainMessage sets what to 3, arg1 to the captured index and arg2 to 0.
                    handler.sendMessage(handler.obtainMessage(3, orderPosition, 0));
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    private void showTipWeb(String html) {
        // The content view is inflated with a null parent, so the dialog's window supplies its
        // layout parameters.
        final Dialog dialog = new Dialog(getActivity(), R.style.testDialog);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View v = mInflater.inflate(R.layout.dialog_webview2, null);
        WebView mWv = v.findViewById(R.id.web_view);
        TextView mTitle = v.findViewById(R.id.title);
        // The WebView is configured and starts loading before the dialog is shown.
        webView(mWv, html);
        dialog.setContentView(v);
        ImageView mClose = v.findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // After setContentView, the dialog window is sized to the full display in pixels; on a
        // 1080 by 1920 screen the dialog becomes 1080 by 1920.
        WindowManager.LayoutParams mAtParams = dialog.getWindow().getAttributes();
        mAtParams.width = getResources().getDisplayMetrics().widthPixels;
        mAtParams.height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setAttributes(mAtParams);
        dialog.show();
    }

    private void webView(WebView mWv, String html) {
        WebSettings settings = mWv.getSettings();
        //设置支持javascript
        settings.setJavaScriptEnabled(true);

        //	1080 * 1920  WebSettings.ZoomDensity.FAR
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Low density maps to CLOSE, medium to MEDIUM, and every other density to FAR; the initial
        // MEDIUM is overwritten in every branch.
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

        //获取焦点
        mWv.setFocusable(true);
        mWv.setFocusableInTouchMode(true);
        mWv.requestFocus();

        //响应内部加载
        mWv.setWebViewClient(new WebViewClient() {
            //覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //监听进度
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The script is injected on every progress callback, so videos that appear while
                // the page loads are also resized.
                imgReset(mWv);
            }
        });
        // The HTML string is rendered directly with about:blank as the base, so relative URLs in
        // it resolve against a blank page.
        mWv.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
    }

    //视频适屏
    private void imgReset(WebView webView) {
        // Caps every video element at the container's width and sets its height to auto, which
        // keeps its aspect ratio.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('video'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * Remains an empty string until an ad reply contains an image named "详情".
     */
    private String detailUrl = "";

    //展示详情图片
    private void showBigImageDialog() {
        // A full-screen dialog that loads detailUrl into an image with Glide; tapping the wrapping
        // layout dismisses it.
        final Dialog dialog = new Dialog(getActivity(), R.style.testDialog);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View v = mInflater.inflate(R.layout.item_image, null);
        ImageView mImage = v.findViewById(R.id.image);
        RelativeLayout mRel = v.findViewById(R.id.rel1);
        Glide.with(getActivity()).load(detailUrl).into(mImage);
        dialog.setContentView(v);
        mRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams mAtParams = dialog.getWindow().getAttributes();
        mAtParams.width = getResources().getDisplayMetrics().widthPixels;
        mAtParams.height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setAttributes(mAtParams);
        dialog.show();
    }

    private void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        // resolveActivity returns null when no installed app can view the URI, and then only a
        // toast is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Logs the class name of the activity that would handle the link by default.
            Log.d("TAG", "browser = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            // The chooser lets the user pick a browser each time rather than using the default.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            // Shown when the link cannot be handled or no browser is installed.
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
