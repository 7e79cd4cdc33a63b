/*
 * Shows a driver's wallet: the current balance, a list of account log entries, and a marker for
 * withdrawals still waiting for review. Three requests, each keyed by the companyUserUniqueCode
 * stored in SharedPreferences, store their results in fields and post message codes 1, 2 and 3 to
 * one Handler, which then updates the views. The requests run from initData and again from
 * onResume. The balance that case 1 caches in myNumber gates the withdrawal button and is passed
 * on to WithdrawalActivity, while the pending list from case 3 feeds the review dialog.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.BackWithDrawAdapter;
import gsg.gpyh.excavatingmachinery.adapter.MyWalletAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.dataresult.BackWithdrawResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectDriverWalletLogResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectDriverWalletResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the activity itself in initData, then used for the adapters, intents and the dialog.
     */
    private Context context;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.immediate_withdrawal)
    ImageView immediateWithdrawal;
    @BindView(R.id.list_view)
    ListView listView;
    private MyWalletAdapter myWalletAdapter;
    /**
     * Shared with myWalletAdapter, and replaced in handler case 2 by the list from the log
     * response.
     */
    List<SelectDriverWalletLogResult.ResultDataBean> data = new ArrayList<>();
    @BindView(R.id.no_check)
    TextView noCheck;
    /**
     * Latest pending-withdrawal response, read by handler case 3 and by showBackWithdrawDialog.
     */
    private BackWithdrawResult backWithdrawResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_wallet);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and initData uses them straight away.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        context = this;
        myWalletAdapter = new MyWalletAdapter(context, data);
        listView.setAdapter(myWalletAdapter);
        back.setOnClickListener(this);
        immediateWithdrawal.setOnClickListener(this);
        noCheck.setOnClickListener(this);
        // On first start onResume follows onCreate, so each of these three requests is sent here
        // and again there.
        SelectDriverWallet();
        SelectDriverWalletLog();
        BackWithdraw();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries on every return to the screen, so the balance, log and pending marker pick up
        // changes made while it was hidden.
        SelectDriverWallet();
        SelectDriverWalletLog();
        BackWithdraw();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.immediate_withdrawal:
                //立即提现
                if(myNumber <= 0){
                    showToast("暂无余额可提现");
                    return;
                }
                intent = new Intent(context,WithdrawalActivity.class);
                intent.putExtra("myNumber", myNumber);
                startActivity(intent);
                break;
            case R.id.no_check:
                //未审核
                showBackWithdrawDialog();
                break;
            default:
                break;
        }
    }
    //余额
    private double myNumber;

    /**
     * 我的钱包 查询钱包余额接口
     */
    private SelectDriverWalletResult selectDriverWalletResult;
    /**
     * Asks for page 1 with size 20; on success it stores the result and posts code 1, and on
     * failure it shows the error text as a toast.
     */
    private void SelectDriverWallet() {
        RequestParams params = new RequestParams();
        params.put("currentPage","1");
        params.put("pageSize","20");
        // When no code is stored the request is sent with an empty value.
        params.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode",""));
        HttpRequest.SelectDriverWallet(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                selectDriverWalletResult = (SelectDriverWalletResult) responseObj;
                if(selectDriverWalletResult != null){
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
     * 我的钱包 查询钱包账户明细
     */
    private SelectDriverWalletLogResult selectDriverWalletLogResult;
    /**
     * Posts code 2 only when the result list is non-null; a failure is ignored, so the previously
     * shown list stays.
     */
    private void SelectDriverWalletLog() {
        RequestParams params = new RequestParams();
        params.put("currentPage","1");
        params.put("pageSize","20");
        params.put("companyUserUniqueCode",SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode",""));
        HttpRequest.SelectDriverWalletLog(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                selectDriverWalletLogResult = (SelectDriverWalletLogResult) responseObj;
                if(selectDriverWalletLogResult.getResultData() != null){
                    handler.sendEmptyMessage(2);
                }
            }
            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }
    /**
     * 查询未审核的提现记录
     */
    public void BackWithdraw() {
        RequestParams params = new RequestParams();
        params.put("currentPage","1");
        params.put("pageSize","20");
        params.put("type","司机订单");
        params.put("auditStatus", "未审核");
        params.put("searchKey", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.BackWithdraw(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                backWithdrawResult = (BackWithdrawResult) responseObj;
                if(backWithdrawResult.getResultData() != null){
                    handler.sendEmptyMessage(3);
                }
            }
            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /**
     * 发送异步消息，更新UI
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Only the first entry's balance is used: a list whose first item holds 150.5
                    // gives myNumber 150.5, while a null or empty list gives 0.
                    if(selectDriverWalletResult.getResultData() != null && selectDriverWalletResult.getResultData().size() != 0){
                        myNumber = selectDriverWalletResult.getResultData().get(0).getBalanceAmount();
                    }else {
                        myNumber = 0;
                    }
                    // Concatenating a double yields its Double.toString form, so 0 is shown as
                    // "0.0" and 150.5 as "150.5".
                    number.setText("" + myNumber);
                    break;
                case 2:
                    // The adapter receives the same list object as the data field.
                    data = selectDriverWalletLogResult.getResultData();
                    myWalletAdapter.setData(data);
                    myWalletAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    if(backWithdrawResult.getResultData().size() > 0){
                        noCheck.setVisibility(View.VISIBLE);
                    }else {
                        noCheck.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 显示未审核 dialog
     */
    private void showBackWithdrawDialog() {
        // A new dialog is built on every tap, and its adapter wraps the pending list currently
        // held in backWithdrawResult.
        final Dialog dialog = new Dialog(context,R.style.testDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_show_wallet, null);
        ListView dialogList = (ListView) dialogView.findViewById(R.id.list_view);
        BackWithDrawAdapter backWithDrawAdapter = new BackWithDrawAdapter(context,backWithdrawResult.getResultData());
        dialogList.setAdapter(backWithDrawAdapter);
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams params= dialog.getWindow().getAttributes();
        // Integer division runs first: a width of 1080 px gives 1080 / 4 = 270, then 270 * 3 = 810
        // px.
        params.width = (getResources().getDisplayMetrics().widthPixels) / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }
}
