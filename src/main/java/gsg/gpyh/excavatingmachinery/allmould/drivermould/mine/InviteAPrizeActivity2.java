/*
 * Shows a driver's invitation reward page: how many people were invited, the withdrawable balance
 * and a list of wallet log entries, with buttons to share a download link, open a withdrawal
 * screen or view the invitation rules. On creation two requests are issued, one for wallet log
 * entries and one for invitation totals. Each reply is stored in a field and then signalled to the
 * handler by message code: 1 for the log, 2 for totals and 3 for rule text. The handler copies the
 * stored result into the views, so each callback sets its field before it sends its message. The
 * rule text is fetched only when the rule view is tapped, and it is shown as HTML in a full-screen
 * dialog.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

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

public class InviteAPrizeActivity2 extends BaseActivity implements View.OnClickListener{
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

    private Context context;
    /**
     * Withdrawable balance taken from the first invitation entry, or 0 when there is none; the
     * withdrawal button checks it and passes it on.
     */
    private double canGet;
    private SelectDriverWalletLogResult selectDriverWalletLogResult;
    /**
     * Starts empty so the adapter has a list before the log reply arrives; message 1 then replaces
     * it with the reply's list.
     */
    List<SelectDriverWalletLogResult.ResultDataBean> data = new ArrayList<>();
    private MyWalletAdapter myWalletAdapter;
    private InvitationResult invitationResult;
    DictionaryResult dictionaryResult1;
    /**
     * Read from preferences in initData with an empty default, and sent as the search key of the
     * invitation request.
     */
    private String lastMobile;

    /**
     * Created with the looper of the thread that builds the activity, so the view updates below
     * run on that thread whichever thread posts the messages.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Replaces the list as a whole; the log callback posts this message only when
                    // the result list is non-null.
                    data = selectDriverWalletLogResult.getResultData();
                    myWalletAdapter.setData(data);
                    myWalletAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Only the first entry counts; a null or empty list shows zero people and a
                    // zero balance.
                    if (invitationResult.getResultData() != null && invitationResult.getResultData().size() != 0){
                        personNumber.setText("已邀请" + invitationResult.getResultData().get(0).getInvitationPeoples() + "人");
                        canGet = invitationResult.getResultData().get(0).getBalanceAmount();
                    }else {
                        personNumber.setText("已邀请0人");
                        canGet = 0;
                    }
                    // Concatenating a double prints its Java form, so a balance of 12.5 shows
                    // ￥12.5 and zero shows ￥0.0.
                    number.setText("￥"+canGet);
                    break;
                case 3:
                    // Entry 0 exists here because the rule callback posts only when the list has
                    // at least one entry.
                    showTipWeb(dictionaryResult1.getResultData().get(0).getDesc());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invite_a_prize);
        // Binds the annotated view fields; this must come before initData, which sets the adapter
        // and listeners on them.
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        lastMobile = SharedPreferencesHelper.getInstance().getString("lastMobile","");
        myWalletAdapter = new MyWalletAdapter(context, data);
        listView.setAdapter(myWalletAdapter);
        back.setOnClickListener(this);
        toInvite.setOnClickListener(this);
        immediateWithdrawal.setOnClickListener(this);
        rule.setOnClickListener(this);

        // Each reply updates separate views, so the order in which the two requests finish does
        // not matter.
        PassengerWalletLog();
        Invitation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.to_invite:
                //分享
                UMImage image = new UMImage(context, R.mipmap.app_icon2);
                // Builds a web link card with an icon thumbnail, a title and a description, and
                // offers only the two WEIXIN targets in the share panel.
                UMWeb web = new UMWeb("http://www.app.example/download");
                web.setTitle("找找挖");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("满足多重场景下的作业需求");//描述
                new ShareAction((Activity) context)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .open();
                break;
            case R.id.immediate_withdrawal:
                // A zero or negative balance stops here with a toast; otherwise the balance goes
                // to the next screen as a double extra named myNumber.
                if (canGet <= 0){
                    showToast("暂无提现余额");
                    return;
                }
                Intent intent = new Intent(context, WithdrawalActivity2.class);
                intent.putExtra("myNumber",canGet);
                startActivity(intent);
                break;
            case R.id.rule:
                // Each tap issues a new request; the dialog opens only if the reply carries at
                // least one entry.
                Dictionary1();
                break;
        }
    }

    private void PassengerWalletLog(){
        RequestParams params = new RequestParams();
        // Asks only for the first page of 20 log entries for the company user code stored in
        // preferences; a failed request leaves the list as it was.
        params.put("currentPage","1");
        params.put("pageSize","20");
        params.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode",""));
        HttpRequest.PassengerWalletLog(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                selectDriverWalletLogResult = (SelectDriverWalletLogResult) responseObj;
                // The handler is null once the screen is closed.
                if(selectDriverWalletLogResult.getResultData()!=null && handler != null){
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }


    public void Invitation() {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        // An empty stored mobile is sent as an empty search key.
        params.put("searchKey", lastMobile);
        HttpRequest.Invitation(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                invitationResult = (InvitationResult) responseObj;
                // A reply whose list is null still posts, and the handler then shows zero people
                // and a zero balance.
                if (invitationResult != null && handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }


    public void Dictionary1() {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        // Asks for a single dictionary entry by code; its desc field holds the HTML that the
        // dialog shows.
        params.put("pageSize", "1");
        params.put("dictCode", "GLOBAL_INVITE_RULE_DESCRIPTION");
        HttpRequest.Dictionary(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dictionaryResult1 = (DictionaryResult) responseObj;
                if (dictionaryResult1 != null &&dictionaryResult1.getResultData() != null && dictionaryResult1.getResultData().size() > 0 && handler != null){
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the messages still queued, and replies still in flight then post nothing.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private void showTipWeb(String msg) {
        // Builds a dialog whose content is a WebView with a close icon, then stretches the window
        // to the screen size.
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_webview2, null);
        WebView mWv = view.findViewById(R.id.web_view);
        webView(mWv, msg);
        dialog.setContentView(view);

        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Window attributes are set before show; width and height come from the display metrics in
        // pixels, e.g. 1080 by 1920 on such a screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setAttributes(params);
        dialog.show();


    }

    private void webView(final WebView mWv, String msg) {
        WebSettings webSettings = mWv.getSettings();
        // JavaScript is enabled because imgReset runs its script through a javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        int mDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Low density picks CLOSE, medium picks MEDIUM, and every other density, e.g. 480 dpi,
        // falls to FAR.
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
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads clicked links in this same WebView and returns true so that no other app
                // takes them.
                view.loadUrl(url);
                return true;
            }

        });
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Reapplies the resize script at each progress step, so elements added while the
                // page loads are also resized.
                imgReset(mWv);
            }
        });
        // Renders the HTML string directly, with relative links resolved against about:blank.
        mWv.loadDataWithBaseURL("about:blank", msg, "text/html", "utf-8", null);
    }

    private void imgReset(WebView mWv) {
        // Inline script that caps every video element at the page width and sets its height to
        // auto; it does nothing when the page has no video.
        mWv.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('video');" +
                " for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }
}
