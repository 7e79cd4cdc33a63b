/*
 * Shows the driver's receipt address as a form of name, phone and address, and saves it to the
 * server either as a new record or as an update. onCreate binds the views and starts a list
 * request. Each network callback stores its result in a field and posts a message to the handler,
 * which fills the form and switches it between editable and read-only on the UI thread. The edit
 * flag, toggled by the edit button, gates saving. The add flag, set after a create, makes later
 * saves update the created record instead of creating another one.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.CreateDriverReceiptAddressBean;
import gsg.gpyh.excavatingmachinery.databean.updateDriverReceiptAddressBean;
import gsg.gpyh.excavatingmachinery.dataresult.CreateDriverReceiptAddressResult;
import gsg.gpyh.excavatingmachinery.dataresult.DeleteResult;
import gsg.gpyh.excavatingmachinery.dataresult.DriverReceiptAddressResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

public class ReceivingAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.save)
    Button save;
    /**
     * Last address list returned by the server. It is null until the first load succeeds; only
     * entry 0 is shown and updated.
     */
    private DriverReceiptAddressResult driverReceiptAddressResult;
    /**
     * True while the form is editable. The edit button flips it, and each load and each successful
     * save sets it again.
     */
    private boolean isEdit;
    /**
     * Set after a successful create; from then on, saving updates the created record rather than
     * creating a second one.
     */
    private boolean isAdd;
    private Context context;
    /**
     * Reply to the create request, which holds the codes, GPS values and main address that a later
     * update sends back.
     */
    private CreateDriverReceiptAddressResult createDriverReceiptAddressResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_receiving_address);
        // Views must be bound before initData, because it sets listeners on them.
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        edit.setOnClickListener(this);
        DriverReceiptAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:
                // Each press flips between editable and read-only; leaving edit mode neither
                // reloads nor restores the field values.
                isEdit = !isEdit;
                changeState();
                break;
            case R.id.save:
                // All three fields must be non-empty. The checks run in order and stop at the
                // first empty field with its own message.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtil.showText(context, "请输入联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtil.showText(context, "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(address.getText().toString())) {
                    ToastUtil.showText(context, "请输入地址");
                    return;
                }

                // 保存新地址，要修改
                // 首次添加新地址，要添加
                if (!isEdit) {
                    ToastUtil.showText(context, "请先编辑内容");
                    return;
                }
                // The && chain is evaluated before ||, so this takes the update branch when the
                // loaded list has at least one entry, or when isAdd alone is true; otherwise a new
                // record is created.
                if (driverReceiptAddressResult != null && driverReceiptAddressResult.getResultData() != null && driverReceiptAddressResult.getResultData().size() > 0||isAdd) {// 修改
                    // After a create in this session, the record from the create reply is updated,
                    // even when a list was also loaded.
                    if (isAdd && createDriverReceiptAddressResult != null && createDriverReceiptAddressResult.getResultData() != null) {
                        updateDriverReceiptAddressBean bean = new updateDriverReceiptAddressBean();
                        bean.setCompanyUniqueCode(createDriverReceiptAddressResult.getResultData().getCompanyUniqueCode());
                        bean.setCompanyUserUniqueCode(createDriverReceiptAddressResult.getResultData().getCompanyUserUniqueCode());
                        bean.setUniquecode(createDriverReceiptAddressResult.getResultData().getUniqueCode());
                        bean.setGpsLatitude(createDriverReceiptAddressResult.getResultData().getGpsLatitude());
                        bean.setGpsLongitude(createDriverReceiptAddressResult.getResultData().getGpsLongitude());
                        bean.setMainAddress(createDriverReceiptAddressResult.getResultData().getMainAddress());
                        bean.setDetailAddress(detailAddress(createDriverReceiptAddressResult.getResultData().getMainAddress()));
                        bean.setLinkMobile(phone.getText().toString());
                        bean.setLinkName(name.getText().toString());
                        updateDriverReceiptAddress(bean);
                        return;
                    }
                    // Otherwise update entry 0 of the loaded list. Codes, GPS and main address
                    // come from the server record, and only detail address, mobile and name come
                    // from the form (the address field less the main address it shows first).
                    updateDriverReceiptAddressBean bean = new updateDriverReceiptAddressBean();
                    bean.setCompanyUniqueCode(driverReceiptAddressResult.getResultData().get(0).getCompanyUniqueCode());
                    bean.setCompanyUserUniqueCode(driverReceiptAddressResult.getResultData().get(0).getCompanyUserUniqueCode());
                    bean.setUniquecode(driverReceiptAddressResult.getResultData().get(0).getUniqueCode());
                    bean.setGpsLatitude(driverReceiptAddressResult.getResultData().get(0).getGpsLatitude());
                    bean.setGpsLongitude(driverReceiptAddressResult.getResultData().get(0).getGpsLongitude());
                    bean.setMainAddress(driverReceiptAddressResult.getResultData().get(0).getMainAddress());
                    bean.setDetailAddress(detailAddress(driverReceiptAddressResult.getResultData().get(0).getMainAddress()));
                    bean.setLinkMobile(phone.getText().toString());
                    bean.setLinkName(name.getText().toString());
                    updateDriverReceiptAddress(bean);
                } else {
                    // A create sends only the stored company and user codes plus the raw form
                    // values, so the whole address field becomes the detail address, with no main
                    // address or GPS values.
                    CreateDriverReceiptAddressBean bean = new CreateDriverReceiptAddressBean();
                    bean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                    bean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                    bean.setDetailAddress(address.getText().toString());
                    bean.setLinkMobile(phone.getText().toString());
                    bean.setLinkName(name.getText().toString());
                    CreateDriverReceiptAddress(bean);
                }
                break;
        }
    }

    /**
     * The detail address in the address field, which shows the main address followed by the
     * detail address.
     */
    private String detailAddress(String mainAddress) {
        String text = address.getText().toString();
        // Example: with main address "A" and field text "AB", the result is "B". If the main
        // address is null, or the text does not start with it, the whole text is returned.
        return mainAddress != null && text.startsWith(mainAddress) ? text.substring(mainAddress.length()) : text;
    }

    /**
     * Enabling sets focus in touch mode as well, so the fields can be tapped into, and only the
     * name field receives focus. Disabling clears both flags so that none of the three fields can
     * take focus.
     */
    public void changeState() {
        if (isEdit == true) {
            name.setFocusableInTouchMode(true);
            name.setFocusable(true);
            name.requestFocus();
            phone.setFocusableInTouchMode(true);
            phone.setFocusable(true);
            address.setFocusableInTouchMode(true);
            address.setFocusable(true);
        } else {
            name.setFocusable(false);
            name.setFocusableInTouchMode(false);
            phone.setFocusable(false);
            phone.setFocusableInTouchMode(false);
            address.setFocusable(false);
            address.setFocusableInTouchMode(false);
        }
    }

    /**
     * Created with the activity, so its messages run on the UI thread, where views may be changed.
     * Message 1 follows a load, 2 a create and 3 an update.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // With at least one record, entry 0 fills the form and the form is locked.
                    // With none, the form opens for editing so a first address can be entered.
                    if (driverReceiptAddressResult.getResultData() != null && driverReceiptAddressResult.getResultData().size() > 0) {
                        name.setText(driverReceiptAddressResult.getResultData().get(0).getLinkName());
                        phone.setText(driverReceiptAddressResult.getResultData().get(0).getLinkMobile());
                        // Main and detail address are joined with no separator; a missing main
                        // address shows nothing.
                        String mainAddress = driverReceiptAddressResult.getResultData().get(0).getMainAddress();
                        address.setText((mainAddress == null ? "" : mainAddress) + driverReceiptAddressResult.getResultData().get(0).getDetailAddress());
                        isEdit = false;
                        changeState();
                    } else {
                        isEdit = true;
                        changeState();
                    }
                    break;
                case 2:
                    // Setting this before the next save routes that save to an update of the
                    // created record.
                    isAdd = true;
                    showToast("保存成功");
                    isEdit = false;
                    changeState();
                    break;
                case 3:
                    showToast("修改成功");
                    isEdit = false;
                    changeState();
                    break;
            }
        }
    };

    /**
     * Requests page 1, with at most 20 addresses, for the stored user code; only entry 0 of the
     * result is used.
     */
    private void DriverReceiptAddress() {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("companyUserUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
        HttpRequest.DriverReceiptAddress(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // A null result posts nothing, and a failure changes nothing but its message, so
                // the form stays empty and read-only.
                driverReceiptAddressResult = (DriverReceiptAddressResult) responseObj;
                if (driverReceiptAddressResult != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    public void CreateDriverReceiptAddress(CreateDriverReceiptAddressBean receiptAddressBean) {
        // Gson turns the bean's fields into the JSON string that is sent.
        String structureJson = new Gson().toJson(receiptAddressBean);
        HttpRequest.CreateDriverReceiptAddress(structureJson, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // Stored before the message is posted, so later saves can read the created
                // record's codes.
                createDriverReceiptAddressResult = (CreateDriverReceiptAddressResult) responseObj;
                if (createDriverReceiptAddressResult != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    public void updateDriverReceiptAddress(updateDriverReceiptAddressBean receiptAddressBean) {
        String structureJson = new Gson().toJson(receiptAddressBean);
        HttpRequest.updateDriverReceiptAddress(structureJson, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // The reply is only checked for null; its content is not read.
                DeleteResult deleteResult = (DeleteResult) responseObj;
                if (deleteResult != null) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

}
