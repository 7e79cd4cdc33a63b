/*
 * Collects a driver's name and up to five document images, then hands them to the vehicle step as
 * a CompanyUserBean. Tapping an image slot stores its number (1 to 5) in otherResultCode and opens
 * a camera-or-gallery chooser. After the permission grant, the camera or gallery is launched with
 * request code slot+200 or slot+100. Its result goes to UCrop, and the cropped file is uploaded.
 * The handler then reads otherResultCode again to decide which ImageView, path field and
 * userListBeans entry receive the server's image data. The "next" button checks the required
 * slots, starts MyCarActivity for result 1024 and saves the entries to SharedPreferences so they
 * can be restored when that screen returns OK.
 */
package gsg.gpyh.excavatingmachinery.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.CompanyUserBean;
import gsg.gpyh.excavatingmachinery.dataresult.UploadImageResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so each clickable view bound below shares the one
 * onClick switch keyed by view id.
 */
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.upload_portrait)
    ImageView uploadPortrait;
    @BindView(R.id.upload_the_national)
    ImageView uploadTheNational;
    @BindView(R.id.upload_photos)
    ImageView uploadPhotos;
    @BindView(R.id.upload_drivers_license)
    ImageView uploadDriversLicense;
    @BindView(R.id.upload_operation_certificate)
    ImageView uploadOperationCertificate;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.name)
    EditText name;

    private Context context;
    /**
     * Slot currently being filled: 1 ID front, 2 ID back, 3 personal photo, 4 driver license, 5
     * operation certificate. It is read both when building request codes and when the upload
     * result arrives, so it is whatever slot was tapped last at that moment.
     */
    int otherResultCode;

    /**
     * The five path fields hold the cropped image URI string of each slot and are set only after a
     * successful upload. "next" uses the first three as its required-field checks.
     */
    private String uploadPortraitPath;
    private String uploadDriversLicensePath;
    private String uploadOperationCertificatePath;
    private String uploadTheNationalPath;
    private String uploadPhotosPath;

    /**
     * URI of the latest UCrop output, set in onActivityResult and later shown in the slot's
     * ImageView by the handler.
     */
    private Uri resultUri;
    private String telPhone;
    private String companyUniqueCode;
    private String lastMobile;
    private UploadImageResult uploadImageResult;
    private String AuditStatus;
    /**
     * Uploaded image records sent with the user bean, at most one per slot, identified by isOne. A
     * re-upload overwrites the existing entry instead of appending a second one.
     */
    private List<CompanyUserBean.AddCompanyUserListBean> userListBeans = new ArrayList<>();
    /**
     * Index written as a side effect of isHasPhoto and read right after it by the handler, so the
     * two calls must stay paired.
     */
    private int nowHasPos;

    /**
     * Output URI passed to the camera with EXTRA_OUTPUT. The camera result is read back from here
     * rather than from the returned Intent.
     */
    private Uri cameraUri;
    private Uri destinationUri;
    private File currentImageFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_personal_information);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // An empty string is stored when a key is missing, so the later TextUtils.isEmpty checks
        // treat absent and blank alike.
        telPhone = SharedPreferencesHelper.getInstance().getString("telPhone", "");
        companyUniqueCode = SharedPreferencesHelper.getInstance().getString("companyUniqueCode", "");
        lastMobile = SharedPreferencesHelper.getInstance().getString("lastMobile", "");
        context = this;

        // A non-empty audit status passed by the caller makes the screen open with the status
        // dialog on top.
        AuditStatus = getIntent().getStringExtra("AuditStatus");
        if (!TextUtils.isEmpty(AuditStatus)) {
            showTipDialog();
        }

        uploadPhotos.setOnClickListener(this);
        uploadDriversLicense.setOnClickListener(this);
        uploadOperationCertificate.setOnClickListener(this);
        next.setOnClickListener(this);
        back.setOnClickListener(this);
        uploadPortrait.setOnClickListener(this);
        uploadTheNational.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {

        // Each upload slot only records its number before showing the same chooser. Everything
        // after that depends on otherResultCode.
        switch (view.getId()) {
            case R.id.back:
                // Writes a navigation log entry through the base class's logBean2/CreateLog before
                // going back to identity selection. The activity is then finished so it leaves the
                // back stack.
                logBean2.setContent("从个人信息页跳转至选择身份页");
                CreateLog(logBean2);
                startActivity(new Intent(context, ChooseIdentityActivity.class));
                finish();
                break;
            case R.id.upload_portrait:
                otherResultCode = 1;
                showPhotos();
                break;
            case R.id.upload_the_national:
                otherResultCode = 2;
                showPhotos();
                break;
            case R.id.upload_photos:
                otherResultCode = 3;
                showPhotos();
                break;
            case R.id.upload_drivers_license:
                otherResultCode = 4;
                showPhotos();
                break;
            case R.id.upload_operation_certificate:
                otherResultCode = 5;
                showPhotos();
                break;
            case R.id.next:
                // Validation runs in a fixed order and stops at the first failure with a toast:
                // name, ID front, ID back, personal photo, then a check that the personal photo
                // really produced a list entry. The driver license and operation certificate slots
                // are optional.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtil.showText(context, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(uploadPortraitPath)) {
                    ToastUtil.showText(context, "请上传身份证正面");
                    return;
                }
                if (TextUtils.isEmpty(uploadTheNationalPath)) {
                    ToastUtil.showText(context, "请上传身份证反面");
                    return;
                }
                if (TextUtils.isEmpty(uploadPhotosPath)) {
                    ToastUtil.showText(context, "请上传个人照片");
                    return;
                }

                if (!isHasPhotosPath()) {
                    ToastUtil.showText(context, "上传个人照片失败");
                    return;
                }

                // The bean carries the fixed type "DriverCode" and the mobile read from
                // preferences at start-up. An inviter phone is set only when one was stored.
                CompanyUserBean companyUserBean = new CompanyUserBean();
                companyUserBean.setMobile(lastMobile);
                companyUserBean.setType("DriverCode");
                companyUserBean.setRealName(name.getText().toString());
                companyUserBean.setCompanyUniqueCode(companyUniqueCode);

                if (!TextUtils.isEmpty(telPhone)) {
                    companyUserBean.setInviterphone(telPhone);
                }

                // The list object itself is placed in the bean, so it holds every image entry
                // uploaded so far.
                companyUserBean.setAddCompanyUserList(userListBeans);

                logBean2.setContent("从个人信息页跳转至增加车辆页");
                CreateLog(logBean2);
                Intent intent = new Intent(context, MyCarActivity.class);
                intent.putExtra("CompanyUserBean", companyUserBean);
                // Request code 1024 is matched in onActivityResult to restore the form once the
                // vehicle screen returns RESULT_OK.
                startActivityForResult(intent, 1024);

                // Saved after the launch so that onActivityResult can read them back. The driver
                // license and certificate paths may still be null here when those slots were
                // skipped.
                SharedPreferencesHelper.getInstance().putString("name", name.getText().toString());
                SharedPreferencesHelper.getInstance().putString("uploadPortraitPath", uploadPortraitPath);
                SharedPreferencesHelper.getInstance().putString("uploadTheNationalPath", uploadTheNationalPath);
                SharedPreferencesHelper.getInstance().putString("uploadPhotosPath", uploadPhotosPath);
                SharedPreferencesHelper.getInstance().putString("uploadDriversLicensePath", uploadDriversLicensePath);
                SharedPreferencesHelper.getInstance().putString("uploadOperationCertificatePath", uploadOperationCertificatePath);
                break;
        }

    }

    //判断是否有个人照片的上传
    public boolean isHasPhotosPath() {
        // Matches on getType, not isOne. Only slot 3 entries are given type "PersonPhoto", so this
        // is true once a personal photo upload has been handled.
        for (int i = 0; i < userListBeans.size(); i++) {
            if ("PersonPhoto".equals(userListBeans.get(i).getType())) {
                return true;
            }
        }
        return false;
    }

    private void showTipDialog() {
        // The dialog fills the whole screen and shows the audit status text. Its close button is
        // made visible only when the status equals the audit-failed text; otherwise it keeps
        // whatever visibility the layout gives it.
        final Dialog dialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_tip, null);
        ImageView close = view.findViewById(R.id.close);
        TextView tip = view.findViewById(R.id.tip);
        tip.setText(AuditStatus);

        if ("审核失败".equals(AuditStatus)) {
            close.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        //获取窗体对象
        Window window = dialog.getWindow();
        //获取窗体属性
        WindowManager.LayoutParams attributes = window.getAttributes();
        //将属性宽高改变
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        // Width and height are taken from the display metrics so the dialog covers the full
        // screen.
        attributes.height = getResources().getDisplayMetrics().heightPixels;
        //改变窗体属性
        window.setAttributes(attributes);
        dialog.show();
    }

    private void uploadImage(List<File> files) {
        // The request carries no parameters besides the files. The loading indicator is cleared in
        // both the success and the failure callback.
        RequestParams params = new RequestParams();
        showLoading();
        HttpRequest.uploadImage(params, files, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                uploadImageResult = (UploadImageResult) responseObj;
                // A null result posts no message, so the slot stays unchanged and only the loading
                // indicator is cleared.
                if (uploadImageResult != null) {
                    handler.sendEmptyMessage(1);
                }
                clearLoading();
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
                clearLoading();
            }
        });
    }

    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that builds
     * the activity. The slot views and the list are updated through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A response without result data is ignored. When data is present, the slot that
                // gets the image is the current otherResultCode.
                if (uploadImageResult.getResultData() != null) {
                    UploadImageResult.ResultDataBean resultData = uploadImageResult.getResultData();
                    switch (otherResultCode) {
                        case 1:
                            // Every case follows the same steps: show the cropped image, store its
                            // URI string as the slot's path, then update the existing entry for
                            // that slot or append a new one with the server's original and
                            // thumbnail URLs and sizes.
                            uploadPortrait.setImageURI(resultUri);
                            uploadPortraitPath = resultUri.toString();

                            // Slots 1 and 2 share the type "IDIdentification" and are told apart
                            // only by isOne ("IDIdentification1" or "IDIdentification2"). The
                            // lookup and the new entry must therefore use the same isOne key.
                            if (isHasPhoto("IDIdentification1")) {
                                userListBeans.get(nowHasPos).setType("IDIdentification");
                                userListBeans.get(nowHasPos).setIsOne("IDIdentification1");
                                userListBeans.get(nowHasPos).setImgUrlOrigin(resultData.getImgUrlOrigin());
                                userListBeans.get(nowHasPos).setImgUrlHeightOrigin(resultData.getImgUrlHeightOrigin());
                                userListBeans.get(nowHasPos).setImgUrlWidthOrigin(resultData.getImgUrlWidthOrigin());
                                userListBeans.get(nowHasPos).setImgUrlThumb(resultData.getImgUrlThumb());
                                userListBeans.get(nowHasPos).setImgUrlHeightThumb(resultData.getImgUrlHeightThumb());
                                userListBeans.get(nowHasPos).setImgUrlWidthThumb(resultData.getImgUrlWidthThumb());
                            } else {
                                CompanyUserBean.AddCompanyUserListBean addCompanyUserListBean = new CompanyUserBean.AddCompanyUserListBean();
                                addCompanyUserListBean.setType("IDIdentification");
                                addCompanyUserListBean.setIsOne("IDIdentification1");
                                addCompanyUserListBean.setImgUrlOrigin(resultData.getImgUrlOrigin());
                                addCompanyUserListBean.setImgUrlHeightOrigin(resultData.getImgUrlHeightOrigin());
                                addCompanyUserListBean.setImgUrlWidthOrigin(resultData.getImgUrlWidthOrigin());
                                addCompanyUserListBean.setImgUrlThumb(resultData.getImgUrlThumb());
                                addCompanyUserListBean.setImgUrlHeightThumb(resultData.getImgUrlHeightThumb());
                                addCompanyUserListBean.setImgUrlWidthThumb(resultData.getImgUrlWidthThumb());
                                userListBeans.add(addCompanyUserListBean);
                            }
                            break;
                        case 2:
                            uploadTheNational.setImageURI(resultUri);
                            uploadTheNationalPath = resultUri.toString();

                            if (isHasPhoto("IDIdentification2")) {
                                userListBeans.get(nowHasPos).setType("IDIdentification");
                                userListBeans.get(nowHasPos).setIsOne("IDIdentification2");
                                userListBeans.get(nowHasPos).setImgUrlOrigin(resultData.getImgUrlOrigin());
                                userListBeans.get(nowHasPos).setImgUrlHeightOrigin(resultData.getImgUrlHeightOrigin());
                                userListBeans.get(nowHasPos).setImgUrlWidthOrigin(resultData.getImgUrlWidthOrigin());
                                userListBeans.get(nowHasPos).setImgUrlThumb(resultData.getImgUrlThumb());
                                userListBeans.get(nowHasPos).setImgUrlHeightThumb(resultData.getImgUrlHeightThumb());
                                userListBeans.get(nowHasPos).setImgUrlWidthThumb(resultData.getImgUrlWidthThumb());
                            } else {
                                CompanyUserBean.AddCompanyUserListBean addCompanyUserListBean = new CompanyUserBean.AddCompanyUserListBean();
                                addCompanyUserListBean.setType("IDIdentification");
                                addCompanyUserListBean.setIsOne("IDIdentification2");
                                addCompanyUserListBean.setImgUrlOrigin(resultData.getImgUrlOrigin());
                                addCompanyUserListBean.setImgUrlHeightOrigin(resultData.getImgUrlHeightOrigin());
                                addCompanyUserListBean.setImgUrlWidthOrigin(resultData.getImgUrlWidthOrigin());
                                addCompanyUserListBean.setImgUrlThumb(resultData.getImgUrlThumb());
                                addCompanyUserListBean.setImgUrlHeightThumb(resultData.getImgUrlHeightThumb());
                                addCompanyUserListBean.setImgUrlWidthThumb(resultData.getImgUrlWidthThumb());
                                userListBeans.add(addCompanyUserListBean);
                            }
                            break;
                        case 3:
                            // Slot 3's type and isOne are both "PersonPhoto", which is what
                            // isHasPhotosPath looks for before "next" proceeds.
                            uploadPhotos.setImageURI(resultUri);
                            uploadPhotosPath = resultUri.toString();

                            if (isHasPhoto("PersonPhoto")) {
                                userListBeans.get(nowHasPos).setType("PersonPhoto");
                                userListBeans.get(nowHasPos).setIsOne("PersonPhoto");
                                userListBeans.get(nowHasPos).setImgUrlOrigin(resultData.getImgUrlOrigin());
                                userListBeans.get(nowHasPos).setImgUrlHeightOrigin(resultData.getImgUrlHeightOrigin());
                                userListBeans.get(nowHasPos).setImgUrlWidthOrigin(resultData.getImgUrlWidthOrigin());
                                userListBeans.get(nowHasPos).setImgUrlThumb(resultData.getImgUrlThumb());
                                userListBeans.get(nowHasPos).setImgUrlHeightThumb(resultData.getImgUrlHeightThumb());
                                userListBeans.get(nowHasPos).setImgUrlWidthThumb(resultData.getImgUrlWidthThumb());
                            } else {
                                CompanyUserBean.AddCompanyUserListBean addCompanyUserListBean = new CompanyUserBean.AddCompanyUserListBean();
                                addCompanyUserListBean.setType("PersonPhoto");
                                addCompanyUserListBean.setIsOne("PersonPhoto");
                                addCompanyUserListBean.setImgUrlOrigin(resultData.getImgUrlOrigin());
                                addCompanyUserListBean.setImgUrlHeightOrigin(resultData.getImgUrlHeightOrigin());
                                addCompanyUserListBean.setImgUrlWidthOrigin(resultData.getImgUrlWidthOrigin());
                                addCompanyUserListBean.setImgUrlThumb(resultData.getImgUrlThumb());
                                addCompanyUserListBean.setImgUrlHeightThumb(resultData.getImgUrlHeightThumb());
                                addCompanyUserListBean.setImgUrlWidthThumb(resultData.getImgUrlWidthThumb());
                                userListBeans.add(addCompanyUserListBean);
                            }
                            break;
                        case 4:
                            // Slot 4 uses "DriverLicense" as both type and isOne.
                            uploadDriversLicense.setImageURI(resultUri);
                            uploadDriversLicensePath = resultUri.toString();

                            if (isHasPhoto("DriverLicense")) {
                                userListBeans.get(nowHasPos).setType("DriverLicense");
                                userListBeans.get(nowHasPos).setIsOne("DriverLicense");
                                userListBeans.get(nowHasPos).setImgUrlOrigin(resultData.getImgUrlOrigin());
                                userListBeans.get(nowHasPos).setImgUrlHeightOrigin(resultData.getImgUrlHeightOrigin());
                                userListBeans.get(nowHasPos).setImgUrlWidthOrigin(resultData.getImgUrlWidthOrigin());
                                userListBeans.get(nowHasPos).setImgUrlThumb(resultData.getImgUrlThumb());
                                userListBeans.get(nowHasPos).setImgUrlHeightThumb(resultData.getImgUrlHeightThumb());
                                userListBeans.get(nowHasPos).setImgUrlWidthThumb(resultData.getImgUrlWidthThumb());
                            } else {
                                CompanyUserBean.AddCompanyUserListBean addCompanyUserListBean = new CompanyUserBean.AddCompanyUserListBean();
                                addCompanyUserListBean.setType("DriverLicense");
                                addCompanyUserListBean.setIsOne("DriverLicense");
                                addCompanyUserListBean.setImgUrlOrigin(resultData.getImgUrlOrigin());
                                addCompanyUserListBean.setImgUrlHeightOrigin(resultData.getImgUrlHeightOrigin());
                                addCompanyUserListBean.setImgUrlWidthOrigin(resultData.getImgUrlWidthOrigin());
                                addCompanyUserListBean.setImgUrlThumb(resultData.getImgUrlThumb());
                                addCompanyUserListBean.setImgUrlHeightThumb(resultData.getImgUrlHeightThumb());
                                addCompanyUserListBean.setImgUrlWidthThumb(resultData.getImgUrlWidthThumb());
                                userListBeans.add(addCompanyUserListBean);
                            }
                            break;
                        case 5:
                            // Slot 5 uses "OperationCertificate" as both type and isOne.
                            uploadOperationCertificate.setImageURI(resultUri);
                            uploadOperationCertificatePath = resultUri.toString();

                            if (isHasPhoto("OperationCertificate")) {
                                userListBeans.get(nowHasPos).setType("OperationCertificate");
                                userListBeans.get(nowHasPos).setIsOne("OperationCertificate");
                                userListBeans.get(nowHasPos).setImgUrlOrigin(resultData.getImgUrlOrigin());
                                userListBeans.get(nowHasPos).setImgUrlHeightOrigin(resultData.getImgUrlHeightOrigin());
                                userListBeans.get(nowHasPos).setImgUrlWidthOrigin(resultData.getImgUrlWidthOrigin());
                                userListBeans.get(nowHasPos).setImgUrlThumb(resultData.getImgUrlThumb());
                                userListBeans.get(nowHasPos).setImgUrlHeightThumb(resultData.getImgUrlHeightThumb());
                                userListBeans.get(nowHasPos).setImgUrlWidthThumb(resultData.getImgUrlWidthThumb());
                            } else {
                                CompanyUserBean.AddCompanyUserListBean addCompanyUserListBean = new CompanyUserBean.AddCompanyUserListBean();
                                addCompanyUserListBean.setType("OperationCertificate");
                                addCompanyUserListBean.setIsOne("OperationCertificate");
                                addCompanyUserListBean.setImgUrlOrigin(resultData.getImgUrlOrigin());
                                addCompanyUserListBean.setImgUrlHeightOrigin(resultData.getImgUrlHeightOrigin());
                                addCompanyUserListBean.setImgUrlWidthOrigin(resultData.getImgUrlWidthOrigin());
                                addCompanyUserListBean.setImgUrlThumb(resultData.getImgUrlThumb());
                                addCompanyUserListBean.setImgUrlHeightThumb(resultData.getImgUrlHeightThumb());
                                addCompanyUserListBean.setImgUrlWidthThumb(resultData.getImgUrlWidthThumb());
                                userListBeans.add(addCompanyUserListBean);
                            }
                            break;
                    }

                }
            }
        }
    };

    /**
     * Linear search on isOne that stops at the first match and stores its index in nowHasPos. When
     * it returns false, nowHasPos keeps its previous value and must not be used.
     */
    private boolean isHasPhoto(String type) {
        for (int i = 0; i < userListBeans.size(); i++) {
            if (type.equals(userListBeans.get(i).getIsOne())) {
                nowHasPos = i;
                return true;
            }
        }
        return false;
    }

    private void pictureForCamera() {
        // Both choices ask for the same three permissions. Only the request code differs, and
        // permissionGrant uses it to pick the camera (1) or the gallery (2).
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
    }

    private void pictureForAlbum() {
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
    }

    private void showPhotos() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item index 0 goes to the camera and 1 to the gallery. In both paths the launch itself
        // waits for the permission callback.
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        pictureForCamera();
                        break;
                    case 1:
                        pictureForAlbum();
                        break;
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void pickFromGallery() {
        // 相册请求码
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code is 100 plus the slot, e.g. slot 2 gives 102. onActivityResult accepts 101
        // to 105 as gallery results.
        startActivityForResult(intent, otherResultCode + 100);
    }

    /**
     * The capture file is created in the app's external pictures folder, named by the current time
     * in milliseconds. It is created only while external storage is mounted.
     */
    private void openCamera() {
        // 拍照
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 创建File对象用于存储拍照的图片
            currentImageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // From Android N on, the file is exposed through a FileProvider with authority packageName
        // + ".provider", and the camera app is granted read and write access. Older versions get a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", currentImageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(currentImageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Request code is 200 plus the slot, e.g. slot 3 gives 203. onActivityResult accepts 201
        // to 205 as camera results.
        startActivityForResult(intent, otherResultCode + 200);
    }

    @Override
    public void permissionGrant(boolean isGranted, int requestCode) {
        super.permissionGrant(isGranted, requestCode);
        // A denied permission ends the flow silently; nothing is launched and the slot stays as it
        // was.
        if (!isGranted) return;
        switch (requestCode) {
            case 1:
                openCamera();
                break;
            case 2:
                pickFromGallery();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so cancelling the camera, gallery, crop or vehicle
        // screen changes nothing here.
        if (resultCode != RESULT_OK) return;

        // Restores the name and the slot images from the values saved by "next". Only non-empty
        // values are applied, and any exception is printed rather than thrown.
        if (requestCode == 1024) {// 从车辆页返回后恢复已填写的信息
            try {
                if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("name", ""))) {
                    name.setText(SharedPreferencesHelper.getInstance().getString("name", ""));
                }
                if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("uploadPortraitPath", ""))) {
                    uploadPortrait.setImageURI(Uri.parse(SharedPreferencesHelper.getInstance().getString("uploadPortraitPath", "")));
                }
                if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("uploadTheNationalPath", ""))) {
                    uploadTheNational.setImageURI(Uri.parse(SharedPreferencesHelper.getInstance().getString("uploadTheNationalPath", "")));
                }
                if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("uploadPhotosPath", ""))) {
                    uploadPhotos.setImageURI(Uri.parse(SharedPreferencesHelper.getInstance().getString("uploadPhotosPath", "")));
                }
                if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("uploadDriversLicensePath", ""))) {
                    uploadDriversLicense.setImageURI(Uri.parse(SharedPreferencesHelper.getInstance().getString("uploadDriversLicensePath", "")));
                }
                if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("uploadOperationCertificatePath", ""))) {
                    uploadOperationCertificate.setImageURI(Uri.parse(SharedPreferencesHelper.getInstance().getString("uploadOperationCertificatePath", "")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 相册请求处理
        if ((requestCode == 100 + 1 || requestCode == 100 + 2 || requestCode == 100 + 3 || requestCode == 100 + 4 || requestCode == 100 + 5) && data != null) {
            // Gallery URIs that contain the "com.miui.gallery.open" string are converted to a file
            // path and back into a MediaStore content URI before cropping. Any other URI is
            // cropped as returned.
            Uri uri = data.getData();
            if (uri.toString().contains("com.miui.gallery.open")) {
                String realFilePath = getRealFilePath(context, uri);
                File file = new File(realFilePath);
                Uri uri2 = getImageContentUri(context, file);
                startUCrop(uri2);
                return;
            }
            startUCrop(uri);
        }

        // 拍照
        if (requestCode == 200 + 1 || requestCode == 200 + 2 || requestCode == 200 + 3 || requestCode == 200 + 4 || requestCode == 200 + 5) {
            // No Intent data is needed here because the camera wrote to cameraUri. The same
            // URI-string conversion as in the gallery path is applied before cropping.
            if (cameraUri.toString().contains("com.miui.gallery.open")) {
                String realFilePath = getRealFilePath(context, cameraUri);
                File file = new File(realFilePath);
                cameraUri = getImageContentUri(context, file);
            }
            startUCrop(cameraUri);
        }
        // 剪裁图片返回结果
        if (requestCode == UCrop.REQUEST_CROP) {
            // UCrop reports the destination file URI chosen in startUCrop. Because that URI comes
            // from Uri.fromFile, it has the file scheme that java.net.URI needs to build a File.
            resultUri = UCrop.getOutput(data);
            List<File> fileList = new ArrayList<>();
            File file = null;
            try {
                file = new File(new URI(resultUri.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            fileList.add(file);
            // The upload is a single-file list. Its result reaches the slot views through the
            // handler.
            uploadImage(fileList);
        }
    }

    private void startUCrop(Uri uri) {
        // Each crop writes to a new cache file named by the current time in milliseconds. UCrop
        // returns to this activity with UCrop.REQUEST_CROP.
        destinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(uri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        // The gesture options set per tab are scale, rotate and all. The toolbar and status bar
        // use the app's red color.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.text_red));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.text_red));

        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Returns the filesystem path behind a URI. A null URI gives null. A URI with no scheme or
     * with the file scheme gives its path. A content URI gives the MediaStore DATA column of the
     * first row. Any other scheme, a missing row or a missing column gives null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Maps a file to a MediaStore image URI. It first looks for a row whose DATA equals the
     * absolute path; otherwise it inserts a new row when the file exists, and returns null when
     * the file does not.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{filePath},
                        null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                // Only the DATA column is filled in. The returned URI is the one the resolver
                // assigns to the new row.
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
