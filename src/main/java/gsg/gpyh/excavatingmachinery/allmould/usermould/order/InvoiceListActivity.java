/*
 * Lists completed orders that have not been invoiced, lets the user tick rows one at a time or all
 * at once, keeps a running total and count, and sends the ticked orders to InvoiceActivity.
 * onCreate binds the views and wires the adapter and click listeners. Every onResume calls
 * passengerOrder, whose callback stores the result and posts message 1 to the handler; the handler
 * puts the new rows into the adapter and resets the totals. The item listener, the handler and
 * onClick all work on resultDataBeanList, and each row's choose flag is the only record of which
 * orders are selected.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.InvoiceAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.PassengerApplyInvoiceBean;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.CalcUtils;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvoiceListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.no_data)
    RelativeLayout noData;
    @BindView(R.id.image_all)
    ImageView imageAll;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.confirm)
    Button confirm;
    private Context context;
    /**
     * Starts empty so the adapter has a list before any response arrives. The handler later
     * replaces this reference with the server's list and passes the same list to the adapter, so
     * row positions and list indexes stay aligned.
     */
    private List<PersonPassengerResult.ResultDataBean> resultDataBeanList = new ArrayList<>();
    /**
     * Written in the network callback and read in handleMessage; message 1 is only sent after a
     * non-null value has been stored here.
     */
    private PersonPassengerResult personPassengerResult;
    private InvoiceAdapter invoiceAdapter;
    /**
     * Mirrors the select-all icon. Only the image_all click and a reload change it; single-row
     * clicks leave it as it is.
     */
    private boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invoice_list);
        ButterKnife.bind(this);
        // Must be set before initData, because the adapter and the drawable lookups use it.
        context = this;
        // Runs after ButterKnife.bind because it attaches listeners to the bound views.
        initData();
    }

    private void initData() {
        back.setOnClickListener(this);
        imageAll.setOnClickListener(this);
        confirm.setOnClickListener(this);
        invoiceAdapter = new InvoiceAdapter(context, resultDataBeanList);
        listView.setAdapter(invoiceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as an index into resultDataBeanList, which
                // relies on the adapter showing that same list in the same order.
                if (resultDataBeanList.get(position).isChoose()) {
                    resultDataBeanList.get(position).setChoose(false);
                } else {
                    resultDataBeanList.get(position).setChoose(true);
                }
                invoiceAdapter.notifyDataSetChanged();
                // Recompute total amount and count of the chosen orders
                double totalMoney = 0;
                int count = 0;
                for (int i = 0; i < resultDataBeanList.size(); i++) {
                    if (resultDataBeanList.get(i).isChoose()) {
                        // The sum starts at 0 and is built through CalcUtils.add, one chosen row
                        // at a time. With two rows ticked, the count label reads 共2个订单.
                        totalMoney = CalcUtils.add(totalMoney, resultDataBeanList.get(i).getRealamount());
                        count++;
                    }
                }
                allMoney.setText("￥" + totalMoney);
                number.setText("共" + count + "个订单");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        passengerOrder();
    }

    /**
     * Requests only page 1 with a page size of 20, filtered by the status text, isDrive false and
     * isNoInvoiced true. No later pages are requested here. The user code comes from preferences
     * and is an empty string if it was never saved.
     */
    public void passengerOrder() {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("status", "已完成");
        params.put("isDrive", "false");
        params.put("isNoInvoiced", "true");
        params.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.personPassenger(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // If the response casts to null, nothing is posted, so the list and totals on
                // screen stay as they were.
                personPassengerResult = (PersonPassengerResult) responseObj;
                if (null != personPassengerResult) {
                    handler.sendEmptyMessage(1);
                }
            }

            // A failure does nothing, so the previous rows and totals remain visible.
            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /**
     * The Handler is created together with the activity, so handleMessage runs on that thread's
     * looper whatever thread the network callback used.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // If the result has no row list, the old list is kept and only the
                // empty-versus-list visibility below is refreshed.
                if (null != personPassengerResult.getResultData()) {
                    resultDataBeanList = personPassengerResult.getResultData();
                    invoiceAdapter.setData(resultDataBeanList);
                    invoiceAdapter.notifyDataSetChanged();
                    // The reloaded rows are all unchosen, so the totals and select-all start over.
                    isAll = false;
                    imageAll.setBackground(ContextCompat.getDrawable(context, R.mipmap.no_gou));
                    allMoney.setText("￥0");
                    number.setText("共0个订单");
                }
                // After an update the placeholder and the list are never visible at the same time:
                // an empty list shows noData, otherwise the ListView.
                if (resultDataBeanList.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // Builds one detail bean for each ticked row. Each bean carries the company code
                // and user code from preferences (empty string if missing) and that row's
                // passenger order code.
                List<PassengerApplyInvoiceBean.AddPassengerInvoiceDetailsBean> addPassengerInvoiceDetailsBeanList = new ArrayList<>();
                for (int i = 0; i < resultDataBeanList.size(); i++) {
                    if (resultDataBeanList.get(i).isChoose()) {
                        PassengerApplyInvoiceBean.AddPassengerInvoiceDetailsBean addPassengerInvoiceDetailsBean = new PassengerApplyInvoiceBean.AddPassengerInvoiceDetailsBean();
                        addPassengerInvoiceDetailsBean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                        addPassengerInvoiceDetailsBean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                        addPassengerInvoiceDetailsBean.setPassengerOrderUniqueCode(resultDataBeanList.get(i).getPassengerUniqueCode());
                        addPassengerInvoiceDetailsBeanList.add(addPassengerInvoiceDetailsBean);
                    }
                }
                // If nothing is ticked, the user sees a toast asking for at least one order and no
                // screen is opened.
                if (addPassengerInvoiceDetailsBeanList.size() == 0) {
                    ToastUtil.showText(context, "请至少选择一条订单！");
                    return;
                }
                Intent intent = new Intent(context, InvoiceActivity.class);
                // The list is sent as a Serializable extra under the key
                // addPassengerInvoiceDetailsBeanList.
                intent.putExtra("addPassengerInvoiceDetailsBeanList", (Serializable) addPassengerInvoiceDetailsBeanList);
                startActivity(intent);
                break;
            case R.id.image_all:
                // The choice is made from isAll, not from the rows. If every row was ticked by
                // hand, isAll is still false, so this tap takes the select-all branch and the rows
                // stay ticked.
                if (isAll) {
                    isAll = false;
                    imageAll.setBackground(ContextCompat.getDrawable(context, R.mipmap.no_gou));
                    for (int i = 0; i < resultDataBeanList.size(); i++) {
                        resultDataBeanList.get(i).setChoose(false);
                    }
                    invoiceAdapter.setData(resultDataBeanList);
                    invoiceAdapter.notifyDataSetChanged();
                    allMoney.setText("￥0");
                    number.setText("共0个订单");
                } else {
                    isAll = true;
                    imageAll.setBackground(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
                    double totalMoney = 0;
                    int count = 0;
                    // Every row is ticked and counted, so count ends equal to the list size and
                    // the total covers all rows. An empty list gives 共0个订单.
                    for (int i = 0; i < resultDataBeanList.size(); i++) {
                        resultDataBeanList.get(i).setChoose(true);
                        totalMoney = CalcUtils.add(totalMoney, resultDataBeanList.get(i).getRealamount());
                        count++;
                    }
                    invoiceAdapter.setData(resultDataBeanList);
                    invoiceAdapter.notifyDataSetChanged();
                    allMoney.setText("￥" + totalMoney);
                    number.setText("共" + count + "个订单");
                }
                break;
        }
    }
}
