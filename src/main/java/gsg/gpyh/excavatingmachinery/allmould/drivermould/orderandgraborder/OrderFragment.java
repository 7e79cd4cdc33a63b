/*
 * Lists the driver's own orders under three tabs, for in-progress, completed and cancelled orders,
 * and fetches the selected tab again on demand. A tab click or onResume sets type, restyles the
 * tab headers through setChange and calls passengerOrder with the matching status text. The reply
 * is stored in personPassengerResult, and handler message 1 applies it: it swaps the adapter's
 * list, sets the status label and toggles the empty view. lastStatus lets through only replies
 * whose status matches the latest request. Tapping a row opens the order detail along with the
 * current type.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.OrderAdapter2;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment implements View.OnClickListener {

    private View view1;
    private View view2;
    private View view3;
    private LinearLayout linHaveInHand;
    private LinearLayout linCompleted;
    private LinearLayout linCancel;
    private ListView listView;
    private TextView haveInHand;
    private TextView completed;
    private TextView textCancel;
    private OrderAdapter2 orderAdapter;
    /**
     * Selected tab: 0 for in progress, 1 for completed, 2 for cancelled. It chooses the status
     * text on resume and the adapter label, and is passed to the detail screen.
     */
    private int type;
    List<PersonPassengerResult.ResultDataBean> resultDataBeanList = new ArrayList<>();
    private PersonPassengerResult personPassengerResult;
    private RelativeLayout noData;
    /**
     * Read once in initData from preferences, with an empty default, and sent with every list
     * request.
     */
    private String companyUserUniqueCode;
    /**
     * The status of the last request sent; a reply to an earlier one is dropped.
     */
    private String lastStatus;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // The list is replaced when resultData is non-null and emptied when it is
                    // null. The empty view below is then judged on that list.
                    if(personPassengerResult.getResultData()!=null){
                        resultDataBeanList = personPassengerResult.getResultData();
                        orderAdapter.setData(resultDataBeanList);
                        // The label follows type, the tab of the last request: replies to earlier
                        // requests are dropped before they get here.
                        switch (type){
                            case 0:
                                orderAdapter.setState("进行中");
                                break;
                            case 1:
                                orderAdapter.setState("已完成");
                                break;
                            case  2:
                                orderAdapter.setState("已取消");
                                break;
                        }
                        orderAdapter.notifyDataSetChanged();//刷新数据
                    }else{
                        // A null resultData means this tab has no orders.
                        resultDataBeanList.clear();
                        orderAdapter.notifyDataSetChanged();
                    }
                    if(resultDataBeanList.size()==0){
                        noData.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }else{
                        noData.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        haveInHand = view.findViewById(R.id.have_in_hand);
        view1 = view.findViewById(R.id.view1);
        linHaveInHand = view.findViewById(R.id.lin_have_in_hand);
        completed = view.findViewById(R.id.completed);
        view2 = view.findViewById(R.id.view2);
        linCompleted = view.findViewById(R.id.lin_completed);
        textCancel = view.findViewById(R.id.text_cancel);
        view3 = view.findViewById(R.id.view3);
        linCancel = view.findViewById(R.id.lin_cancel);
        listView = view.findViewById(R.id.list_view);
        noData = view.findViewById(R.id.no_data);
        linCancel.setOnClickListener(this);
        linCompleted.setOnClickListener(this);
        linHaveInHand.setOnClickListener(this);
        initData();
        // A newly built view always starts on the in-progress tab; onResume, which runs after
        // this, requests that tab again.
        type = 0;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the selected tab again, for example after returning from the detail
        // screen, and restyles the headers to match.
        switch(type){
            case 0:
                setChange(haveInHand,completed,textCancel,view1,view2,view3);
                passengerOrder("进行中");
                break;
            case 1:
                setChange(completed,textCancel,haveInHand,view2,view3,view1);
                passengerOrder("已完成");
                break;
            case 2:
                setChange(textCancel,completed,haveInHand,view3,view2,view1);
                passengerOrder("已取消");
                break;
        }

    }

    private void initData() {
        companyUserUniqueCode = SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode","");
        setChange(textCancel,completed,haveInHand,view3,view2,view1);
        // The adapter starts out sharing resultDataBeanList, and its label matches the default
        // in-progress tab.
        orderAdapter = new OrderAdapter2(getActivity(),resultDataBeanList,"进行中");
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(getActivity(),DriverOrderDetailActivity.class);
                intent.putExtra("type",type);
                // Row index i reads resultDataBeanList, which handler keeps the same as the
                // adapter's data.
                intent.putExtra("vehicleName",resultDataBeanList.get(i).getVehicleName());
                intent.putExtra("passengerUniqueCode",resultDataBeanList.get(i).getPassengerUniqueCode());
                startActivity(intent);
            }
        });
        type =0;
        setChange(haveInHand,completed,textCancel,view1,view2,view3);
        passengerOrder("进行中");
    }

    /**
     * The first TextView and first View belong to the selected tab: black text and a visible
     * indicator. The other two texts turn grey and their indicators are hidden; for example, the
     * completed tab passes completed and view2 first.
     */
    private void setChange(TextView selectHaveInHand, TextView one, TextView two, View selectview1, View view2, View view3) {
        selectHaveInHand.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_black));
        selectview1.setVisibility(View.VISIBLE);
        one.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_grey));
        view2.setVisibility(View.GONE);
        two.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_grey));
        view3.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.lin_have_in_hand:
                    // type is set before the request, so when the reply arrives handler picks the
                    // label of this tab.
                    type = 0;
                    setChange(haveInHand,completed,textCancel,view1,view2,view3);
                    passengerOrder("进行中");
                    break;
                case R.id.lin_completed:
                    type = 1;
                    setChange(completed,textCancel,haveInHand,view2,view3,view1);
                    passengerOrder("已完成");
                    break;
                case R.id.lin_cancel:
                    type = 2;
                    setChange(textCancel,completed,haveInHand,view3,view2,view1);
                    passengerOrder("已取消");
                    break;
            }
    }
    public void passengerOrder(String status){
        RequestParams requestParams = new RequestParams();
        // Only the first 20 orders are fetched; there is no paging.
        requestParams.put("currentPage","1");
        requestParams.put("pageSize","20");
        requestParams.put("status",status);
        requestParams.put("isDrive","true");
        requestParams.put("companyUserUniqueCode",companyUserUniqueCode);
        // Recorded before sending. Example: tapping completed and then cancelled quickly makes
        // lastStatus "已取消", so the later reply for "已完成" no longer matches and is dropped.
        lastStatus = status;
        HttpRequest.personPassenger(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                if(!status.equals(lastStatus)){
                    return;
                }
                personPassengerResult =(PersonPassengerResult) responseObj;
                // A null reply sends no message, and the current list stays as it is.
                if(personPassengerResult!=null){
                    handler.sendEmptyMessage(1);
                }
            }

            // Failures are ignored, leaving the previous list and empty-view state on screen.
            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });

    }
}
