/*
 * Collects one vehicle's details and images and submits them to the server as a new vehicle. The
 * type, brand and model pickers load dictionary lists over HTTP and show them in drop-down popups,
 * and the model list is reloaded whenever a type is picked. Each of the four image slots runs a
 * fixed chain: slot tap, camera-or-gallery dialog, permission request, camera or gallery, uCrop,
 * upload, and then the handler, which shows the cropped image and records the server's image URLs.
 * Network callbacks only store their response and post a numbered message, and the handler does
 * the screen work; otherResultCode ties every step of the image chain to its slot. Submitting
 * checks the required choices and images, turns the filled price fields into price entries and
 * sends the whole bean as JSON.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.Button;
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

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.adapter.DicBrandAdapter;
import gsg.gpyh.excavatingmachinery.adapter.DicVehicleAdapter;
import gsg.gpyh.excavatingmachinery.adapter.DicVehicleModleAdapter;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.VehicleBean;
import gsg.gpyh.excavatingmachinery.dataresult.DicBrandResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.UploadImageResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleResult;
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
 * 新增车辆信息1
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views bound by ButterKnife in onCreate; they are null until bind runs, which is why all
     * listener setup happens afterwards in initData.
     */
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
    @BindView(R.id.upload_photos1)
    ImageView uploadPhotos1;
    @BindView(R.id.upload_photos2)
    ImageView uploadPhotos2;
    @BindView(R.id.upload_certificate)
    ImageView uploadCertificate;
    @BindView(R.id.upload_vehicle_nameplate)
    ImageView uploadVehicleNameplate;
    @BindView(R.id.license_plate_number)
    EditText licensePlateNumber;
    @BindView(R.id.starting_price)
    EditText startingPrice;
    @BindView(R.id.hour)
    EditText hour;
    @BindView(R.id.tan_ban)
    EditText tanBan;
    @BindView(R.id.previous_step)
    Button previousStep;
    @BindView(R.id.submit_for_review)
    Button submitForReview;
    private String lastMobile;
    private Context context;
    /**
     * Number of the image slot the current pick belongs to: 1 and 2 are the vehicle photos, 3 the
     * certificate and 4 the nameplate. It is set on the slot tap and read again for the request
     * codes and when the upload answers, so the handler uses whatever value is current at that
     * moment.
     */
    private int otherResultCode;
    /**
     * Filled by the handler from the dictionary responses; each popup's adapter reads one of these
     * lists and its item click indexes the same list with the clicked position.
     */
    private List<DicBrandResult.ResultDataBean> brandList = new ArrayList<>();
    private DicBrandResult dicBrandResult;
    private DicVehicleResult dicVehicleResult;
    private List<DicVehicleResult.ResultDataBean> dicVehicleList = new ArrayList<>();
    private List<VehicleBrandModelResult.ResultDataBean> dicVehicleModelList = new ArrayList<>();
    /**
     * Dictionary codes of the chosen type, brand and model. The bean carries these codes rather
     * than the shown names, except for the model, which sends both code and name.
     */
    private String dicVehicleCode;
    private String brandCode;
    private String dicVehicleModeCode;
    private UploadImageResult uploadImageResult;
    /**
     * String forms of the cropped image Uris, set only after an upload succeeds; submit uses them
     * only to check which slots are filled.
     */
    private String uploadVehicleNameplatePath;
    private String uploadCertificatePath;
    private String uploadPhotosPath1;
    private String uploadPhotosPath2;
    /**
     * Holds at most one record per image slot, keyed by its isOne value, because the handler only
     * adds a record when isHasType finds none; these records are the image list that gets
     * submitted.
     */
    private List<VehicleBean.AddVerhicleListBean> addVerhicleListBeanList = new ArrayList<>();
    private VehicleBrandModelResult vehicleBrandModelResult;
    private VehicleResult vehicleResult;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, the main thread; network callbacks post a code here and every view change
     * happens in handleMessage.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 1 brands loaded, 2 types loaded, 3 models loaded, 4 image uploaded, 7 vehicle
            // created.
            switch (msg.what) {
                case 1:
                    // Showing the popup from here means the first tap on the brand field opens it
                    // once the fetch has answered.
                    brandList = dicBrandResult.getResultData();
                    showPopWinDow(vehicleBrand);
                    break;
                case 2:
                    dicVehicleList = dicVehicleResult.getResultData();
                    showPopWinDow2(vehicleType);
                    break;
                case 3:
                    // Models are only stored; their popup opens when the user taps the model
                    // field.
                    dicVehicleModelList = vehicleBrandModelResult.getResultData();
                    break;
                case 4:
                    // Example: after a certificate pick otherResultCode is 3, so the cropped image
                    // appears in the certificate slot and a record with isOne and type both
                    // Certification is added, or overwritten if one exists.
                    if (uploadImageResult.getResultData() != null) {
                        UploadImageResult.ResultDataBean resultDataBean = uploadImageResult.getResultData();
                        switch (otherResultCode) {
                            case 1:
                                // resultUri was set in onActivityResult before the upload began,
                                // so it is the cropped file that was just sent.
                                uploadPhotos1.setImageURI(resultUri);
                                uploadPhotosPath1 = resultUri.toString();
                                // Both vehicle photos share the type VehiclePhote, so isOne holds
                                // the slot name to keep their records apart.
                                if (isHasType("uploadPhotosPath1")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("uploadPhotosPath1");
                                    addVerhicleListBeanList.get(nowHasPos).setType("VehiclePhote");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                } else {
                                    VehicleBean.AddVerhicleListBean bean = new VehicleBean.AddVerhicleListBean();
                                    bean.setIsOne("uploadPhotosPath1");
                                    bean.setType("VehiclePhote");
                                    bean.setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    bean.setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    bean.setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    bean.setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    bean.setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    bean.setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                    addVerhicleListBeanList.add(bean);
                                }
                                break;
                            case 2:
                                uploadPhotos2.setImageURI(resultUri);
                                uploadPhotosPath2 = resultUri.toString();
                                if (isHasType("uploadPhotosPath2")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("uploadPhotosPath2");
                                    addVerhicleListBeanList.get(nowHasPos).setType("VehiclePhote");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                } else {
                                    VehicleBean.AddVerhicleListBean bean = new VehicleBean.AddVerhicleListBean();
                                    bean.setIsOne("uploadPhotosPath2");
                                    bean.setType("VehiclePhote");
                                    bean.setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    bean.setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    bean.setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    bean.setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    bean.setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    bean.setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                    addVerhicleListBeanList.add(bean);
                                }
                                break;
                            case 3:
                                uploadCertificate.setImageURI(resultUri);
                                uploadCertificatePath = resultUri.toString();
                                if (isHasType("Certification")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("Certification");
                                    addVerhicleListBeanList.get(nowHasPos).setType("Certification");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                } else {
                                    VehicleBean.AddVerhicleListBean bean = new VehicleBean.AddVerhicleListBean();
                                    bean.setIsOne("Certification");
                                    bean.setType("Certification");
                                    bean.setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    bean.setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    bean.setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    bean.setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    bean.setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    bean.setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                    addVerhicleListBeanList.add(bean);
                                }
                                break;
                            case 4:
                                uploadVehicleNameplate.setImageURI(resultUri);
                                uploadVehicleNameplatePath = resultUri.toString();
                                if (isHasType("VehicleNameplate")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("VehicleNameplate");
                                    addVerhicleListBeanList.get(nowHasPos).setType("VehicleNameplate");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                } else {
                                    VehicleBean.AddVerhicleListBean bean = new VehicleBean.AddVerhicleListBean();
                                    bean.setIsOne("VehicleNameplate");
                                    bean.setType("VehicleNameplate");
                                    bean.setImgUrlOrigin(resultDataBean.getImgUrlOrigin());
                                    bean.setImgUrlHeightOrigin(resultDataBean.getImgUrlHeightOrigin());
                                    bean.setImgUrlWidthOrigin(resultDataBean.getImgUrlWidthOrigin());
                                    bean.setImgUrlThumb(resultDataBean.getImgUrlThumb());
                                    bean.setImgUrlHeightThumb(resultDataBean.getImgUrlHeightThumb());
                                    bean.setImgUrlWidthThumb(resultDataBean.getImgUrlWidthThumb());
                                    addVerhicleListBeanList.add(bean);
                                }
                                break;
                        }
                    }
                    break;
                case 7:
                    // Posted only when createVehicle gets a response whose resultData is not null.
                    showToast("创建成功");
                    finish();
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_car);
        // Binding must come before initData, which sets listeners on the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        context = this;
        lastMobile = SharedPreferencesHelper.getInstance().getString("lastMobile", "");
        back.setOnClickListener(this);
        uploadPhotos1.setOnClickListener(this);
        uploadPhotos2.setOnClickListener(this);
        uploadCertificate.setOnClickListener(this);
        uploadVehicleNameplate.setOnClickListener(this);
        previousStep.setOnClickListener(this);
        submitForReview.setOnClickListener(this);
        vehicleType.setOnClickListener(this);
        vehicleModel.setOnClickListener(this);
        vehicleBrand.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.previous_step:
                // The caller gets a successful result even when the user goes back.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            // A slot tap only records the slot number and opens the source dialog; the rest of the
            // chain continues in permissionGrant and onActivityResult.
            case R.id.upload_photos1:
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
            case R.id.vehicle_type:
                // The type list is fetched on the first tap and cached in dicVehicleResult; the
                // popup then opens from the handler. Later taps reuse the cache without a request.
                if (dicVehicleResult == null) {
                    getDicVehicle();
                } else {
                    showPopWinDow2(vehicleType);
                }
                break;
            case R.id.vehicle_model:
                // Models depend on the chosen type, so this field stays blocked until a type name
                // is shown.
                if (TextUtils.isEmpty(vehicleType.getText().toString())) {
                    ToastUtil.showText(context, "请先选择车辆类型！");
                    return;
                }
                // The list shown is whatever the last model request for the chosen type has
                // delivered.
                showPopWinDow3(vehicleModel);
                break;
            case R.id.vehicle_brand:
                if (dicBrandResult == null) {
                    dicBrand();
                } else {
                    showPopWinDow(vehicleBrand);
                }
                break;
            case R.id.submit_for_review:
                // Checks run in order and stop at the first failure with a toast; one of the two
                // photos and one of certificate or nameplate is enough to pass.
                if (TextUtils.isEmpty(vehicleType.getText().toString())) {
                    ToastUtil.showText(context, "请选择车辆类型！");
                    return;
                } else if (TextUtils.isEmpty(vehicleModel.getText().toString())) {
                    ToastUtil.showText(context, "请选择车辆型号！");
                    return;
                } else if (TextUtils.isEmpty(vehicleBrand.getText().toString())) {
                    ToastUtil.showText(context, "请选择车辆品牌！");
                    return;
                } else if (TextUtils.isEmpty(uploadPhotosPath1) && TextUtils.isEmpty(uploadPhotosPath2)) {
                    ToastUtil.showText(context, "请上传车辆照片！");
                    return;
                } else if (TextUtils.isEmpty(uploadCertificatePath) && TextUtils.isEmpty(uploadVehicleNameplatePath)) {
                    ToastUtil.showText(context, "请上传车辆合格证或车辆铭牌！");
                    return;
                } else {
                    VehicleBean vehicleBean = new VehicleBean();
                    // User and company codes and the driver name come from preferences, with an
                    // empty string when a key is absent.
                    vehicleBean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                    vehicleBean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                    vehicleBean.setModel(dicVehicleModeCode);
                    vehicleBean.setModelDesc(vehicleModel.getText().toString());
                    vehicleBean.setDriverName(SharedPreferencesHelper.getInstance().getString("realName", ""));
                    // The plate number is sent exactly as typed; no check above looks at it.
                    vehicleBean.setLicenseNumber(licensePlateNumber.getText().toString());
                    vehicleBean.setBrand(brandCode);
                    vehicleBean.setType(dicVehicleCode);
                    vehicleBean.setAddVerhicleList(addVerhicleListBeanList);
                    // Each non-empty price field adds one entry. Example: starting price 300 with
                    // the other two fields empty gives a single entry of 300.0 with type
                    // InitPrice.
                    List<VehicleBean.AddVerhicleExpectPriceListBean> addVerhicleExpectPriceListBeanList = new ArrayList<>();
                    // A non-numeric entry throws, and then nothing is submitted: the toast asks for
                    // a correct price.
                    try {
                        if (!TextUtils.isEmpty(startingPrice.getText().toString())) {
                            VehicleBean.AddVerhicleExpectPriceListBean addVerhicleExpectPriceListBean = new VehicleBean.AddVerhicleExpectPriceListBean();
                            addVerhicleExpectPriceListBean.setExceptprice(Double.parseDouble(startingPrice.getText().toString()));
                            addVerhicleExpectPriceListBean.setExceptpricetype("InitPrice");
                            addVerhicleExpectPriceListBeanList.add(addVerhicleExpectPriceListBean);
                        }
                        if (!TextUtils.isEmpty(hour.getText().toString())) {
                            VehicleBean.AddVerhicleExpectPriceListBean addVerhicleExpectPriceListBean = new VehicleBean.AddVerhicleExpectPriceListBean();
                            addVerhicleExpectPriceListBean.setExceptprice(Double.parseDouble(hour.getText().toString()));
                            addVerhicleExpectPriceListBean.setExceptpricetype("Hours");
                            addVerhicleExpectPriceListBeanList.add(addVerhicleExpectPriceListBean);
                        }
                        if (!TextUtils.isEmpty(tanBan.getText().toString())) {
                            VehicleBean.AddVerhicleExpectPriceListBean addVerhicleExpectPriceListBean = new VehicleBean.AddVerhicleExpectPriceListBean();
                            addVerhicleExpectPriceListBean.setExceptprice(Double.parseDouble(tanBan.getText().toString()));
                            addVerhicleExpectPriceListBean.setExceptpricetype("MachineTeam");
                            addVerhicleExpectPriceListBeanList.add(addVerhicleExpectPriceListBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showText(context, "请输入正确的价格！");
                        return;
                    }
                    // The list is attached even when empty, so a bean with no price fields still
                    // carries an empty price list.
                    vehicleBean.setAddVerhicleExpectPriceList(addVerhicleExpectPriceListBeanList);

                    createVehicle(vehicleBean);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Brand drop-down: a list popup as wide as the anchor field and 360 pixels tall, shown just
     * below it; picking a row shows its name and keeps its code in brandCode.
     */
    private void showPopWinDow(TextView tv) {
        View popView = View.inflate(context, R.layout.pop_chooseline, null);
        final PopupWindow popupWindow = new PopupWindow(popView, tv.getWidth(), 360);
        ListView listView = popView.findViewById(R.id.listline);
        DicBrandAdapter brandAdapter = new DicBrandAdapter(context, brandList);
        listView.setAdapter(brandAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            tv.setText(brandList.get(position).getDictName());
            brandCode = brandList.get(position).getDictCode();
            popupWindow.dismiss();
        });
        popupWindow.setContentView(popView);
        // Outside touches, focus and a background drawable together let a tap outside the popup
        // close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.que_grey_little));
        popupWindow.showAsDropDown(tv);
    }

    /**
     * Type drop-down, built the same way as the brand popup.
     */
    private void showPopWinDow2(TextView tv) {
        View popView = View.inflate(context, R.layout.pop_chooseline, null);
        final PopupWindow popupWindow = new PopupWindow(popView, tv.getWidth(), 360);
        ListView listView = popView.findViewById(R.id.listline);
        DicVehicleAdapter dicVehicleAdapter = new DicVehicleAdapter(context, dicVehicleList);
        listView.setAdapter(dicVehicleAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            tv.setText(dicVehicleList.get(position).getDictName());
            // A new type makes the old model invalid, so the model text and list are cleared and
            // the model list is reloaded for this type.
            vehicleModel.setText("");
            // The model request is started for the newly picked code; until it answers,
            // dicVehicleModelList stays the empty list set just below.
            dicVehicleCode = dicVehicleList.get(position).getDictCode();
            dicVehicleModelList = new ArrayList<>();
            getDicVehicleModel(dicVehicleCode);
            popupWindow.dismiss();
        });

        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.que_grey_little));
        popupWindow.showAsDropDown(tv);
    }

    /**
     * Model drop-down over dicVehicleModelList; if the model request has not answered yet this is
     * the empty list set on type selection, so the popup shows no rows.
     */
    private void showPopWinDow3(TextView tv) {
        View popView = View.inflate(context, R.layout.pop_chooseline, null);
        final PopupWindow popupWindow = new PopupWindow(popView, tv.getWidth(), 360);
        ListView listView = popView.findViewById(R.id.listline);
        DicVehicleModleAdapter adapter = new DicVehicleModleAdapter(context, dicVehicleModelList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            tv.setText(dicVehicleModelList.get(position).getModelname());
            dicVehicleModeCode = dicVehicleModelList.get(position).getModel();
            popupWindow.dismiss();
        });

        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.que_grey_little));
        popupWindow.showAsDropDown(tv);
    }

    /**
     * Fetches the type dictionary and posts code 2 when it has data. The response is stored before
     * that check, so a reply without data still stops later taps from fetching again, while a
     * failure leaves the field null and the next tap retries.
     */
    private void getDicVehicle() {
        RequestParams paramsGet = new RequestParams();
        HttpRequest.getDicVehicle(paramsGet, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dicVehicleResult = ((DicVehicleResult) responseObj);
                if (dicVehicleResult.getResultData() != null) {
                    handler.sendEmptyMessage(2);
                }

            }

            @Override
            public void onFailure(OkHttpException failuer) {


            }
        });
    }

    private void getDicVehicleModel(String dicVehicleCode) {
        RequestParams paramsGet = new RequestParams();
        // Asks for page 1 with up to 200 models of the given type.
        paramsGet.put("type", dicVehicleCode);
        paramsGet.put("currentPage", "1");
        paramsGet.put("pageSize", "200");
        HttpRequest.VehicleBrandModel(paramsGet, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                vehicleBrandModelResult = ((VehicleBrandModelResult) responseObj);
                // The response is posted whenever it is not null, and its resultData then replaces
                // dicVehicleModelList in the handler.
                if (vehicleBrandModelResult != null) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {


            }
        });
    }

    /**
     * Same pattern as getDicVehicle for the brand dictionary, posting code 1; a failure leaves
     * dicBrandResult null so the next tap retries.
     */
    public void dicBrand() {
        RequestParams paramsGet = new RequestParams();
        HttpRequest.dicBrand(paramsGet, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dicBrandResult = ((DicBrandResult) responseObj);
                if (dicBrandResult.getResultData() != null) {
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onFailure(OkHttpException failuer) {


            }
        });
    }


    /**
     * Uploads the single cropped file. The server's image URLs and sizes come back in
     * uploadImageResult, which the handler reads under code 4.
     */
    private void uploadImage(List<File> fileList) {
        RequestParams params = new RequestParams();

        showLoading();
        HttpRequest.uploadImage(params, fileList, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                uploadImageResult = ((UploadImageResult) responseObj);
                if (uploadImageResult != null) {
                    handler.sendEmptyMessage(4);
                }
                // The loading indicator is cleared on both the success and the failure path, after
                // the message is posted.
                clearLoading();

            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // A failed upload shows the server's message and leaves the slot and its record
                // unchanged.
                showToast(failuer.getEmsg());
                clearLoading();
            }
        });
    }
    public void createVehicle(VehicleBean vehicleBean) {
        // The bean, including its image and price lists, is serialised by Gson into the JSON body.
        String json = new Gson().toJson(vehicleBean);
        HttpRequest.createVehicle(json, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {

                vehicleResult = ((VehicleResult) responseObj);
                // Only a response with data finishes the screen; otherwise nothing visible
                // happens.
                if (vehicleResult.getResultData() != null) {
                    handler.sendEmptyMessage(7);
                }

            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // A failure shows the server's message and leaves the screen open, so the user can
                // submit again.
                showToast(failuer.getEmsg());

            }
        });
    }
    /**
     * Index set by isHasType; it is meaningful only right after isHasType returns true.
     */
    private int nowHasPos;

    /**
     * Linear search for the first record whose isOne equals type; on a hit the index is left in
     * nowHasPos for the caller. Example: after photo 1 has been uploaded once it sits at index 0,
     * so a second upload of photo 1 returns true with nowHasPos 0 and that record is overwritten.
     */
    private boolean isHasType(String type) {
        for (int i = 0; i < addVerhicleListBeanList.size(); i++) {
            if (type.equals(addVerhicleListBeanList.get(i).getIsOne())) {
                nowHasPos = i;
                return true;
            }
        }
        return false;
    }

    /**
     * currentImageFile is where the camera writes, cameraUri is the Uri handed to the camera, and
     * resultUri is the crop output that is uploaded and then shown.
     */
    private File currentImageFile = null;
    private Uri cameraUri;
    private Uri resultUri;

    //相机权限
    private void pictureForCamera() {
        // Camera and gallery ask for the same three permissions; only the request code differs,
        // and permissionGrant maps 1 to the camera and 2 to the gallery.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        requestPermission(perms, 1);
    }

    //相册权限
    private void pictureForVanGogh() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        requestPermission(perms, 2);
    }

    /**
     * Item 0 leads to the camera and item 1 to the gallery, each through a permission request
     * first; cancel just closes the dialog.
     */
    private void showPhotos() {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        String[] items = {"拍照", "相册"};
        dialog.setItems(items, (dialog1, which) -> {
            switch (which) {
                case 0:
                    pictureForCamera();
                    break;
                case 1:
                    pictureForVanGogh();
                    break;
            }
        });
        dialog.setNegativeButton("取消", (dialog12, which) -> dialog12.dismiss());
        dialog.show();
    }

    //打开相册
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The request code is the slot number plus 100, so slot 2 gives 102, which
        // onActivityResult sends down the gallery branch.
        startActivityForResult(intent, otherResultCode + 100);
    }

    //打开相机
    private void openCamera() {

        // The file goes in the app's own external pictures folder and is named by the current time
        // in milliseconds.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //创建File对象，用于储存拍摄后的图片
            currentImageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");

        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7 a file Uri may not be handed to another app, so a FileProvider content
        // Uri with read and write grants is used there; older versions take the file Uri directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", currentImageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(currentImageFile);
        }
        // With EXTRA_OUTPUT the camera writes the full image to cameraUri, so the result intent is
        // not read later; the 200-based request code marks this as a camera result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, otherResultCode + 200);
    }


    @Override
    public void permissionGrant(boolean requestSuccess, int requestCode) {
        super.permissionGrant(requestSuccess, requestCode);
        // A refused permission ends the chain with nothing opened.
        if (!requestSuccess) {
            return;
        }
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
        // Cancelled picks, photos and crops all stop here, leaving the slot as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
            case 102:
            case 103:
            case 104:
                if (data != null) {
                    // The gallery returns the chosen image's Uri in the intent data.
                    Uri uri = data.getData();
                    // MIUI gallery URIs are turned into a media store content URI before cropping
                    if (uri.toString().contains("com.miui.gallery.open")) {
                        uri = getImageContentUri(context, new File(getRealFilePath(context, uri)));
                    }
                    // Both the gallery path and the camera path go through cropping, whose result
                    // returns with UCrop.REQUEST_CROP.
                    startUCrop(uri);
                }
                break;
            // Camera results carry no Uri of their own; the image is read back from cameraUri,
            // which openCamera set.
            case 201:
            case 202:
            case 203:
            case 204:
                //拍照之后，利用Uri通过权限读取图片即可
                if (cameraUri.toString().contains("com.miui.gallery.open")) {
                    cameraUri = getImageContentUri(context, new File(getRealFilePath(context, cameraUri)));
                }
                startUCrop(cameraUri);
                break;
            // The crop started by uCrop.start(this) returns here. resultUri must be set
            // before the upload because the handler shows it in the slot.
            case UCrop.REQUEST_CROP:
                // The output is the file Uri passed in startUCrop, so converting it through
                // java.net.URI recovers the cache file that is uploaded.
                resultUri = UCrop.getOutput(data);
                List<File> fileList = new ArrayList<>();
                File file = null;
                try {
                    file = new File(new URI(resultUri.toString()));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                fileList.add(file);
                uploadImage(fileList);
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪
     *
     * @param uri
     */
    private void startUCrop(Uri uri) {
        //设置目标路径已时间命名的图片
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")));
        // The crop output goes to a new cache file named by the current time; the options set the
        // gestures for the crop screen's three tabs and colour its toolbar and status bar.
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.text_red));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.text_red));
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Maps a Uri to a file path: null for a null Uri, the Uri's path when there is no scheme or a
     * file scheme, the DATA column of the first row for a content Uri, and null for any other
     * scheme or when the query finds no row.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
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
     * Looks up the media store row whose DATA equals the file's absolute path and returns its
     * content Uri under the base Uri shown below.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        // Example: a row with id 42 gives the base Uri with 42 appended as the last path segment.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no matching row, an existing file is inserted as a new media row and that row's
            // Uri is returned; a missing file gives null.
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
