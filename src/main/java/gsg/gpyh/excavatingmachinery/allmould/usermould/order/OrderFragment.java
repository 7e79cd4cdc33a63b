/*
 * Shows the user's passenger orders in one list with three tabs (in progress, completed,
 * cancelled), and the selected tab decides which status is queried. Each tab tap and each onResume
 * records the tab in type, restyles the tab headers through setChange and calls passengerOrder.
 * Its callback stores the response and posts message 1 to the handler, which fills the adapter and
 * toggles the empty view. type is shared by the click path, the network callback and the handler,
 * so a reply is applied only while its tab is still selected. Tapping a row opens
 * OrderDetailActivity, and the invoice link, shown only on the completed tab, opens
 * InvoiceListActivity.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.OrderAdapter2;
import gsg.gpyh.excavatingmachinery.dataresult.DeleteResult;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment implements View.OnClickListener {


    private TextView haveInHand;
    private View view1;
    private LinearLayout linHaveInHand;
    private TextView completed;
    private View view2;
    private LinearLayout linCompleted;
    private TextView textCancel;
    private View view3;
    private LinearLayout linCancel;
    private ListView listView;
    private RelativeLayout noData;
    private int type; //0进行中 1已完成 2已取消
    private OrderAdapter2 orderAdapter;
    /**
     * Latest query response; written by the network callback and read by the handler.
     */
    private PersonPassengerResult personPassengerResult;
    /**
     * Read once in initData from shared preferences and sent with every order query.
     */
    private String companyUserUniqueCode;
    private TextView invoice;//开发票

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        haveInHand = (TextView) view.findViewById(R.id.have_in_hand);
        view1 = (View) view.findViewById(R.id.view1);
        linHaveInHand = (LinearLayout) view.findViewById(R.id.lin_have_in_hand);
        completed = (TextView) view.findViewById(R.id.completed);
        view2 = (View) view.findViewById(R.id.view2);
        linCompleted = (LinearLayout) view.findViewById(R.id.lin_completed);
        textCancel = (TextView) view.findViewById(R.id.text_cancel);
        view3 = (View) view.findViewById(R.id.view3);
        linCancel = (LinearLayout) view.findViewById(R.id.lin_cancel);
        listView = (ListView) view.findViewById(R.id.list_view);
        noData = view.findViewById(R.id.no_data);
        invoice = view.findViewById(R.id.invoice);

        linCancel.setOnClickListener(this);
        linCompleted.setOnClickListener(this);
        linHaveInHand.setOnClickListener(this);
        invoice.setOnClickListener(this);
        // initData must run after the views above are found, because it styles the tab headers and
        // attaches the adapter to listView.
        initData();

        // Set after initData, so onResume, which runs after this method, loads the in-progress tab
        // and repaints the headers that initData had styled for the cancelled tab.
        type = 0;//默认显示 进行中
        return view;
    }

    @Override
    public void onResume() {
        // Reloads the selected tab each time the fragment returns to the foreground, so the list
        // follows the server's current state after another screen closes.
        super.onResume();
        //刷新数据
        switch (type) {
            case 0:
                invoice.setVisibility(View.GONE);
                setChange(haveInHand, completed, textCancel, view1, view2, view3);
                passengerOrder("进行中");
                break;
            case 1:
                invoice.setVisibility(View.VISIBLE);
                setChange(completed, textCancel, haveInHand, view2, view3, view1);
                passengerOrder("已完成");
                break;
            case 2:
                invoice.setVisibility(View.GONE);
                setChange(textCancel, completed, haveInHand, view3, view2, view1);
                passengerOrder("已取消");
                break;
        }

    }

    /**
     * Backing list for the adapter and for row clicks; the handler either refills it in place or
     * replaces it with the response's own list.
     */
    private List<PersonPassengerResult.ResultDataBean> resultDataBeanList = new ArrayList<>();
    /**
     * Receives message 1 from the query callback and updates the list on the thread whose looper
     * created this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // If resultData is null the adapter keeps its previous rows, and the empty
                    // check below uses whatever list is current.
                    if (personPassengerResult.getResultData() != null) {
                        // The in-progress tab copies the response rows into the existing list,
                        // while the other tabs point the field at the response list itself; in
                        // both cases setData below receives the rows to show.
                        if (type == 0) {
                            orderAdapter.setState("进行中");
                            resultDataBeanList.clear();
                            for (int i = 0; i < personPassengerResult.getResultData().size(); i++) {
                                resultDataBeanList.add(personPassengerResult.getResultData().get(i));
                            }
                        } else {
                            resultDataBeanList = personPassengerResult.getResultData();
                            if (type == 1) {
                                orderAdapter.setState("已完成");
                            } else if (type == 2) {
                                orderAdapter.setState("已取消");
                            }
                        }
                        orderAdapter.setData(resultDataBeanList);
                        orderAdapter.notifyDataSetChanged();
                    }

                    // The empty view and the list are never both visible: a response with zero
                    // rows hides listView and shows noData.
                    if (resultDataBeanList.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    private void initData() {
        companyUserUniqueCode = SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", "");
        setChange(textCancel, completed, haveInHand, view3, view2, view1);
        // Starts with the in-progress state label; the handler sets the label for the chosen tab
        // on each reply.
        orderAdapter = new OrderAdapter2(getActivity(), resultDataBeanList, "进行中");
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The status, name and code all come from the displayed list.
                if ("未支付定金".equals(resultDataBeanList.get(i).getStatusdesc())) {
                    // Only orders whose status text is the unpaid-deposit one get the payStatus
                    // extra; other orders leave it out.
                    intent.putExtra("payStatus", "未支付");
                }
                intent.putExtra("type", type);
                intent.putExtra("vehicleName", resultDataBeanList.get(i).getVehicleName());
                intent.putExtra("passengerUniqueCode", resultDataBeanList.get(i).getPassengerUniqueCode());
                startActivity(intent);
            }
        });
    }

    /**
     * Highlights the first header and its underline and greys the other two. Callers put the
     * selected tab first; for example, the completed tab passes completed and view2 first. The
     * order of the second and third pairs does not matter, because both get the same style.
     */
    private void setChange(TextView textView1, TextView textView2, TextView textView3, View underline1, View underline2, View underline3) {
        textView1.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.text_black));
        underline1.setVisibility(View.VISIBLE);
        textView2.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.text_grey));
        underline2.setVisibility(View.GONE);
        textView3.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.text_grey));
        underline3.setVisibility(View.GONE);
    }

    /**
     * Each tab branch sets type before querying, because passengerOrder captures type and its
     * callback drops replies whose captured value no longer matches.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_have_in_hand:
                type = 0;
                invoice.setVisibility(View.GONE);
                setChange(haveInHand, completed, textCancel, view1, view2, view3);
                passengerOrder("进行中");
                break;
            case R.id.lin_completed:
                type = 1;
                invoice.setVisibility(View.VISIBLE);
                setChange(completed, textCancel, haveInHand, view2, view3, view1);
                passengerOrder("已完成");
                break;
            case R.id.lin_cancel:
                type = 2;
                invoice.setVisibility(View.GONE);
                setChange(textCancel, completed, haveInHand, view3, view2, view1);
                passengerOrder("已取消");
                break;
            case R.id.invoice://开发票
                startActivity(new Intent(getActivity(), InvoiceListActivity.class));
                break;
        }
    }

    /**
     * 按状态查询乘车人订单，成功后刷新本fragment数据
     **/
    public void passengerOrder(String status) {
        RequestParams params = new RequestParams();
        // Only the first page of up to 20 rows is requested; no later page is fetched here.
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        // status is the tab's label, the same text the handler passes to setState.
        params.put("status", status);
        params.put("isDrive", "false");
        params.put("companyUserUniqueCode", companyUserUniqueCode);
        // Captures the tab at send time. For example, tapping completed and then cancelled before
        // the first reply arrives leaves type at 2, so the completed reply (requestType 1) is
        // ignored.
        final int requestType = type;
        HttpRequest.personPassenger(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // A reply for a tab that is no longer selected is dropped.
                if (requestType != type) {
                    return;
                }
                personPassengerResult = (PersonPassengerResult) responseObj;
                // A null response posts nothing, so the list keeps its previous rows.
                if (personPassengerResult != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            // Failures are ignored and the list keeps showing what it had.
            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * 取消订单的接口
     */
    public void CancelPassengerOrder(String uniquecode) {
        // Sends the order's unique code to the cancel endpoint; the reply is cast but nothing on
        // screen is refreshed here, so the list shows the new state only after another query.
        RequestParams params = new RequestParams();
        params.put("uniquecode", uniquecode);
        HttpRequest.CancelPassengerOrder(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult deleteResult = (DeleteResult) responseObj;
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }
}
