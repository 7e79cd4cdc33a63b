/*
 * Shows a driver the open orders they can grab, and polls for new ones while the accept-orders
 * switch is on. onResume fetches the driver's approved vehicles, and the reply picks the first
 * enabled vehicle's type, which each order request filters by; with no enabled vehicle the switch
 * is forced off. The Timer thread, pull-to-refresh and the switch all call passengerOrder. Its
 * reply goes through handler message 1, which refreshes the adapter and sounds an alert when the
 * order count grows. The switch state is saved under the "isOpen" preference and restored when the
 * view is built, and onDestroy stops the timer, the player and the handler.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MyOnClickListener;
import gsg.gpyh.excavatingmachinery.adapter2.GrabOrderAdapter2;
import gsg.gpyh.excavatingmachinery.base.MyApplication;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerOrderResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectVehicleResult;
import gsg.gpyh.excavatingmachinery.login.ChooseIdentityActivity;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.NotificationHelper;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GrabOrdersFragment extends Fragment {

    private GrabOrderAdapter2 grabOrderAdapter;
    private XRecyclerView GrabOrderListView;
    private List<PassengerOrderResult.ResultDataBean> data = new ArrayList<>();
    private PassengerOrderResult passengerOrderResult;
    private RelativeLayout noData;
    private CheckBox isStart;
    /**
     * Created once per fragment instance thanks to the null guard in initData, and cancelled only
     * in onDestroy.
     */
    private Timer timer;
    private SelectVehicleResult selectVehicleResult;
    /**
     * Type code of the first enabled vehicle, set by isHasVehicleType; while it is null or empty
     * the timer does not poll and the switch cannot be turned on.
     */
    private String vehicleType;
    /**
     * Order count from the last applied reply; -1 until the first reply, so that reply only sets
     * the baseline and raises no alert.
     */
    private int lastNum = -1;
    private LinearLayout linSwitchIdentity;
    private String isOpen;
    private MediaPlayer mMediaPlayer;
    private String VehicleBrandModel;

    /**
     * Applies network replies on the thread that created this fragment: what 1 means
     * passengerOrderResult holds a new order list, and what 2 means selectVehicleResult holds a
     * new vehicle list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (passengerOrderResult.getResultData() != null) {
                        // Example: lastNum 3 and a reply of 5 orders plays the sound and posts a
                        // notification, then lastNum becomes 5; a drop to 2 followed by 3 alerts
                        // again, because 3 > 2.
                        if (passengerOrderResult.getResultData().size() > lastNum && lastNum != -1 && passengerOrderResult.getResultData().size() != 0) {
                            if (mMediaPlayer != null) {
                                mMediaPlayer.release();
                            }
                            // The previous player is released first, so at most one player is held
                            // at a time.
                            mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.dd12720);
                            mMediaPlayer.start();
                            NotificationHelper.show(MyApplication.context, "新订单提醒", "有新单啦!");
                        }
                        // The field itself is replaced, and the row click listener reads this same
                        // list, so click positions match the adapter rows.
                        data = passengerOrderResult.getResultData();
                        grabOrderAdapter.setData(data);//设置数据
                        grabOrderAdapter.notifyDataSetChanged();//刷新数据
                        lastNum = data.size();
                    }
                    break;
                case 2:
                    // isHasVehicleType also stores the chosen vehicle's type and model as a side
                    // effect; with no enabled vehicle both are cleared here.
                    if (!isHasVehicleType()) {
                        vehicleType = "";
                        VehicleBrandModel = "";
                        noData.setVisibility(View.VISIBLE);
                        GrabOrderListView.setVisibility(View.GONE);
                        // If the switch was on, this fires its listener, which shows the empty
                        // view and saves "isOpen" as "false"; if it was already off, no callback
                        // runs.
                        isStart.setChecked(false);
                    } else {
                        // Orders are fetched whatever the switch state, but the list stays hidden
                        // while the switch is off.
                        passengerOrder();
                    }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grab_order, container, false);
        linSwitchIdentity = view.findViewById(R.id.lin_switch_identity);
        isStart = view.findViewById(R.id.is_start);
        GrabOrderListView = view.findViewById(R.id.list_view);
        noData = view.findViewById(R.id.no_data);
        initData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        // 切换身份
        linSwitchIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChooseIdentityActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        //判断接单是否是开启的
        isOpen = SharedPreferencesHelper.getInstance().getString("isOpen", "false");
        // Only the exact string "true" restores the switch to on. It is set here, before the
        // listener below is attached, so restoring the state plays no sound and sends no request.
        if (TextUtils.isEmpty(isOpen)) {
            isStart.setChecked(false);
        } else if (isOpen.equals("true")) {
            isStart.setChecked(true);
        } else {
            isStart.setChecked(false);
        }
        if (isStart.isChecked()) {
            noData.setVisibility(View.GONE);
            GrabOrderListView.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            GrabOrderListView.setVisibility(View.GONE);
        }
        //列表状态设置
        GrabOrderListView.setPullRefreshEnabled(true);//下拉刷新打开
        GrabOrderListView.setRefreshProgressStyle(22);//加载动画样式
        //为列表添加适配器
        grabOrderAdapter = new GrabOrderAdapter2(getActivity(), data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        GrabOrderListView.setLayoutManager(linearLayoutManager);
        GrabOrderListView.setAdapter(grabOrderAdapter);
        GrabOrderListView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                //下拉刷新的响应事件
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a fixed 2 s delay the spinner stops and a new request goes out;
                        // the list updates later, when handler receives the reply.
                        GrabOrderListView.refreshComplete();//刷新完成
                        passengerOrder();
                    }
                }, 2000);  //刷新时间
            }

            @Override
            public void onLoadMore() {
                // There is no paging, because passengerOrder always asks for page 1, so load-more
                // only closes its footer after 1 s.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GrabOrderListView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
        //监听器的设置
        grabOrderAdapter.setMyOnClickListener(new MyOnClickListener() {
            @Override
            public void onClick(View view, int position) {
                //打开抢单详情
                Intent intent = new Intent(getActivity(), GrabOrderDetailActivity.class);
                // The detail screen gets the order code, plus the order's vehicle type under
                // "vehicleUniqueCode" and its description under "vehicleName".
                intent.putExtra("uniqueCode", data.get(position).getUniqueCode());
                intent.putExtra("vehicleUniqueCode", data.get(position).getVehicleType());
                intent.putExtra("vehicleName", data.get(position).getVehicleTypeDesc());
                startActivity(intent);
            }
        });
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's own thread, first after 1 s and then every 10 s;
                    // vehicleType stays null until the vehicle reply is handled, so no polling
                    // happens before then.
                    if (isStart.isChecked()) {//如果是打开状态且车类型不为空 获取订单
                        if (!TextUtils.isEmpty(vehicleType)) {
                            passengerOrder();
                        }
                    }
                }
            }, 1000, 10000);
        }
        isStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Turning the switch on with no vehicle type shows a toast and unchecks it,
                    // which re-enters this listener with false and saves "false".
                    if (TextUtils.isEmpty(vehicleType)) {
                        ToastUtil.showText(getActivity(), "暂无启用车辆,无法开启接单！");
                        isStart.setChecked(false);
                    } else {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                        mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.dd12720);
                        mMediaPlayer.start();
                        noData.setVisibility(View.GONE);
                        GrabOrderListView.setVisibility(View.VISIBLE);
                        // One fetch right away, so the driver does not wait up to 10 s for the
                        // next timer tick.
                        passengerOrder();
                        SharedPreferencesHelper.getInstance().putString("isOpen", "true");
                    }
                } else {
                    noData.setVisibility(View.VISIBLE);
                    GrabOrderListView.setVisibility(View.GONE);
                    SharedPreferencesHelper.getInstance().putString("isOpen", "false");
                }
            }
        });

    }

    @Override
    public void onResume() {
        // The vehicle list is queried again on each resume, so a vehicle enabled or disabled
        // elsewhere updates vehicleType and the switch.
        super.onResume();
        //查询车辆列表
        SelectVehicle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Replies still in flight find no handler and post nothing to the gone fragment.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 获取可抢订单
     */
    private void passengerOrder() {
        // Only page 1 with up to 50 unbooked orders of the current vehicleType is requested, each
        // time.
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "50");
        requestParams.put("auditStatus", "审核成功");
        requestParams.put("isBooked", "false");
        requestParams.put("vehicleType", vehicleType);
        requestParams.put("isShowVehicleTypeName", "true");
        requestParams.put("isShowOrderaddressDesc", "true");
        requestParams.put("isOnlyShowPayedDeposit", "true");
        HttpRequest.passengerOrder(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                passengerOrderResult = (PassengerOrderResult) responseObj;
                if (passengerOrderResult != null && handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            // Failures are ignored, and the list keeps what was last shown.
            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    /**
     * 获取车辆列表
     */
    private void SelectVehicle() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "20");
        requestParams.put("auditStatus", "审核成功");
        // The company user code comes from preferences, with an empty default.
        requestParams.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.SelectVehicle(requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                selectVehicleResult = (SelectVehicleResult) responseObj;
                // A reply with null resultData sends no message, so vehicleType keeps its earlier
                // value.
                if (selectVehicleResult.getResultData() != null && handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    //获取第一辆被启用车辆的车型
    private boolean isHasVehicleType() {
        // Stops at the first vehicle whose enabled flag is 1; for flags [0, 1, 1] index 1 is
        // chosen. When none match, it returns false and leaves both fields untouched.
        boolean isHas = false;
        for (int i = 0; i < selectVehicleResult.getResultData().size(); i++) {
            if (selectVehicleResult.getResultData().get(i).getEnabled() == 1) {
                vehicleType = selectVehicleResult.getResultData().get(i).getVehicleTypeCode();
                VehicleBrandModel = selectVehicleResult.getResultData().get(i).getModel();
                isHas = true;
                break;
            }
        }
        return isHas;
    }

}
