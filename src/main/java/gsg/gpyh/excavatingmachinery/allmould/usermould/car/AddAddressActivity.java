/*
 * Collects a new passenger address and posts it to the server. The main address and its
 * coordinates come back from CarAddressActivity2 as an activity result, while name and phone are
 * typed in or chosen from a contacts dialog opened after the READ_CONTACTS permission flow. Save
 * checks name and phone, fills a bean, sends it as JSON and, on a non-null response, posts message
 * 1 to the handler, which shows a toast and finishes the screen. The lag and lon fields link the
 * picker result to the save step.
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.NameAndPhoneAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.CreatePassengerAddressBean;
import gsg.gpyh.excavatingmachinery.databean.MyContacts;
import gsg.gpyh.excavatingmachinery.dataresult.CreatePassengerAddressResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerAddressResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.ContactUtils;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.title)
    TextView title;
    private Context context;
    private PassengerAddressResult.ResultDataBean addressListBean;
    /**
     * Latitude and longitude copied from the picker result; they stay 0.0 until a result arrives
     * and are sent as they are on save.
     */
    double lag;
    double lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_address);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        title.setText("新增地址");
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        mailList.setOnClickListener(this);
        address.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Name is checked before phone, so only one toast shows per tap; text of spaces
                // only passes, because isEmpty checks length alone.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtil.showText(context, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtil.showText(context, "请输入手机号");
                    return;
                }
                CreatePassengerAddressBean bean = new CreatePassengerAddressBean();
                // The main address is not checked, so saving before picking one sends the text
                // view's current contents.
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
                CreatePassengerAddress(bean);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.address:
                Intent intent2 = new Intent(context, CarAddressActivity2.class);
                // The request code 103 is matched in onActivityResult, which also requires result
                // code 104.
                startActivityForResult(intent2, 103);
                break;
            case R.id.mail_list:
                // Request code 0 is passed through, but onRequestPermissionsResult does not look
                // at the code.
                addPermissByPermissionList((Activity) context, permissions, 0);
                break;
        }
    }

    /**
     * 新增乘客地址
     */
    private void CreatePassengerAddress(CreatePassengerAddressBean info) {
        // The bean is serialised with Gson and sent as a JSON string.
        HttpRequest.CreatePassengerAddress(new Gson().toJson(info), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                CreatePassengerAddressResult createPassengerAddressResult = (CreatePassengerAddressResult) responseObj;
                if (createPassengerAddressResult != null) {
                    // A null response does nothing, so the screen stays open with no message.
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(final OkHttpException failuer) {
                // The error text carried by the exception is shown as is.
                showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so messages are
     * handled on the UI thread; only what == 1 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showToast("新增地址成功");
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other pair of codes, including a cancelled pick, leaves the form unchanged; data is
        // dereferenced only inside this branch.
        if (requestCode == 103 && resultCode == 104) {
            String address1 = data.getStringExtra("address");
            String addressDetail2 = data.getStringExtra("address2");
            String name1 = data.getStringExtra("name");
            String phone1 = data.getStringExtra("phone");
            // A missing coordinate extra yields 0.
            lag = data.getDoubleExtra("lag", 0);
            lon = data.getDoubleExtra("lon", 0);

            // Address and detail are always overwritten, but name and phone are replaced only by
            // non-empty values, so text the user typed survives a pick that returns none.
            address.setText(address1);
            addressDetail.setText(addressDetail2);
            if (!TextUtils.isEmpty(name1)) {
                name.setText(name1);
            }
            if (!TextUtils.isEmpty(phone1)) {
                phone.setText(phone1);
            }

        }
    }

    /**
     * Shared with the item click listener, which reads the field at click time; it is replaced
     * each time the dialog opens.
     */
    ArrayList<MyContacts> contacts = new ArrayList<>();

    private void showContacts() {
        try {
            // Contacts are reloaded every time. Any exception while reading or building the dialog
            // is printed and told in a toast, and no dialog appears.
            contacts = ContactUtils.getAllContacts(context);

            Dialog dialog = new Dialog(context, R.style.testDialog);//创建对话框
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_choose_person, null);//创建对话框布局界面
            dialog.setContentView(inflate);      //对话框加载默认布局
            ListView listView = (ListView) inflate.findViewById(R.id.list_view);

            NameAndPhoneAdapter adapter = new NameAndPhoneAdapter(context, contacts);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    name.setText(contacts.get(position).getName());
                    phone.setText(contacts.get(position).getPhone());
                }
            });

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();//获取对话框当前的参值
            // Integer division runs before the multiply; for example 1080 px gives 1080 / 4 = 270,
            // times 3 = 810, while 1079 px gives 269 × 3 = 807.
            params.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;    //宽度为屏幕宽度的四分之三
            params.height = RadioGroup.LayoutParams.WRAP_CONTENT;   //高度自适应内容
            dialog.getWindow().setAttributes(params);//设置生效
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            showToast("读取联系人失败");
        }
    }

    /**
     * Only one permission is requested, and dealwithPermiss relies on that by reading the first
     * element only.
     */
    String[] permissions = {Manifest.permission.READ_CONTACTS};

    /**
     * Requests only the permissions not yet granted. If none are missing, or below API 23 where
     * they are granted at install, the contacts dialog opens at once.
     */
    public void addPermissByPermissionList(Activity activity, String[] permissionList, int requestCodePermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionDeniedList = new ArrayList<>();
            for (String permission : permissionList) {
                int checkPermission = ContextCompat.checkSelfPermission(activity, permission);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionDeniedList.add(permission);
                }
            }
            if (permissionDeniedList.isEmpty()) {//权限均已授权
                showContacts();
                // The contacts dialog opens first and the toast follows it.
                Toast.makeText(this, "已授权", Toast.LENGTH_SHORT).show();
            } else {//进行授权
                String[] deniedPermission = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
                ActivityCompat.requestPermissions(activity, deniedPermission, requestCodePermissions);
            }
        } else {
            showContacts();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denial clears the flag; an empty result array leaves it true, so the contacts
        // dialog opens.
        boolean isAllGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {//拒绝授权
                isAllGranted = false;
                break;
            }
        }

        if (isAllGranted) {//同意授权了
            // 所有的权限都授予了
            showContacts();
            Toast.makeText(this, "同意授权", Toast.LENGTH_SHORT).show();
        } else {//拒绝授权了
            // Here permissions is the callback parameter, which hides the field of the same name,
            // and its first element is the permission that was asked for.
            dealwithPermiss((Activity) context, permissions[0]);
        }


    }

    public void dealwithPermiss(final Activity activity, String permiss) {
        // A false return after a denial is taken to mean the system will not ask again, so the
        // dialog below sends the user to the app's settings page; when it returns true nothing
        // happens, and the next tap asks again.
        boolean isAlwaysDeniedPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, permiss);
        if (!isAlwaysDeniedPermission) {
            new AlertDialog.Builder(activity)
                    .setTitle("操作提示")
                    .setMessage("注意：当前缺少必要权限！\n请点击“设置”-“权限”-打开所需权限\n最后点击两次后退按钮，即可返回")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//"android.settings.APPLICATION_DETAILS_SETTINGS"
                            // Builds a package URI from this app's package name, so the settings
                            // screen opens on this app's details page.
                            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Toast.makeText(activity, "取消操作", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .show();
        }
    }

}
