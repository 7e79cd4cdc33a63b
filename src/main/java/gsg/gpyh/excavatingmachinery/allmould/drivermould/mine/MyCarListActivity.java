/*
 * Lists the company user's vehicles. The ListView starts on an empty list, and every onResume
 * requests the first page again, including the return from the add screen. The reply is stored in
 * selectVehicleResult, and message 1 to the Handler swaps the new list into the adapter. Tapping a
 * row opens DriverCarActivity with that row's vehicle attached as an extra.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.MyCarListAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.dataresult.SelectVehicleResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCarListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.add)
    Button add;

    MyCarListAdapter myCarListAdapter;

    /**
     * The whole list is replaced by each reply, not refilled. The item click reads this field, so
     * it indexes the same list the adapter was last given.
     */
    List<SelectVehicleResult.ResultDataBean> data = new ArrayList<>();
    private Context context;
    private SelectVehicleResult selectVehicleResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_car_list);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        myCarListAdapter = new MyCarListAdapter(context,data);
        listView.setAdapter(myCarListAdapter);
        back.setOnClickListener(this);
        add.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectVehicleResult.ResultDataBean resultDataBean = data.get(position);
                Intent intent = new Intent(context, DriverCarActivity.class);
                intent.putExtra("resultDataBean", resultDataBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list each time the user comes back
        // from another screen.
        SelectVehicle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                startActivity(new Intent(context, AddCarActivity.class));
                break;
        }
    }

    /**
     * 查询车辆
     */
    private void SelectVehicle() {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        // Only the first 20 vehicles are requested, and any beyond that are not shown.
        params.put("pageSize", "20");
        params.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.SelectVehicle(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                selectVehicleResult = (SelectVehicleResult) response;
                // A reply with no result list sends nothing, so the list keeps its previous
                // contents.
                if (selectVehicleResult.getResultData() != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                // A failed request shows its error text.
                showToast(e.getEmsg());
            }
        });

    }

    /**
     * Adapter changes go through this Handler rather than the callback, so they run on the thread
     * the activity was created on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    data = selectVehicleResult.getResultData();
                    myCarListAdapter.setData(data);
                    myCarListAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };
}
