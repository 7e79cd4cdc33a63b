/*
 * Lets a driver enter a name and attach up to three images (a personal photo, a driver's license
 * and an operation certificate), then passes them on to the next registration step. Tapping an
 * image stores a slot code (3, 4 or 5) in otherResultCode. A dialog then picks camera or gallery,
 * and after the permission grant the activity launches with request code slot+200 or slot+100.
 * onActivityResult sends the chosen image to UCrop and uploads the cropped file. The handler then
 * records the returned image URLs in userListBeans under the slot's type. The next button
 * validates the form, builds a CompanyUserBean for MyCarActivity and saves the form in shared
 * preferences, so the views can be restored when that activity returns with code 1024.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import gsg.gpyh.excavatingmachinery.login.ChooseIdentityActivity;
import gsg.gpyh.excavatingmachinery.login.MyCarActivity;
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
 * @Description: 司机端-个人信息
 */
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they stay null until that
     * call returns.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.upload_photos)
    ImageView uploadPhotos;
    @BindView(R.id.upload_drivers_license)
    ImageView uploadDriversLicense;
    @BindView(R.id.upload_operation_certificate)
    ImageView uploadOperationCertificate;
    @BindView(R.id.next)
    Button next;
    /**
     * Set to this activity in initData and used as the context for toasts, dialogs, queries and
     * intents.
     */
    private Context context;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Read from shared preferences in initData, defaulting to an empty string, and copied into the
     * CompanyUserBean when next is pressed.
     */
    private String companyUniqueCode;
    private String lastMobile;

    /**
     * Each holds the string form of the cropped image's local URI, set only after that image's
     * upload succeeds. Only uploadPhotosPath is required by the next button.
     */
    private String uploadPhotosPath;
    private String uploadDriversLicensePath;
    private String uploadOperationCertificatePath;
    /**
     * Output URI of the latest crop, written in onActivityResult and read later by the handler
     * once the upload response arrives.
     */
    private Uri resultUri;

    /**
     * Image records sent with the CompanyUserBean. The handler overwrites an existing entry of the
     * same type instead of appending, so each type appears at most once.
     */
    private List<CompanyUserBean.AddCompanyUserListBean> userListBeans = new ArrayList<>();
    /**
     * Slot code chosen in onClick: 3 personal photo, 4 driver's license, 5 operation certificate.
     * It is offset into request codes and read again by the handler to decide which view and type
     * an upload result belongs to.
     */
    int otherResultCode;
    /**
     * Index written by isHasPhoto only when it finds a match, so it is meaningful only right after
     * that method returns true.
     */
    private int nowHasPos;
    /**
     * Most recent upload response, stored by the upload callback and consumed by the handler.
     */
    private UploadImageResult uploadImageResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_personal_information);
        // Binding must happen before initData, because initData attaches listeners to the bound
        // views.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the main thread and
     * can touch views. It reacts only to message 1, which is posted after a successful upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A response without result data changes nothing: neither the preview nor the list
                // is updated.
                if (uploadImageResult.getResultData() != null) {
                    UploadImageResult.ResultDataBean resultDataBean = uploadImageResult.getResultData();
                    switch (otherResultCode) {
                        case 3:
                            // Shows the cropped image and remembers its URI, then stores the
                            // server URLs under PersonPhoto. For example, the first upload appends
                            // an entry at index 0, and a later re-upload finds it at index 0
                            // through isHasPhoto and overwrites its fields.
                            uploadPhotos.setImageURI(resultUri);
                            uploadPhotosPath = resultUri.toString();
                            if (isHasPhoto("PersonPhoto")) {
                                userListBeans.get(nowHasPos).setType("PersonPhoto");
                                userListBeans.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                userListBeans.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                userListBeans.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                userListBeans.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                userListBeans.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                userListBeans.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                            } else {
                                CompanyUserBean.AddCompanyUserListBean addCompanyRealImgListBean = new CompanyUserBean.AddCompanyUserListBean();
                                addCompanyRealImgListBean.setType("PersonPhoto");
                                addCompanyRealImgListBean.setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                addCompanyRealImgListBean.setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                addCompanyRealImgListBean.setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                addCompanyRealImgListBean.setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                addCompanyRealImgListBean.setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                addCompanyRealImgListBean.setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                userListBeans.add(addCompanyRealImgListBean);
                            }
                            break;
                        case 4:
                            // Same steps as the personal photo slot, under the DriverLicense type.
                            uploadDriversLicense.setImageURI(resultUri);
                            uploadDriversLicensePath = resultUri.toString();
                            if (isHasPhoto("DriverLicense")) {
                                userListBeans.get(nowHasPos).setType("DriverLicense");
                                userListBeans.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                userListBeans.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                userListBeans.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                userListBeans.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                userListBeans.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                userListBeans.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                            } else {
                                CompanyUserBean.AddCompanyUserListBean addCompanyRealImgListBean = new CompanyUserBean.AddCompanyUserListBean();
                                addCompanyRealImgListBean.setType("DriverLicense");
                                addCompanyRealImgListBean.setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                addCompanyRealImgListBean.setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                addCompanyRealImgListBean.setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                addCompanyRealImgListBean.setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                addCompanyRealImgListBean.setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                addCompanyRealImgListBean.setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                userListBeans.add(addCompanyRealImgListBean);
                            }
                            break;
                        case 5:
                            // Same steps as the personal photo slot, under the
                            // OperationCertificate type.
                            uploadOperationCertificate.setImageURI(resultUri);
                            uploadOperationCertificatePath = resultUri.toString();
                            if (isHasPhoto("OperationCertificate")) {
                                userListBeans.get(nowHasPos).setType("OperationCertificate");
                                userListBeans.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                userListBeans.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                userListBeans.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                userListBeans.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                userListBeans.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                userListBeans.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                            } else {
                                CompanyUserBean.AddCompanyUserListBean addCompanyRealImgListBean = new CompanyUserBean.AddCompanyUserListBean();
                                addCompanyRealImgListBean.setType("OperationCertificate");
                                addCompanyRealImgListBean.setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                addCompanyRealImgListBean.setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                addCompanyRealImgListBean.setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                addCompanyRealImgListBean.setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                addCompanyRealImgListBean.setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                addCompanyRealImgListBean.setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                userListBeans.add(addCompanyRealImgListBean);
                            }
                            break;
                    }
                }
            }
        }
    };

    private void initData() {
        // Missing preference keys yield empty strings, which are passed along unchanged.
        companyUniqueCode = SharedPreferencesHelper.getInstance().getString("companyUniqueCode", "");
        lastMobile = SharedPreferencesHelper.getInstance().getString("lastMobile", "");
        context = PersonalInformationActivity.this;
        // The tip dialog appears only when the intent carries a non-empty AuditStatus; a null or
        // empty extra skips it.
        AuditStatus = getIntent().getStringExtra("AuditStatus");
        if (!TextUtils.isEmpty(AuditStatus)) {
            showTipDialog();
        }
        // Every clickable view routes to this activity's onClick.
        uploadPhotos.setOnClickListener(this);
        uploadDriversLicense.setOnClickListener(this);
        uploadOperationCertificate.setOnClickListener(this);
        next.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_photos:
                // The slot code must be set before showPhotos, because the later request codes and
                // the handler's routing derive from it.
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
                // Checks run in order: name, then the personal photo path, then a PersonPhoto
                // entry in the list. The license and certificate are optional.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtil.showText(context, "请输入姓名");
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
                // Bundles the form with the fixed type "DriverCode" and the accumulated image
                // records as an intent extra.
                CompanyUserBean companyUserBean = new CompanyUserBean();
                companyUserBean.setMobile(lastMobile);//手机号,
                companyUserBean.setType("DriverCode");
                companyUserBean.setRealName(name.getText().toString());//真实名称,
                companyUserBean.setCompanyUniqueCode(companyUniqueCode);
                companyUserBean.setAddCompanyUserList(userListBeans);
                Intent intent = new Intent(context, MyCarActivity.class);
                intent.putExtra("CompanyUserBean", companyUserBean);
                // startActivityForResult returns immediately, so these preference writes finish
                // before MyCarActivity appears. Returning with code 1024 restores the views from
                // these saved values.
                startActivityForResult(intent, 1024);
                SharedPreferencesHelper.getInstance().putString("name", name.getText().toString());
                SharedPreferencesHelper.getInstance().putString("uploadPhotosPath", uploadPhotosPath);
                SharedPreferencesHelper.getInstance().putString("uploadDriversLicensePath", uploadDriversLicensePath);
                SharedPreferencesHelper.getInstance().putString("uploadOperationCertificatePath", uploadOperationCertificatePath);
                break;
            case R.id.back:
                // Goes back to identity selection and closes this screen, so it is not left on the
                // back stack.
                startActivity(new Intent(context, ChooseIdentityActivity.class));
                finish();
                break;
        }
    }

    /**
     * Scans the whole list without stopping early and returns true if any entry has type
     * PersonPhoto. Unlike isHasPhoto, it leaves nowHasPos untouched.
     */
    public boolean isHasPhotosPath() {
        boolean isHas = false;
        for (int i = 0; i < userListBeans.size(); i++) {
            if ("PersonPhoto".equals(userListBeans.get(i).getType())) {
                isHas = true;
            }
        }
        return isHas;
    }

    /**
     * Audit text taken from the intent extra and shown in the tip dialog.
     */
    private String AuditStatus;

    /**
     * Builds a custom-styled dialog whose close icon dismisses it. The window size is changed to
     * wrap content after setContentView and before show, so the dialog sizes itself to its layout.
     */
    private void showTipDialog() {
        Dialog dialog = new Dialog(context, R.style.testDialog);
        View testView = LayoutInflater.from(context).inflate(R.layout.dialog_show_tip, null);
        ImageView close = testView.findViewById(R.id.close);
        TextView tip = testView.findViewById(R.id.tip);
        tip.setText(AuditStatus);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(testView);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

    /**
     * 上传图片
     */
    private void uploadImage(List<File> imgPaths) {
        // No extra form fields are sent; the files travel in the separate list argument.
        RequestParams params = new RequestParams();

        showLoading();
        HttpRequest.uploadImage(params, imgPaths, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                // On success the result is stored and message 1 is posted, so the list and view
                // updates happen in handleMessage. A null result only clears the loading
                // indicator.
                uploadImageResult = (UploadImageResult) obj;
                if (uploadImageResult != null) {
                    handler.sendEmptyMessage(1);
                }
                clearLoading();
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // A failed upload shows the error text and leaves the list and previews as they
                // were.
                showToast(failuer.getEmsg());
                clearLoading();
            }
        });
    }

    /**
     * Returns on the first entry whose type matches and saves its index in nowHasPos. On no match
     * it returns false and leaves nowHasPos at its old value.
     */
    private boolean isHasPhoto(String type) {
        boolean isHas = false;
        for (int i = 0; i < userListBeans.size(); i++) {
            if (type.equals(userListBeans.get(i).getType())) {
                isHas = true;
                nowHasPos = i;
                break;
            }
        }
        return isHas;
    }

    private void pictureForCamera() {
        // Camera and gallery request the same permissions; only the request code (1 or 2) tells
        // permissionGrant which one to open.
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
    }

    private void pictureForVanGogh() {
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
    }

    private void showPhotos() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera and item 1 is the gallery, matching the order of the array
                // above.
                switch (which) {
                    case 0:
                        pictureForCamera();//拍照
                        break;
                    case 1:
                        pictureForVanGogh();//相册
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

    private void openGallery() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The request code is the slot plus 100, for example a driver's license pick uses 104.
        startActivityForResult(albumIntent, otherResultCode + 100);
    }

    private File currentImageFile = null;
    private Uri cameraUri;

    /**
     * The target file goes in the app-specific pictures directory and is named by the current time
     * in milliseconds, only when external storage is mounted.
     */
    private void openCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            currentImageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On Android N and later a FileProvider URI with authority packageName + ".provider" is
        // used, with read and write grants for the camera app. Older versions use a plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", currentImageFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(currentImageFile);
        }
        // With EXTRA_OUTPUT the camera writes the image to cameraUri, so onActivityResult reads
        // that field rather than the returned intent. The request code is the slot plus 200, for
        // example 203 for the personal photo.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(cameraIntent, otherResultCode + 200);
    }

    @Override
    public void permissionGrant(boolean iSpermission, int requestCode) {
        super.permissionGrant(iSpermission, requestCode);
        // A denied permission ends the flow silently; a grant opens the camera for code 1 or the
        // gallery for code 2.
        if (!iSpermission) return;
        switch (requestCode) {
            case 1:
                openCamera();
                break;
            case 2:
                openGallery();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored for every request code, including 1024 and
        // crops.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1024) {
            try {
                // Each saved value is restored only when non-empty. Parsing and view errors are
                // caught and printed so the screen still opens.
                if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("name", ""))) {
                    name.setText(SharedPreferencesHelper.getInstance().getString("name", ""));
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
        // Gallery results arrive as slot plus 100 and carry the picked image URI in the returned
        // intent.
        if (requestCode == 101 || requestCode == 102 || requestCode == 103 || requestCode == 104 || requestCode == 105) {
            if (data != null) {
                Uri uri = data.getData();
                // A URI containing this gallery authority string is converted first to a file path
                // and then to a MediaStore content URI before cropping.
                if (uri.toString().contains("com.miui.gallery.open")) {
                    uri = getImageContentUri(context, new File(getRealFilePath(context, uri)));
                }
                startUCrop(uri);
            }

        }
        if (requestCode == 201 || requestCode == 202 || requestCode == 203 || requestCode == 204 || requestCode == 205) {
            // Camera results use the cameraUri saved by openCamera, with the same gallery-URI
            // conversion.
            if (cameraUri.toString().contains("com.miui.gallery.open")) {
                cameraUri = getImageContentUri(context, new File(getRealFilePath(context, cameraUri)));
            }
            startUCrop(cameraUri);
        }
        if (requestCode == UCrop.REQUEST_CROP) {//上传图片
            // The crop output is the file URI chosen in startUCrop. It is converted to a File
            // through java.net.URI and uploaded as a one-element list.
            resultUri = UCrop.getOutput(data);
            List<File> list = new ArrayList<>();
            File file = null;
            try {
                file = new File(new URI(resultUri.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            list.add(file);
            uploadImage(list);
        }
    }

    /**
     * Where UCrop writes the cropped image, chosen afresh for each crop.
     */
    private Uri destinationUri;

    private void startUCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        String destinationFileName = System.currentTimeMillis() + ".jpg";
        // Each crop goes to a new file in the app cache directory, named by the current time in
        // milliseconds.
        destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        UCrop uCrop = UCrop.of(uri, destinationUri);
        // The three arguments set which gestures the crop screen's tabs allow.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        //设置标题栏颜色
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.text_red));
        //设置状态栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.text_red));
        uCrop.withOptions(options);
        // UCrop reports back to this activity's onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(PersonalInformationActivity.this);
    }


    /**
     * Returns null for a null URI. A URI without a scheme or with the file scheme yields its path.
     * A content URI is looked up through the DATA column. An empty cursor, a missing column or any
     * other scheme yields null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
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
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }


    /**
     * Gets the content:// URI from the given corresponding path to a file
     *
     * @return content Uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Looks up the file's MediaStore row by matching the DATA column with its absolute path.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no match, an existing file is inserted as a new MediaStore row and the insert's
            // URI is returned; a missing file returns null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
