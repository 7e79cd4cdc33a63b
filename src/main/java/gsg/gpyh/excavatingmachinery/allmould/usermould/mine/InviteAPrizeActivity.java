/*
 * Shows the invite-reward screen: a list of wallet log rows, the number of people invited and a
 * withdrawable balance, with buttons to share a download link, withdraw and read the rules. On
 * create it binds the views, wires one click listener and starts two network requests; a third
 * request runs each time the rule text is tapped. Each success callback stores its parsed reply in
 * a field and posts a numbered message to the handler, which then updates the views on the main
 * thread. The handler is nulled in onDestroy, so late replies are dropped.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MyWalletAdapter;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.WithdrawalActivity2;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.dataresult.DictionaryResult;
import gsg.gpyh.excavatingmachinery.dataresult.InvitationResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectDriverWalletLogResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the single click listener for the four clickable views; onClick tells them apart
 * by view id.
 */
public class InviteAPrizeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.to_invite)
    Button toInvite;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.immediate_withdrawal)
    ImageView immediateWithdrawal;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.person_number)
    TextView personNumber;
    /**
     * Last wallet log reply, written by the success callback and read by message 1 in the handler.
     */
    private SelectDriverWalletLogResult selectDriverWalletLogResult;
    private MyWalletAdapter myWalletAdapter;
    private Context context;
    /**
     * Rows shown by the list; the adapter starts with this empty list and message 1 replaces it
     * with the reply's list.
     */
    List<SelectDriverWalletLogResult.ResultDataBean> data = new ArrayList<>();
    /**
     * Last rule dictionary reply; message 3 reads its first entry, which the callback has already
     * checked exists.
     */
    DictionaryResult dictionaryResult1;
    private String lastMobile;
    /**
     * Withdrawable balance, 0 until message 2 sets it from the invitation reply, so withdrawal is
     * refused before that reply arrives or when it has no entries.
     */
    private double canGet;
    private InvitationResult invitationResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invite_a_prize);
        // Must run after setContentView so the annotated fields are found in the inflated layout;
        // initData relies on them being non-null.
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        // The stored mobile number becomes the search key of the invitation request.
        lastMobile = SharedPreferencesHelper.getInstance().getString("lastMobile", "");
        myWalletAdapter = new MyWalletAdapter(context, data);
        listView.setAdapter(myWalletAdapter);
        back.setOnClickListener(this);
        toInvite.setOnClickListener(this);
        immediateWithdrawal.setOnClickListener(this);
        rule.setOnClickListener(this);
        // Both requests start at once and their replies may come back in either order; each reply
        // updates only its own views.
        PassengerWalletLog();
        Invitation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.immediate_withdrawal:
                // A balance of 0 or below, including the default before any reply, stops here with
                // a toast.
                if (canGet <= 0) {
                    showToast("暂无提现余额");
                    return;
                }
                logBean2.setContent("从设置页跳转至提现页");
                CreateLog(logBean2);
                // The balance is handed over as a double extra under the key myNumber.
                Intent intent = new Intent(context, WithdrawalActivity2.class);
                intent.putExtra("myNumber", canGet);
                context.startActivity(intent);
                break;
            case R.id.rule:
                // Each tap sends a fresh request, and each successful reply opens another dialog.
                Dictionary1();
                break;
            case R.id.to_invite:
                // Builds a web link card with a title, thumbnail and description, then opens the
                // share panel limited to the three listed WeChat targets.
                UMImage image = new UMImage(context, R.mipmap.app_icon2);
                UMWeb web = new UMWeb("http://www.download-page.example/download");
                web.setTitle("找找挖");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("满足多重场景下的作业需求");//描述
                new ShareAction((Activity) context).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web).open();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share library so it can complete flows started from the
        // share panel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the first page of up to 20 wallet log rows for the stored user code; failures are
     * ignored and leave the list as it is.
     */
    private void PassengerWalletLog() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "20");
        requestParams.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.PassengerWalletLog(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                selectDriverWalletLogResult = (SelectDriverWalletLogResult) responseObj;
                // With no result data nothing is signalled and the list keeps its current rows.
                // The handler is null once the screen is closed.
                if (selectDriverWalletLogResult.getResultData() != null && handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * Requests the first 20 invitation records matched by the stored mobile number; on failure the
     * error message is shown and the count and balance keep their current text.
     */
    public void Invitation() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "20");
        requestParams.put("searchKey", lastMobile);
        HttpRequest.Invitation(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                invitationResult = (InvitationResult) responseObj;
                // A non-null reply is posted even when its result data is empty; message 2 handles
                // that case.
                if (invitationResult != null && handler != null) {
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
     * Fetches a single dictionary entry, the invite rule text, whose desc field holds the HTML
     * shown in the dialog.
     */
    public void Dictionary1() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "1");
        requestParams.put("dictCode", "GLOBAL_INVITE_RULE_DESCRIPTION");
        HttpRequest.Dictionary(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {

                dictionaryResult1 = (DictionaryResult) responseObj;
                // Only a reply with at least one entry reaches message 3, so get(0) there cannot
                // go out of range.
                if (dictionaryResult1 != null && dictionaryResult1.getResultData() != null && dictionaryResult1.getResultData().size() > 0 && handler != null) {
                    handler.sendEmptyMessage(3);
                }

            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * Created as a field while the activity is constructed, so it is bound to the main thread's
     * looper and its messages run there. Message codes: 1 wallet log, 2 invitation, 3 rule text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only the first page is ever loaded, so the list holds at most the 20 rows
                    // requested.
                    data = selectDriverWalletLogResult.getResultData();
                    myWalletAdapter.setData(data);
                    myWalletAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (invitationResult.getResultData() != null && invitationResult.getResultData().size() != 0) {
                        // Only the first entry counts: for example 3 people and a balance of 12.5
                        // give "已邀请3人" and "￥12.5"; with no entries the balance becomes 0 and the
                        // label reads "￥0.0".
                        personNumber.setText("已邀请" + invitationResult.getResultData().get(0).getInvitationPeoples() + "人");
                        canGet = invitationResult.getResultData().get(0).getBalanceAmount();
                    } else {
                        personNumber.setText("已邀请0人");
                        canGet = 0;
                    }
                    number.setText("￥" + canGet);
                    break;
                case 3:
                    showTipWeb(dictionaryResult1.getResultData().get(0).getDesc());
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message, so a reply posted just before destroy
            // does not touch released views.
            handler.removeCallbacksAndMessages(null);
            // Replies still in flight check for null and post nothing.
            handler = null;
        }
    }

    private void showTipWeb(String desc) {
        // Builds a dialog holding a WebView with the rule HTML and a close icon, then stretches it
        // to the display size.
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_webview2, null);
        WebView mWv = (WebView) view.findViewById(R.id.web_view);
        webView(mWv, desc);
        dialog.setContentView(view);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Window attributes are changed after setContentView and before show; width and height
        // become the full display in pixels.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        attributes.height = getResources().getDisplayMetrics().heightPixels;
        // 应用更改属性
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

    private void webView(WebView mWv, String msg) {
        WebSettings webSettings = mWv.getSettings();
        // JavaScript must be on for the script injected by imgReset to run.
        webSettings.setJavaScriptEnabled(true);
        int mDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Low density screens get CLOSE, medium density gets MEDIUM, and every other density, for
        // example 480 dpi, falls to FAR; the MEDIUM initial value is always overwritten.
        switch (mDensity) {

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
            // Links tapped in the rule text load in this same WebView instead of being passed to
            // another app; returning true marks the URL as handled.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The script runs on each progress update, so videos added while the page is still
                // loading are also resized.
                imgReset(mWv);
            }
        });
        // The HTML comes from the dictionary string rather than a URL; relative links resolve
        // against about:blank.
        mWv.loadDataWithBaseURL("about:blank", msg, "text/html", "utf-8", null);
    }

    /**
     * 注入脚本，使视频元素宽度自适应屏幕
     */
    private void imgReset(WebView webView) {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('video'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }
}
