/*
 * Lists the user's saved addresses, lets them add, edit or delete one, and returns a tapped
 * address to the calling screen. Each onResume calls SelectPassengerAddress, whose network
 * callback stores the response and posts message 1 to the handler, which swaps the adapter's data.
 * A confirmed delete calls deletePassengerAddress, whose success posts message 2, and that reloads
 * the list the same way. The handler, the adapter and the click listeners all work from
 * addressList by position, so it must stay in step with the rows shown. Adding and editing happen
 * in other activities, and the list refreshes when this one resumes.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.CommonAddressAdapter;
import gsg.gpyh.excavatingmachinery.adapter.MyOnClickListener2;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.dataresult.DeleteResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerAddressResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.add)
    Button add;
    private Context context;
    private CommonAddressAdapter commonAddressAdapter;
    /**
     * The adapter starts with this same list object. It is replaced wholesale on each load and
     * read by position in the click listeners, so it must match the adapter's rows.
     */
    private List<PassengerAddressResult.ResultDataBean> addressList = new ArrayList<>();
    /**
     * Holds the last list response. The network callback writes it and the handler reads it, so
     * the response passes through this field rather than in the message.
     */
    private PassengerAddressResult passengerAddressResult;
    /**
     * Created along with the activity, so it runs on the thread that built the activity. Network
     * callbacks post here so that adapter updates and toasts happen on that thread. Message 1
     * applies a loaded list; message 2 follows a successful delete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    addressList = passengerAddressResult.getResultData();
                    commonAddressAdapter.setData(addressList);
                    commonAddressAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    showToast("删除成功");
                    // Reloads from the server instead of removing the row locally, so the list
                    // shows what the server kept after the delete.
                    SelectPassengerAddress();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_common_address);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        // The adapter starts on the empty list, and rows appear once the first load started in
        // onResume completes.
        commonAddressAdapter = new CommonAddressAdapter(context, addressList);
        listView.setAdapter(commonAddressAdapter);
        back.setOnClickListener(this);
        add.setOnClickListener(this);

        commonAddressAdapter.setMyOnClickListener(new MyOnClickListener2() {
            @Override
            public void onEdit(View view, int pos) {
                Intent intent = new Intent(context, EditAddressActivity.class);
                // Sends the tapped bean as a Serializable extra. If the bean class does not
                // implement Serializable, this cast throws ClassCastException.
                intent.putExtra("addressListBean", (Serializable) addressList.get(pos));
                startActivity(intent);
            }

            @Override
            public void onDelete(View view, int pos) {
                // Only the address's unique code goes to the confirmation dialog, and nothing is
                // deleted until the user confirms.
                showDelete(addressList.get(pos).getUniqueCode());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the tapped address to the caller under result code 104, then closes.
                // Latitude goes under "lag", longitude under "lon", and the contact and detail
                // fields under their own keys.
                Intent intent = new Intent();
                intent.putExtra("lag", addressList.get(position).getGpsLatitude());
                intent.putExtra("lon",addressList.get(position).getGpsLongitude());
                intent.putExtra("address",addressList.get(position).getMainAddress());
                intent.putExtra("UniqueCode",addressList.get(position).getUniqueCode());
                intent.putExtra("name",addressList.get(position).getLinkName());
                intent.putExtra("phone",addressList.get(position).getLinkMobile());
                intent.putExtra("address2",addressList.get(position).getDetailAddress());
                setResult(104,intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers both the first display and the return from
        // the add or edit screens, so their changes show up.
        SelectPassengerAddress();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                startActivity(new Intent(context, AddAddressActivity.class));
                break;
        }
    }

    /**
     * Builds a new confirmation dialog on each call. Confirm sends the delete request and closes
     * the dialog; cancel only closes it.
     */
    private void showDelete(String dicUniqueCode) {
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_uppershelf, null);

        TextView tv_update = (TextView) dialogView.findViewById(R.id.update);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.confirm);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePassengerAddress(dicUniqueCode);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_update.setText("是否删除该地址？");
        dialog.setContentView(dialogView);

        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int windowWidht = dm.widthPixels;

        // Dividing before multiplying gives three times a quarter of the width, rounded down. A
        // 1080-pixel screen gives 270 × 3 = 810, and a 1083-pixel screen also gives 810.
        params.width = windowWidht / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * Asks for page 1 with a page size of 20. The company and user codes come from shared
     * preferences and fall back to empty strings when absent.
     */
    private void SelectPassengerAddress() {
        RequestParams params = new RequestParams();
        params.put("companyUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
        params.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        params.put("currentPage","1");
        params.put("pageSize","20");
        HttpRequest.SelectPassengerAddress(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                passengerAddressResult = (PassengerAddressResult) responseObj;
                // A null response posts nothing, so the list keeps its previous contents.
                if (passengerAddressResult != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // Shows the error message from the exception and leaves the list unchanged.
                showToast(failuer.getEmsg());
            }
        });
    }

    private void deletePassengerAddress(String dicUniqueCode) {
        RequestParams params = new RequestParams();
        params.put("dicUniqueCode", dicUniqueCode);
        HttpRequest.deletePassengerAddress(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                DeleteResult deleteResult = (DeleteResult) responseObj;
                // Any non-null result triggers the reload; the result's content is not checked.
                if (deleteResult != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }
}
