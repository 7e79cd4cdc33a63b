/*
 * Edits a saved passenger address passed in as addressListBean, then sends the changes to the
 * server. Fields are prefilled from that bean, and can be replaced by the result of
 * CarAddressActivity2 or by a contact chosen from the phone's contact list. Reading contacts first
 * runs the runtime permission check, which either opens the contact dialog or explains how to
 * enable the permission in settings. Save checks name and phone, builds a PassengerAddressBean
 * that keeps the original unique code, and posts it. A successful reply reaches handler, which
 * shows a toast and closes the screen.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.NameAndPhoneAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.MyContacts;
import gsg.gpyh.excavatingmachinery.databean.PassengerAddressBean;
import gsg.gpyh.excavatingmachinery.dataresult.DeleteResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerAddressResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.ContactUtils;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑地址
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_detail)
    EditText addressDetail;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.mail_list)
    Button mailList;
    @BindView(R.id.save)
    Button save;

    private Context context;

    /**
     * Latitude and longitude sent on save; they come from the passed bean, or from the picker's
     * result with 0 when an extra is missing.
     */
    double lag;
    double lon;

    /**
     * Passed to the permission check when mail_list is tapped; this is the only permission the
     * screen asks for.
     */
    String[] permissions = {Manifest.permission.READ_CONTACTS};
    /**
     * Replaced by a fresh read each time the dialog opens; list positions in the dialog index into
     * this list.
     */
    ArrayList<MyContacts> contacts = new ArrayList<>();

    /**
     * The record being edited; its unique code is copied into every save request so the server
     * changes that record.
     */
    private PassengerAddressResult.ResultDataBean addressListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_address);
        ButterKnife.bind(this);
        context = this;

        initData();
    }

    private void initData() {
        addressListBean = (PassengerAddressResult.ResultDataBean) getIntent().getSerializableExtra("addressListBean");

        // Without a bean the fields stay empty and the coordinates stay 0.
        if (addressListBean != null) {
            lag = addressListBean.getGpsLatitude();
            lon = addressListBean.getGpsLongitude();

            address.setText(addressListBean.getMainAddress());
            addressDetail.setText(addressListBean.getDetailAddress());
            phone.setText(addressListBean.getLinkMobile());
            name.setText(addressListBean.getLinkName());
        }

        back.setOnClickListener(this);
        save.setOnClickListener(this);
        mailList.setOnClickListener(this);
        address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.address:
                // The picker gets the current name and phone and is started with request code 103;
                // onActivityResult accepts its reply only with result code 104.
                Intent intent = new Intent(context, CarAddressActivity2.class);
                intent.putExtra("phone", phone.getText().toString());
                intent.putExtra("name", name.getText().toString());

                startActivityForResult(intent, 103);
                break;
            case R.id.save:
                // Name is checked before phone, so with both empty only the name prompt shows and
                // nothing is sent.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtil.showText(context, "请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtil.showText(context, "请输入手机号");
                    return;
                }
                PassengerAddressBean bean = new PassengerAddressBean();

                // The main address is sent as displayed, even when empty; only name and phone are
                // required.
                bean.setMainAddress(address.getText().toString());

                if (TextUtils.isEmpty(addressDetail.getText().toString())) {
                    bean.setDetailAddress("");
                } else {
                    bean.setDetailAddress(addressDetail.getText().toString());
                }

                bean.setLinkMobile(phone.getText().toString());
                bean.setLinkName(name.getText().toString());

                bean.setGpsLatitude(lag);
                bean.setGpsLongitude(lon);

                // The unique code comes from the original bean, not from the picker, so choosing a
                // new location edits the same record.
                bean.setUniquecode(addressListBean.getUniqueCode());

                ChangePassengerAddress(bean);
                break;
            case R.id.mail_list:
                // Request code 0 is passed, but onRequestPermissionsResult does not check it.
                addPermissByPermissionList((Activity) context, permissions, 0);
                break;
        }
    }

    private void ChangePassengerAddress(PassengerAddressBean bean) {
        HttpRequest.ChangePassengerAddress(new Gson().toJson(bean), new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                DeleteResult result = (DeleteResult) o;
                // Any non-null reply counts as success; its contents are not inspected.
                if (result != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                showToast(e.getEmsg());
            }
        });
    }

    /**
     * Message 1, sent after a successful save, runs on the main looper; it shows a toast and
     * closes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("修改成功");
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started in onClick is handled; any other request or result code leaves
        // every field as it was.
        if (requestCode == 103 && resultCode == 104) {
            String addressStr = data.getStringExtra("address");
            String addressDetailStr = data.getStringExtra("address2");
            String nameStr = data.getStringExtra("name");
            String phoneStr = data.getStringExtra("phone");

            // A missing coordinate extra becomes 0 and overwrites the value taken from the bean.
            lag = data.getDoubleExtra("lag", 0);
            lon = data.getDoubleExtra("lon", 0);

            address.setText(addressStr);
            addressDetail.setText(addressDetailStr);
            name.setText(nameStr);
            phone.setText(phoneStr);
        }
    }

    /**
     * 联系人
     */
    private void showContacts() {
        // Any failure while reading contacts or building the dialog is logged and told in a toast,
        // and no dialog appears.
        try {
            contacts = ContactUtils.getAllContacts(context);

            final Dialog dialog = new Dialog(context, R.style.testDialog);
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_choose_person, null);

            dialog.setContentView(inflate);
            ListView listView = (ListView) inflate.findViewById(R.id.list_view);
            listView.setAdapter(new NameAndPhoneAdapter(context, contacts));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();

                    // The clicked position indexes the same list the adapter was given, so name
                    // and phone come from the row that was tapped.
                    name.setText(contacts.get(position).getName());
                    phone.setText(contacts.get(position).getPhone());
                }
            });

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Dividing by 4 before multiplying in integers gives three quarters of the screen
            // width, rounded down: 1080 px gives 270 * 3 = 810.
            params.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("读取联系人失败");
        }
    }

    /**
     * Below API 23 permissions are granted at install, so the contact list opens at once.
     */
    public void addPermissByPermissionList(Activity context, String[] permissionList, int requestCode) {
        // From API 23 only permissions not yet granted are requested; when none is missing the
        // dialog opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestList = new ArrayList<>();
            for (int i = 0; i < permissionList.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestList.add(permissionList[i]);
                }
            }

            if (requestList.isEmpty()) {
                showContacts();
                Toast.makeText(this, "已授权", Toast.LENGTH_SHORT).show();
            } else {
                // The answer arrives later in onRequestPermissionsResult, which opens the dialog
                // or calls dealwithPermiss.
                ActivityCompat.requestPermissions(context, requestList.toArray(new String[requestList.size()]), requestCode);
            }
        } else {
            showContacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true and turns false at the first denial, so an empty grantResults array also
        // opens the contact dialog.
        boolean has_permission = true;
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                has_permission = false;
                break;
            }
        }

        if (has_permission) {
            showContacts();
            Toast.makeText(this, "同意授权", Toast.LENGTH_SHORT).show();
        } else {
            // Only the first requested permission is passed on, which covers this screen's single
            // permission.
            dealwithPermiss((Activity) context, permissions[0]);
        }
    }

    public void dealwithPermiss(final Activity context, String permiess) {

        // The settings dialog appears only when the system says no rationale should be shown;
        // otherwise a denial ends with no message.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permiess)) {
            new AlertDialog.Builder(context)
                    .setTitle("操作提示")
                    .setMessage("注意：" + "当前缺少必要权限！" + "\n请点击“设置”-“权限”-打开所需权限" + "\n最后点击两次后退按钮，即可返回")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到应用设置界面
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package URI for this app makes the settings screen open on its own
                            // details page, where the permission can be enabled.
                            intent.setData(Uri.fromParts("package", context.getApplicationContext().getPackageName(), null));
                            context.startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(context, "取消操作", Toast.LENGTH_SHORT).show();
                }
            }).show();
        }
    }
}
