/*
 * Shows one driver vehicle passed in the intent and lets the driver edit it: the form is filled
 * from the vehicle, the models for its type and its stored images are loaded, and type, brand and
 * model are picked from drop-down lists. Every network callback stores its response in a field and
 * posts a numbered message, and the handler then updates lists, views and the image list on the
 * main thread. Replacing an image runs onClick (sets otherResultCode 1–4), showPhotos, a
 * permission request, permissionGrant, the camera or gallery activity, UCrop, then uploadImage and
 * handler message 41. addVerhicleListBeanList collects the image entries, tagged by slot name in
 * isOne, and the change request sends it whole. Toggling the checkbox asks the server to enable or
 * disable the vehicle and closes the screen on success.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import android.Manifest;
import android.app.AlertDialog;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.DicBrandAdapter;
import gsg.gpyh.excavatingmachinery.adapter.DicVehicleAdapter;
import gsg.gpyh.excavatingmachinery.adapter.DicVehicleModleAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.OpenVehicleEnableBean;
import gsg.gpyh.excavatingmachinery.databean.VehicleBean;
import gsg.gpyh.excavatingmachinery.dataresult.DeleteResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicBrandResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectVehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.UploadImageResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleImageResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.ImageUtils;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 司机 - 我的车辆 - 详情
 */
public class DriverCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, set in onCreate before initData runs; toasts, Glide, the adapters and
     * the pop-up layouts all use it.
     */
    private Context context;
    /**
     * Each result field holds the last response of its request: the callback writes it before
     * posting its message, and the handler reads it when the message arrives. dicVehicleResult and
     * dicBrandResult also act as caches, because onClick fetches types or brands only while they
     * are null.
     */
    private UploadImageResult uploadImageResult;
    private DicVehicleResult dicVehicleResult;
    private DicBrandResult dicBrandResult;
    private VehicleResult vehicleResult;
    private VehicleBrandModelResult vehicleBrandModelResult;
    VehicleImageResult vehicleImageResult;
    private List<DicBrandResult.ResultDataBean> brandList = new ArrayList<>();
    private List<DicVehicleResult.ResultDataBean> dicVehicleList = new ArrayList<>();
    private List<VehicleBrandModelResult.ResultDataBean> dicVehicleModelList = new ArrayList<>();
    /**
     * Image entries sent with the change. Handler message 6 fills it from the server's stored
     * images, and message 41 overwrites or appends the entry for the slot that was just uploaded.
     */
    private List<VehicleBean.AddVerhicleListBean> addVerhicleListBeanList = new ArrayList<>();
    /**
     * Index of the entry found by the last successful isHasType call; it is only meaningful right
     * after that call returns true.
     */
    private int nowHasPos;
    /**
     * Set once the first stored vehicle photo has gone into the first photo view; every later
     * stored vehicle photo goes into the second view. It is never reset.
     */
    private boolean isHasOne;
    /**
     * Where the camera writes its picture. xj sets it before launching the camera, and
     * onActivityResult reads it for request codes 201–204, since a camera result carries no data
     * URI here.
     */
    private Uri cameraUri;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.vehicle_type)
    TextView vehicleType;
    @BindView(R.id.vehicle_model)
    TextView vehicleModel;
    @BindView(R.id.vehicle_brand)
    TextView vehicleBrand;
    @BindView(R.id.license_plate_number)
    EditText licensePlateNumber;
    @BindView(R.id.tan_ban)
    EditText tanBan;
    @BindView(R.id.starting_price)
    EditText startingPrice;
    @BindView(R.id.hour)
    EditText hour;
    @BindView(R.id.is_start)
    CheckBox isStart;
    @BindView(R.id.upload_photos1)
    ImageView uploadPhotos1;
    @BindView(R.id.upload_photos2)
    ImageView uploadPhotos2;
    @BindView(R.id.upload_certificate)
    ImageView uploadCertificate;
    @BindView(R.id.upload_vehicle_nameplate)
    ImageView uploadVehicleNameplate;
    @BindView(R.id.change_car)
    Button changeCar;

    /**
     * Codes picked in the pop-ups. While a code is empty, the change request falls back to the
     * vehicle's original code for that field.
     */
    private String brandCode, dicVehicleCode, dicVehicleModeCode;
    /**
     * Message numbers: 1 enable toggled, 2 brands loaded, 3 types loaded, 4 models loaded, 6
     * stored images loaded, 7 change saved, 41 image uploaded. The no-argument Handler binds to
     * the looper of the thread that creates the activity, so these run on the main thread and can
     * touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // isEnable holds the value that was sent, so the toast matches the request;
                    // the screen then closes after either result.
                    if (!isEnable) {
                        showToast("取消启用");
                    } else {
                        showToast("启用车辆");
                    }
                    finish();
                    break;
                case 2:
                    // The first brand tap only starts the fetch, so the pop-up opens here once the
                    // list has arrived.
                    brandList = dicBrandResult.getResultData();
                    showPopWinDow(vehicleBrand); // 展示选择明细列表
                    break;
                case 3:
                    dicVehicleList = dicVehicleResult.getResultData();
                    showPopWinDow2(vehicleType);
                    break;
                case 4:
                    // Models are only stored and no pop-up opens; the model field shows them when
                    // it is tapped.
                    dicVehicleModelList = vehicleBrandModelResult.getResultData();
                    break;
                case 7:
                    ToastUtil.showText(context, "车辆修改成功");
                    break;
                case 41:
                    // An upload response without data leaves the image list unchanged.
                    if (uploadImageResult.getResultData() != null) {
                        UploadImageResult.ResultDataBean resultDataBean = uploadImageResult.getResultData();
                        // Slot numbers match onClick: 1 and 2 are the two vehicle photos, 3 is the
                        // certificate and 4 is the nameplate. isHasType also sets nowHasPos, so
                        // each branch writes into the entry it found. A slot with no entry yet
                        // gets one first, as AddCarActivity adds it.
                        String[] slots = {"", "uploadPhotosPath1", "uploadPhotosPath2", "Certification", "VehicleNameplate"};
                        if (otherResultCode >= 1 && otherResultCode <= 4 && !isHasType(slots[otherResultCode])) {
                            VehicleBean.AddVerhicleListBean added = new VehicleBean.AddVerhicleListBean();
                            added.setIsOne(slots[otherResultCode]);
                            addVerhicleListBeanList.add(added);
                        }
                        // Each case copies the original and thumbnail URLs and their widths and
                        // heights from the upload response into the slot's entry. Both photo slots
                        // use type VehiclePhote, so only isOne tells them apart.
                        switch (otherResultCode) {
                            case 1:
                                if (isHasType("uploadPhotosPath1")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("uploadPhotosPath1");
                                    addVerhicleListBeanList.get(nowHasPos).setType("VehiclePhote");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                }
                                break;
                            case 2:
                                if (isHasType("uploadPhotosPath2")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("uploadPhotosPath2");
                                    addVerhicleListBeanList.get(nowHasPos).setType("VehiclePhote");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                }
                                break;
                            case 3:
                                if (isHasType("Certification")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("Certification");
                                    addVerhicleListBeanList.get(nowHasPos).setType("Certification");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                }
                                break;
                            case 4:
                                if (isHasType("VehicleNameplate")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("VehicleNameplate");
                                    addVerhicleListBeanList.get(nowHasPos).setType("VehicleNameplate");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                }
                                break;
                        }
                    }
                    break;
                case 6:
                    // Stored images are sorted by type into the three kinds of view. For example,
                    // [VehiclePhote, Certification, VehiclePhote] puts the first photo in the
                    // first photo view with isOne uploadPhotosPath1, the certificate in its view,
                    // and the second photo in the second view with isOne uploadPhotosPath2. Images
                    // of any other type are skipped.
                    if (vehicleImageResult.getResultData() != null) {
                        for (int i = 0; i < vehicleImageResult.getResultData().size(); i++) {
                            if ("VehiclePhote".equals(vehicleImageResult.getResultData().get(i).getType())) {
                                if (!isHasOne) {
                                    // The thumbnail is loaded from a fixed host prefix followed by
                                    // the stored imgUrlThumb; the entry keeps the bare path values
                                    // from the server.
                                    Glide.with(context).load("https://img.cdn.example/" + vehicleImageResult.getResultData().get(i).getImgUrlThumb()).into(uploadPhotos1);
                                    isHasOne = true;
                                    VehicleBean.AddVerhicleListBean addVerhicleListBean = new VehicleBean.AddVerhicleListBean();
                                    addVerhicleListBean.setIsOne("uploadPhotosPath1");
                                    addVerhicleListBean.setType("VehiclePhote");
                                    addVerhicleListBean.setImgUrlOrigin(vehicleImageResult.getResultData().get(i).getImgUrlOrigin());
                                    addVerhicleListBean.setImgUrlHeightOrigin(vehicleImageResult.getResultData().get(i).getImgUrlHeightOrigin());
                                    addVerhicleListBean.setImgUrlWidthOrigin(vehicleImageResult.getResultData().get(i).getImgUrlWidthOrigin());
                                    addVerhicleListBean.setImgUrlThumb(vehicleImageResult.getResultData().get(i).getImgUrlThumb());
                                    addVerhicleListBean.setImgUrlHeightThumb(vehicleImageResult.getResultData().get(i).getImgUrlHeightThumb());
                                    addVerhicleListBean.setImgUrlWidthThumb(vehicleImageResult.getResultData().get(i).getImgUrlWidthThumb());
                                    addVerhicleListBeanList.add(addVerhicleListBean);
                                } else {
                                    Glide.with(context).load("https://img.cdn.example/" + vehicleImageResult.getResultData().get(i).getImgUrlThumb()).into(uploadPhotos2);
                                    VehicleBean.AddVerhicleListBean addVerhicleListBean = new VehicleBean.AddVerhicleListBean();
                                    addVerhicleListBean.setIsOne("uploadPhotosPath2");
                                    addVerhicleListBean.setType("VehiclePhote");
                                    addVerhicleListBean.setImgUrlOrigin(vehicleImageResult.getResultData().get(i).getImgUrlOrigin());
                                    addVerhicleListBean.setImgUrlHeightOrigin(vehicleImageResult.getResultData().get(i).getImgUrlHeightOrigin());
                                    addVerhicleListBean.setImgUrlWidthOrigin(vehicleImageResult.getResultData().get(i).getImgUrlWidthOrigin());
                                    addVerhicleListBean.setImgUrlThumb(vehicleImageResult.getResultData().get(i).getImgUrlThumb());
                                    addVerhicleListBean.setImgUrlHeightThumb(vehicleImageResult.getResultData().get(i).getImgUrlHeightThumb());
                                    addVerhicleListBean.setImgUrlWidthThumb(vehicleImageResult.getResultData().get(i).getImgUrlWidthThumb());
                                    addVerhicleListBeanList.add(addVerhicleListBean);
                                }
                            }
                            // The certificate and nameplate checks are separate ifs, so each
                            // matching image adds its own entry and loads into the same view, and
                            // the last one stays shown.
                            if ("Certification".equals(vehicleImageResult.getResultData().get(i).getType())) {
                                Glide.with(context).load("https://img.cdn.example/" + vehicleImageResult.getResultData().get(i).getImgUrlThumb()).into(uploadCertificate);
                                VehicleBean.AddVerhicleListBean addVerhicleListBean = new VehicleBean.AddVerhicleListBean();
                                addVerhicleListBean.setIsOne("Certification");
                                addVerhicleListBean.setType("Certification");
                                addVerhicleListBean.setImgUrlOrigin(vehicleImageResult.getResultData().get(i).getImgUrlOrigin());
                                addVerhicleListBean.setImgUrlHeightOrigin(vehicleImageResult.getResultData().get(i).getImgUrlHeightOrigin());
                                addVerhicleListBean.setImgUrlWidthOrigin(vehicleImageResult.getResultData().get(i).getImgUrlWidthOrigin());
                                addVerhicleListBean.setImgUrlThumb(vehicleImageResult.getResultData().get(i).getImgUrlThumb());
                                addVerhicleListBean.setImgUrlHeightThumb(vehicleImageResult.getResultData().get(i).getImgUrlHeightThumb());
                                addVerhicleListBean.setImgUrlWidthThumb(vehicleImageResult.getResultData().get(i).getImgUrlWidthThumb());
                                addVerhicleListBeanList.add(addVerhicleListBean);
                            }
                            if ("VehicleNameplate".equals(vehicleImageResult.getResultData().get(i).getType())) {
                                Glide.with(context).load("https://img.cdn.example/" + vehicleImageResult.getResultData().get(i).getImgUrlThumb()).into(uploadVehicleNameplate);
                                VehicleBean.AddVerhicleListBean addVerhicleListBean = new VehicleBean.AddVerhicleListBean();
                                addVerhicleListBean.setIsOne("VehicleNameplate");
                                addVerhicleListBean.setType("VehicleNameplate");
                                addVerhicleListBean.setImgUrlOrigin(vehicleImageResult.getResultData().get(i).getImgUrlOrigin());
                                addVerhicleListBean.setImgUrlHeightOrigin(vehicleImageResult.getResultData().get(i).getImgUrlHeightOrigin());
                                addVerhicleListBean.setImgUrlWidthOrigin(vehicleImageResult.getResultData().get(i).getImgUrlWidthOrigin());
                                addVerhicleListBean.setImgUrlThumb(vehicleImageResult.getResultData().get(i).getImgUrlThumb());
                                addVerhicleListBean.setImgUrlHeightThumb(vehicleImageResult.getResultData().get(i).getImgUrlHeightThumb());
                                addVerhicleListBean.setImgUrlWidthThumb(vehicleImageResult.getResultData().get(i).getImgUrlWidthThumb());
                                addVerhicleListBeanList.add(addVerhicleListBean);
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so the @BindView fields find their views;
        // initData relies on them.
        setContentView(R.layout.ac_my_car_driver);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        // The vehicle arrives serialized under the key "resultDataBean". When it is missing, the
        // form stays empty and no models or images are requested.
        resultDataBean = (SelectVehicleResult.ResultDataBean) getIntent().getSerializableExtra("resultDataBean");
        if (resultDataBean != null) {
            vehicleType.setText(resultDataBean.getVehicleTypeName());
            vehicleModel.setText(resultDataBean.getModelName());
            vehicleBrand.setText(resultDataBean.getBrandTypeName());
            licensePlateNumber.setText(resultDataBean.getLicenseNumber());
            // An enabled value of 0 leaves the box unchecked and any other value checks it. This
            // happens before the listener is attached below, so filling the form sends no enable
            // request.
            if (resultDataBean.getEnabled() == 0) {
                isStart.setChecked(false);
            } else {
                isStart.setChecked(true);
            }
            // Models for the vehicle's own type are fetched up front so the model pop-up has items
            // before any new type is chosen.
            getDicVehicleModel(resultDataBean.getVehicleTypeCode());
            VehicleImage(resultDataBean.getVehicleUniqueCode());  // 获取图片
        }
        isStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The request is sent only when the audit status is exactly "审核成功". Any other
                // status shows that status in a toast. Without a vehicle the request goes without
                // its code, and the server's refusal is shown.
                if (resultDataBean == null || "审核成功".equals(resultDataBean.getAuditStatus())) {
                    OpenVehicleEnableBean openVehicleEnableBean = new OpenVehicleEnableBean();
                    if (isChecked) {
                        // isEnable is read later by handler message 1 to choose the toast.
                        isEnable = true;
                        openVehicleEnableBean.setIsEnabled(true);
                    } else {
                        isEnable = false;
                        openVehicleEnableBean.setIsEnabled(false);
                    }
                    // The driver's code comes from shared preferences under companyUserUniqueCode,
                    // or is empty when no such entry exists.
                    openVehicleEnableBean.setDriveUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                    if (resultDataBean != null) {
                        openVehicleEnableBean.setVehicleUniqueCode(resultDataBean.getVehicleUniqueCode());
                    }
                    OpenVehicleEnable(openVehicleEnableBean);
                } else {
                    ToastUtil.showText(context, "启用失败，车辆" + resultDataBean.getAuditStatus() + "!");
                }
            }
        });
        // This activity handles every click, and onClick tells the views apart by id.
        back.setOnClickListener(this);
        uploadPhotos1.setOnClickListener(this);
        uploadPhotos2.setOnClickListener(this);
        uploadCertificate.setOnClickListener(this);
        uploadVehicleNameplate.setOnClickListener(this);
        vehicleType.setOnClickListener(this);
        vehicleModel.setOnClickListener(this);
        vehicleBrand.setOnClickListener(this);
        changeCar.setOnClickListener(this);
    }

    /**
     * The vehicle being shown; it stays null when the intent carries none.
     */
    SelectVehicleResult.ResultDataBean resultDataBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.vehicle_model:
                // The model pop-up needs a type in the text field. It lists whatever
                // dicVehicleModelList holds at that moment, which is empty until the models for
                // the type arrive.
                if (!TextUtils.isEmpty(vehicleType.getText().toString())) {
                    showPopWinDow3(vehicleModel); // 展示选择明细列表
                } else {
                    ToastUtil.showText(context, "请先选择车辆类型！");
                }
                break;
            case R.id.vehicle_type:
                // The first tap fetches the type dictionary, and handler message 3 opens the
                // pop-up; later taps reuse the cached result without a request.
                if (dicVehicleResult == null) {
                    getDicVehicle();
                } else {
                    showPopWinDow2(vehicleType); // 展示选择明细列表
                }
                break;
            case R.id.vehicle_brand:
                if (dicBrandResult == null) {
                    dicBrand();
                } else {
                    showPopWinDow(vehicleBrand); // 展示选品牌列表
                }
                break;
            case R.id.upload_photos1:
                // otherResultCode must be set before showPhotos, because the gallery and camera
                // request codes, the crop result and the upload handler all read it to know the
                // slot. For example, 3 gives request code 103 or 203 and updates the Certification
                // entry.
                otherResultCode = 1;
                showPhotos();
                break;
            case R.id.upload_photos2:
                otherResultCode = 2;
                showPhotos();
                break;
            case R.id.upload_certificate:
                otherResultCode = 3;
                showPhotos();
                break;
            case R.id.upload_vehicle_nameplate:
                otherResultCode = 4;
                showPhotos();
                break;
            case R.id.change_car:
                // A vehicle that is checked as enabled cannot be changed; the toast explains why
                // and nothing is sent.
                if (isStart.isChecked()) {
                    ToastUtil.showText(context, "启用中不能修改车辆！");
                    return;
                }
                VehicleBean vehicleBean = new VehicleBean();
                // The owner's user and company codes are read from shared preferences and are
                // empty when not stored.
                vehicleBean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                vehicleBean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                // Without a vehicle from the intent nothing is sent, so the button has no effect.
                if (resultDataBean != null) {
                    vehicleBean.setUniquecode(resultDataBean.getVehicleUniqueCode());
                    // For example, if a model was picked, its code is sent; otherwise the
                    // vehicle's stored model is kept. Brand and type follow the same rule.
                    if (!TextUtils.isEmpty(dicVehicleModeCode)) {
                        vehicleBean.setModel(dicVehicleModeCode);
                    } else {
                        vehicleBean.setModel(resultDataBean.getModel());
                    }
                    if (!TextUtils.isEmpty(brandCode)) {
                        vehicleBean.setBrand(brandCode);
                    } else {
                        vehicleBean.setBrand(resultDataBean.getBrandTypeCode());
                    }
                    if (!TextUtils.isEmpty(dicVehicleCode)) {
                        vehicleBean.setType(dicVehicleCode);
                    } else {
                        vehicleBean.setType(resultDataBean.getVehicleTypeCode());
                    }
                    // The model description and the name come from the visible text, so they
                    // reflect picks even when a code fell back to the original.
                    vehicleBean.setModelDesc(vehicleModel.getText().toString());
                    vehicleBean.setDriverName(resultDataBean.getRealName());
                    vehicleBean.setLicenseNumber(licensePlateNumber.getText().toString());
                    // The whole image list, both the entries loaded from the server and any
                    // overwritten or added by uploads, is sent with the change.
                    vehicleBean.setAddVerhicleList(this.addVerhicleListBeanList);
                    vehicleBean.setName(vehicleType.getText().toString());
                    changeVehicle(vehicleBean);
                }
                break;
        }
    }

    /**
     * Brand drop-down anchored under the given field, as wide as that field and 360 pixels high. A
     * tap shows the brand name and stores its code in brandCode, and the window is focusable and
     * touchable outside so tapping elsewhere dismisses it.
     */
    private void showPopWinDow(final TextView textView) {
        View viewPopWindow = View.inflate(context, R.layout.pop_chooseline, null);
        final PopupWindow popupWindow = new PopupWindow(viewPopWindow, textView.getWidth(), 360);
        ListView listView = viewPopWindow.findViewById(R.id.listline);
        DicBrandAdapter adapter = new DicBrandAdapter(context, brandList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(brandList.get(position).getDictName());
                brandCode = brandList.get(position).getDictCode();
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(viewPopWindow);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.que_grey_little));
        popupWindow.showAsDropDown(textView);
    }

    /**
     * Type drop-down built like the brand one, listing dicVehicleList from handler message 3.
     */
    private void showPopWinDow2(final TextView textView) {
        View viewPopWindow = View.inflate(context, R.layout.pop_chooseline, null);
        final PopupWindow popupWindow = new PopupWindow(viewPopWindow, textView.getWidth(), 360);
        ListView listView = viewPopWindow.findViewById(R.id.listline);
        DicVehicleAdapter adapter = new DicVehicleAdapter(context, dicVehicleList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a type clears the shown model and reloads models for the new type code.
                // The old type's models are dropped until the new ones arrive.
                textView.setText(dicVehicleList.get(position).getDictName());
                vehicleModel.setText("");
                dicVehicleCode = dicVehicleList.get(position).getDictCode();
                dicVehicleModelList = new ArrayList<>();
                getDicVehicleModel(dicVehicleCode);
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(viewPopWindow);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.que_grey_little));
        popupWindow.showAsDropDown(textView);
    }

    /**
     * Model drop-down built like the others, listing the models loaded for the current type.
     */
    private void showPopWinDow3(final TextView textView) {
        View viewPopWindow = View.inflate(context, R.layout.pop_chooseline, null);
        final PopupWindow popupWindow = new PopupWindow(viewPopWindow, textView.getWidth(), 360);
        ListView listView = viewPopWindow.findViewById(R.id.listline);
        DicVehicleModleAdapter adapter = new DicVehicleModleAdapter(context, dicVehicleModelList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(dicVehicleModelList.get(position).getModelname());
                // The model code is taken from getModel, while the display text uses getModelname.
                dicVehicleModeCode = dicVehicleModelList.get(position).getModel();
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(viewPopWindow);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.que_grey_little));
        popupWindow.showAsDropDown(textView);
    }

    /**
     * Last enable value sent, written by the checkbox listener before the request and read by
     * handler message 1.
     */
    private boolean isEnable;

    /**
     * The bean is sent as JSON built by Gson. The success response is read as a DeleteResult, and
     * any non-null response posts message 1. A failure shows the server's message and leaves the
     * checkbox as the user set it.
     */
    public void OpenVehicleEnable(OpenVehicleEnableBean openVehicleEnableBean) {
        String requestStr = new Gson().toJson(openVehicleEnableBean);
        HttpRequest.OpenVehicleEnable(requestStr, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                DeleteResult deleteResult = (DeleteResult) obj;
                if (deleteResult != null) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }


    // 获取车辆类型 //
    private void getDicVehicle() {
        // Fetches the vehicle type dictionary with no parameters. Message 3 is posted only when
        // the response has data, and a failure is silent, so the tap just seems to do nothing.
        RequestParams params = new RequestParams();
        HttpRequest.getDicVehicle(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                dicVehicleResult = (DicVehicleResult) obj;
                if (dicVehicleResult.getResultData() != null) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    // 车辆品牌型号
    private void getDicVehicleModel(String code) {
        // Asks for the models of one type code: page 1 with up to 200 items, so a longer list is
        // cut off at 200.
        RequestParams params = new RequestParams();
        params.put("type", code);
        params.put("currentPage", "1");
        params.put("pageSize", "200");
        HttpRequest.VehicleBrandModel(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                vehicleBrandModelResult = (VehicleBrandModelResult) obj;
                if (vehicleBrandModelResult != null) {
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    // 品牌获取  vehicleBrand
    public void dicBrand() {
        // Fetches the brand dictionary. Like the type fetch, it posts its message only when data
        // is present and ignores failures.
        RequestParams params = new RequestParams();
        HttpRequest.dicBrand(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                dicBrandResult = (DicBrandResult) obj;
                if (dicBrandResult.getResultData() != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    // 请求车辆图片
    public void VehicleImage(String vehicleUniqueCode) {
        // Asks for the stored images of one vehicle: page 1 with up to 20 items. Any non-null
        // response posts message 6.
        RequestParams params = new RequestParams();
        params.put("vehicleUniqueCode", vehicleUniqueCode);
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        HttpRequest.VehicleImage(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                vehicleImageResult = (VehicleImageResult) obj;
                if (vehicleImageResult != null) {
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    // 上传图片
    private void uploadImage(List<File> fileList) {
        // The loading indicator is shown before the request and cleared in both the success and
        // the failure callback, and message 41 reads otherResultCode to pick the slot.
        RequestParams params = new RequestParams();
        showLoading();
        HttpRequest.uploadImage(params, fileList, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                uploadImageResult = (UploadImageResult) obj;
                if (uploadImageResult != null) {
                    handler.sendEmptyMessage(41);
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
     * Sends the whole vehicle, image list included, as JSON. When the response has data, message 7
     * shows a success toast and the screen stays open; a failure shows the server's message.
     */
    public void changeVehicle(VehicleBean vehicleBean) {
        String requestStr = new Gson().toJson(vehicleBean);
        HttpRequest.changeVehicle(requestStr, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                vehicleResult = (VehicleResult) obj;
                if (vehicleResult.getResultData() != null) {
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    // 是否已经存在
    private boolean isHasType(String type) {
        for (int i = 0; i < addVerhicleListBeanList.size(); i++) {
            if (type.equals(addVerhicleListBeanList.get(i).getIsOne())) {
                nowHasPos = i;
                return true;
            }
        }
        return false;
    }

    //方法一
    private void pictureForCamera() {
        // Asks for storage and camera permissions under code 1; permissionGrant opens the camera
        // once they are granted.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        requestPermission(permissions, 1);
    }

    //方法二
    private void pictureForVanGogh() {
        // Asks for the same permissions under code 2, which permissionGrant turns into the gallery
        // picker.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        requestPermission(permissions, 2);
    }

    /**
     * Choice dialog: item 0 takes a photo, item 1 picks from the gallery, and Cancel only
     * dismisses. otherResultCode is already set by onClick.
     */
    private void showPhotos() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setItems(new String[]{"拍照", "相册"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: // 相机
                                pictureForCamera();
                                break;
                            case 1: // 相册
                                pictureForVanGogh();
                                break;
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();
    }

    // 相册
    private void xc() {
        // Gallery pick over external images, with request code 100 plus the slot, so the results
        // 101–104 come back to onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, otherResultCode + 100);
    }

    private int otherResultCode;
    private File currentImageFile = null;

    /**
     * The picture file goes in the app's own pictures directory, named by the current time in
     * milliseconds. The camera request code is 200 plus the slot.
     */
    private void xj() {
        // 1. 判断一下SD 卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            currentImageFile = new File(
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    System.currentTimeMillis() + ".jpg");
        }
        // 2.获取拍照后放图片的路径
        // 2.1 创建隐式意图
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 2.2 putExtra 设置 拍照后图片放的地址
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", currentImageFile);
            // These flags let the camera app write into the content URI it was given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(currentImageFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, otherResultCode + 200);
    }


    @Override
    public void permissionGrant(boolean isSuccess, int requestCode) {
        super.permissionGrant(isSuccess, requestCode); // isSuccess 权限授予结果
        // When permission is denied, nothing is opened and the slot stays as it was.
        if (!isSuccess) {
            return;
        }
        switch (requestCode) //请求码
        {
            case 1: // 方法一，相机,存储，文件读取权限
                xj();
                break;
            case 2: // 方法二，相册
                xc();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from the gallery, the camera or the crop screen are all ignored here.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Gallery results: the picked URI is cropped. URIs from one particular gallery provider
        // are first turned into a file path and then into a MediaStore content URI before
        // cropping.
        if (requestCode == 101 || requestCode == 102 || requestCode == 103 || requestCode == 104) {
            if (data != null) {
                Uri sourceUri = data.getData();
                String url = sourceUri.toString();
                if (url.contains("com.miui.gallery.open")) {
                    String path = getRealFilePath(context, sourceUri);
                    File file = new File(path);
                    sourceUri = getImageContentUri(context, file);
                }
                startUCrop(sourceUri);
            }
        }

        // Camera results use cameraUri, since the picture was written to that location instead of
        // being returned in data.
        if (requestCode == 201 || requestCode == 202 || requestCode == 203 || requestCode == 204) {
            String url = cameraUri.toString();
            if (url.contains("com.miui.gallery.open")) {
                String path = getRealFilePath(context, cameraUri);
                File file = new File(path);
                cameraUri = getImageContentUri(context, file);
            }
            startUCrop(cameraUri);
        }

        // Crop result: the output URI is turned into a File, uploaded, and shown at once in the
        // view for the current slot.
        if (requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            List<File> fileList = new ArrayList<>();
            File resoultFile = null;
            try {
                resoultFile = new File(new URI(resultUri.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            fileList.add(resoultFile);
            uploadImage(fileList);
            // The preview comes from the local cropped file right away, while the image list entry
            // changes only when the upload answers with message 41.
            switch (otherResultCode) {
                case 1:
                    uploadPhotos1.setImageURI(resultUri);
                    ImageUtils.getRealPathFromUri(context, resultUri);
                    uploadPhotosPath1 = resultUri.toString();
                    break;
                case 2:
                    uploadPhotos2.setImageURI(resultUri);
                    ImageUtils.getRealPathFromUri(context, resultUri);
                    uploadPhotosPath2 = resultUri.toString();
                    break;
                case 3:
                    uploadCertificate.setImageURI(resultUri);
                    ImageUtils.getRealPathFromUri(context, resultUri);
                    uploadCertificatePath = resultUri.toString();
                    break;
                case 4:
                    uploadVehicleNameplate.setImageURI(resultUri);
                    ImageUtils.getRealPathFromUri(context, resultUri);
                    uploadVehicleNameplatePath = resultUri.toString();
                    break;
            }
        }
    }

    /**
     * Cropped file URIs per slot, set from the crop result.
     */
    private String uploadPhotosPath1, uploadPhotosPath2, uploadCertificatePath, uploadVehicleNameplatePath;

    /**
     * Crops into a new timestamp-named .jpg in the cache directory, allowing scale and rotate
     * gestures, with the toolbar and status bar in the app's red. The result returns to
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startUCrop(Uri sourceUri) {
        String destinationFileName = System.currentTimeMillis() + ".jpg";
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(this.getCacheDir(), destinationFileName)));
        // 设置UCrop界面
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.text_red));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.text_red));
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Resolves a URI to a file path: null gives null, no scheme or a file scheme gives the URI's
     * path, and a content URI gives the DATA column of the first row of a MediaStore query. Any
     * other scheme, an empty cursor or a missing column gives null, and the cursor is closed once
     * it has been read.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri)
            return null;
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme))
            data = uri.getPath();
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                    null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1)
                        data = cursor.getString(index);
                }
                cursor.close();
            }
        }
        return data;
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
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
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
