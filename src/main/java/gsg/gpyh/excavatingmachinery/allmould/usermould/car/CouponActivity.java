/*
 * Shows the user's coupons and, when one is chosen, opens vehicle selection at the vehicle type
 * that coupon applies to. The coupon list loads once from onCreate; its callback stores the
 * response and posts message 1, and the handler fills the adapter. Choosing a coupon records its
 * vehicle type in typeCode and then fetches the vehicle dictionary. That callback posts message 2,
 * where hasCode looks for the matching dictionary entry. typeCode, dicVehicleResult and nowPos
 * carry state between these steps, so they must be set in that order.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.CouponAdapter;
import gsg.gpyh.excavatingmachinery.adapter.MyOnClickListener;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.dataresult.CouponResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.list_view)
    ListView listView;
    private Context context;
    private List<CouponResult.ResultDataBean> data = new ArrayList<>();
    private CouponResult couponResult;
    private DicVehicleResult dicVehicleResult;
    private CouponAdapter couponAdapter;
    /**
     * Index of the matching dictionary entry. hasCode sets it and the handler passes it on as
     * "position".
     */
    private int nowPos;
    private String typeCode;
    /**
     * Network callbacks post here so that adapter updates, navigation and toasts run on the thread
     * that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    data = couponResult.getResultData();
                    couponAdapter.setData(data);
                    couponAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Navigates only when the coupon's vehicle type appears in the dictionary.
                    // Otherwise a toast is shown and this screen stays open.
                    if (hasCode()) {
                        Intent intent = new Intent(context, SelectVehicleActivity.class);
                        intent.putExtra("position", nowPos);
                        startActivity(intent);
                        finish();
                    }else {
                        ToastUtil.showText(context,"暂未维护该机车类型");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_coupon);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        couponAdapter = new CouponAdapter(context, data);
        listView.setAdapter(couponAdapter);

        couponAdapter.setMyOnClickListener(new MyOnClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Stored before the request so the handler can compare it against the dictionary
                // when the response arrives.
                typeCode = data.get(pos).getVehicleType();
                getDicVehicle();
            }
        });

        // Loaded only once here; unlike the address screen, this list is not refreshed on resume.
        Coupon();
    }

    private void Coupon() {
        RequestParams params = new RequestParams();
        params.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.Coupon(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                couponResult = (CouponResult) responseObj;
                // Only a non-null list updates the adapter. The failure callback does nothing, so
                // the list stays as it was.
                if (couponResult.getResultData() != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    private void getDicVehicle() {
        HttpRequest.getDicVehicle(new RequestParams(), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dicVehicleResult = (DicVehicleResult) responseObj;
                if (dicVehicleResult.getResultData() != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * Linear search where the first match wins: with dictionary codes [A, B, B] and typeCode B,
     * nowPos becomes 1. An empty dictionary returns false and leaves nowPos at its previous value.
     */
    private boolean hasCode(){
        for(int i = 0; i<dicVehicleResult.getResultData().size();i++){
            DicVehicleResult.ResultDataBean bean = dicVehicleResult.getResultData().get(i);
            if(bean.getDictCode().equals(typeCode)){
                nowPos = i;
                return true;
            }
        }
        return false;
    }
}
