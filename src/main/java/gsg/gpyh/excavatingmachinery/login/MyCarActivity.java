/*
 * Collects a vehicle's type, model, brand, plate number, up to four photos and up to three
 * expected prices, then submits them to the server through a chain of requests. The type and brand
 * lists are fetched on first tap and shown in drop-down popups, and choosing a type clears the
 * model and fetches the models for that type. Each photo slot sets otherResultCode, then goes
 * through a permission request, the camera or gallery, a crop and an upload, and the result is
 * stored in addVerhicleListBeanList under that slot's tag. Submitting looks up the company user by
 * the saved mobile number, creates that user first when no driver entry is found, then creates the
 * vehicle and opens identity selection. Successful network responses reach handler as numbered
 * messages (1 to 7), and handler does the follow-up view and state work.
 */
package gsg.gpyh.excavatingmachinery.login;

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
import gsg.gpyh.excavatingmachinery.databean.CompanyUserBean;
import gsg.gpyh.excavatingmachinery.databean.VehicleBean;
import gsg.gpyh.excavatingmachinery.dataresult.CompanyUserResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicBrandResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectCompanyUserResult;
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
 * 添加车辆信息，添加成功以后进入身份选择页面。
 */

public class MyCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife fills these view fields during the bind call in onCreate, so they are null until
     * that call has run.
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
    @BindView(R.id.license_plate_number)
    EditText licensePlateNumber;
    @BindView(R.id.upload_vehicle_nameplate)
    ImageView uploadVehicleNameplate;
    @BindView(R.id.upload_photos1)
    ImageView uploadPhotos1;
    @BindView(R.id.upload_photos2)
    ImageView uploadPhotos2;
    @BindView(R.id.upload_certificate)
    ImageView uploadCertificate;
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
    /**
     * Names the photo slot being worked on: 1 and 2 are the vehicle photos, 3 is the certificate
     * and 4 is the nameplate. It is also added to 100 or 200 to form the gallery or camera request
     * code, and handler reads it again when an upload finishes.
     */
    private int otherResultCode;
    /**
     * These three lists back the popups. The handler replaces each one with the server's list, so
     * they are empty until the matching response arrives.
     */
    private List<DicBrandResult.ResultDataBean> brandList = new ArrayList<>();
    private List<DicVehicleResult.ResultDataBean> dicVehicleList = new ArrayList<>();
    private List<VehicleBrandModelResult.ResultDataBean> dicVehicleModelList = new ArrayList<>();
    /**
     * A null value here means the list was never fetched. onClick uses that to choose between
     * fetching and showing the popup directly.
     */
    private DicBrandResult dicBrandResult;
    private DicVehicleResult dicVehicleResult;
    private VehicleBrandModelResult vehicleBrandModelResult;
    /**
     * Dictionary codes picked in the popups and sent in the vehicle body. The text views hold only
     * the display names.
     */
    private String brandCode;
    private String dicVehicleCode;
    private String dicVehicleModeCode;
    /**
     * One upload record for each photo slot, keyed by its isOne tag. Re-uploading a slot
     * overwrites its record instead of adding a second one, and the whole list is sent with the
     * vehicle.
     */
    private List<VehicleBean.AddVerhicleListBean> addVerhicleListBeanList = new ArrayList<>();
    private UploadImageResult uploadImageResult;
    private VehicleResult vehicleResult;
    /**
     * Hold the cropped image's URI as text once its upload succeeds. The submit check only tests
     * photo paths 1 and 2 for emptiness.
     */
    private String uploadPhotosPath1;
    private String uploadPhotosPath2;
    private String uploadCertificatePath;
    private String uploadVehicleNameplatePath;
    //拍照的uri
    private Uri cameraUri;
    /**
     * Output URI of the last crop. It is shown in the slot's image view when the upload result is
     * handled.
     */
    private Uri resultUri;
    /**
     * Company user taken from the launching intent. It supplies the driver name and is the body
     * sent when a company user has to be created.
     */
    private CompanyUserBean bean;
    private SelectCompanyUserResult selectCompanyUserResult;
    private CompanyUserResult companyUserResult;
    /**
     * Mobile number saved in shared preferences, defaulting to empty. It is used as the search key
     * when looking up the company user on submit.
     */
    private String lastMobile;
    private Context context;
    /**
     * Index of the matching entry, set as a side effect of isHasCode or isHasType. It is valid
     * only right after that method returns true.
     */
    private int nowPos;
    private int nowHasPos;

    /**
     * setContentView must run before ButterKnife.bind, which looks the views up in that layout,
     * and initData needs the bound views to attach listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_car);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The activity itself is the context for toasts, popups and content resolver queries.
        context = this;
        // Reads the company user from the launching intent under the key CompanyUserBean.
        bean = (CompanyUserBean) getIntent().getSerializableExtra("CompanyUserBean");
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

    /**
     * Routes every registered view to one switch on the view id. Validation and network work start
     * only from the submit, photo and dictionary cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The caller receives RESULT_OK both for back and for previous step.
            case R.id.back:
            case R.id.previous_step:
                //上一步
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.submit_for_review:
                //提交审核
                if (TextUtils.isEmpty(vehicleType.getText().toString())) {
                    ToastUtil.showText(context, "请选择车辆类型！");
                    return;
                }
                if (TextUtils.isEmpty(vehicleModel.getText().toString())) {
                    ToastUtil.showText(context, "请选择车辆型号！");
                    return;
                }
                if (TextUtils.isEmpty(vehicleBrand.getText().toString())) {
                    ToastUtil.showText(context, "请选择车辆品牌！");
                    return;
                }
                // Only one of the two vehicle photos is required: with only photo 2 uploaded,
                // uploadPhotosPath1 is empty but uploadPhotosPath2 is not, so the check passes.
                if (TextUtils.isEmpty(uploadPhotosPath1) && TextUtils.isEmpty(uploadPhotosPath2)) {
                    ToastUtil.showText(context, "请上传车辆照片！");
                    return;
                }
                // Starts the submit chain: user lookup (message 6), then either vehicle creation
                // or user creation (message 5), then the vehicle request (message 7).
                SelectCompanyUser();
                break;
            case R.id.upload_certificate:
                //车辆合格证
                otherResultCode = 3;
                showPhotos();
                break;
            case R.id.upload_photos1:
                //车辆照片1
                otherResultCode = 1;
                showPhotos();
                break;
            case R.id.upload_photos2:
                //车辆照片2
                otherResultCode = 2;
                showPhotos();
                break;
            case R.id.upload_vehicle_nameplate:
                //车辆铭牌
                otherResultCode = 4;
                showPhotos();
                break;
            case R.id.vehicle_brand:
                //品牌
                if (dicBrandResult == null)
                    dicBrand();
                else
                    showPopWinDow(vehicleBrand);
                break;
            case R.id.vehicle_model:
                //型号
                if (TextUtils.isEmpty(vehicleType.getText().toString())) {
                    ToastUtil.showText(context, "请先选择车辆类型！");
                    return;
                }
                // Shows whatever dicVehicleModelList holds right now. If the model request for the
                // current type has not returned yet, this can still be the earlier list or empty.
                showPopWinDow3(vehicleModel);
                break;
            case R.id.vehicle_type:
                //车辆类型
                if (dicVehicleResult == null)
                    getDicVehicle();
                else
                    showPopWinDow2(vehicleType);
                break;
        }
    }

    private void showPopWinDow(final TextView anchor) {
        // Builds a list popup as wide as the tapped field and 360 pixels high, placed just below
        // it. Being focusable and touchable outside, it closes when the user taps outside it.
        View popView = View.inflate(context, R.layout.pop_chooseline, null);
        final PopupWindow popupWindow = new PopupWindow(popView, anchor.getWidth(), 360);
        ListView lv = (ListView) popView.findViewById(R.id.listline);
        lv.setAdapter(new DicBrandAdapter(context, brandList));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The visible name goes into the field and the dictionary code into brandCode,
                // which is what the vehicle body sends.
                anchor.setText(brandList.get(position).getDictName());
                brandCode = brandList.get(position).getDictCode();
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.que_grey_little));
        popupWindow.showAsDropDown(anchor);
    }


    private void showPopWinDow2(final TextView anchor) {
        View popView = View.inflate(context, R.layout.pop_chooseline, null);
        final PopupWindow popupWindow = new PopupWindow(popView, anchor.getWidth(), 360);
        ListView lv = (ListView) popView.findViewById(R.id.listline);
        // Works like the brand popup, but a type pick also resets the dependent model choice.
        lv.setAdapter(new DicVehicleAdapter(context, dicVehicleList));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                anchor.setText(dicVehicleList.get(position).getDictName());
                // The model text is cleared so that a model from the previous type cannot pass the
                // submit check. dicVehicleModeCode keeps its old value until a new model is
                // picked.
                vehicleModel.setText("");
                dicVehicleCode = dicVehicleList.get(position).getDictCode();
                // Fetches the models for the new type. Message 3 only stores them, and the model
                // popup opens on the next tap of the model field.
                getDicVehicleModel(dicVehicleCode);
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.que_grey_little));
        popupWindow.showAsDropDown(anchor);
    }

    private void showPopWinDow3(final TextView anchor) {
        View popView = View.inflate(context, R.layout.pop_chooseline, null);
        final PopupWindow popupWindow = new PopupWindow(popView, anchor.getWidth(), 360);
        ListView lv = (ListView) popView.findViewById(R.id.listline);
        lv.setAdapter(new DicVehicleModleAdapter(context, dicVehicleModelList));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model popup shows getModelname and stores getModel as the code sent in the
                // vehicle body.
                anchor.setText(dicVehicleModelList.get(position).getModelname());
                dicVehicleModeCode = dicVehicleModelList.get(position).getModel();
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.que_grey_little));
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 获取车辆类型
     */
    private void getDicVehicle() {
        // Fetches the vehicle type dictionary with no parameters. When the response carries no
        // data, or the request fails, nothing is posted and no popup appears.
        RequestParams params = new RequestParams();
        HttpRequest.getDicVehicle(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // The result is stored even when its data is null, so later taps on the type field
                // skip the fetch and open the popup over the current dicVehicleList.
                dicVehicleResult = (DicVehicleResult) responseObj;
                if (dicVehicleResult.getResultData() != null)
                    handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * 车辆型号
     */
    private void getDicVehicleModel(String type) {
        RequestParams params = new RequestParams();
        // Asks for page 1 with a page size of 200, so at most the first 200 models of the type are
        // loaded.
        params.put("type", type);
        params.put("currentPage", "1");
        params.put("pageSize", "200");
        HttpRequest.VehicleBrandModel(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                vehicleBrandModelResult = (VehicleBrandModelResult) responseObj;
                // Only a null response object is filtered out here. A response with null data
                // still posts message 3, which puts that null into dicVehicleModelList.
                if (vehicleBrandModelResult != null)
                    handler.sendEmptyMessage(3);
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * 车辆品牌
     */
    public void dicBrand() {
        // Fetches the brand dictionary. A response with data posts message 1, which fills
        // brandList and opens the brand popup.
        RequestParams params = new RequestParams();
        HttpRequest.dicBrand(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dicBrandResult = (DicBrandResult) responseObj;
                if (dicBrandResult.getResultData() != null)
                    handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }

    /**
     * A Handler made with the no-argument constructor is tied to the looper of the thread that
     * creates it, here the activity's thread. Posting messages to it therefore moves the follow-up
     * work from the network callbacks onto that thread, where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 (brand list ready) and message 2 (type list ready) store the list
                    // and open the popup under the tapped field, finishing the first tap.
                    brandList = dicBrandResult.getResultData();
                    showPopWinDow(vehicleBrand);
                    break;
                case 2:
                    dicVehicleList = dicVehicleResult.getResultData();
                    showPopWinDow2(vehicleType);
                    break;
                case 3:
                    // Message 3 only stores the models and shows no popup.
                    dicVehicleModelList = vehicleBrandModelResult.getResultData();
                    break;
                case 4:
                    // Message 4 (upload finished): the slot is taken from otherResultCode as it is
                    // when the message is handled. The server's origin and thumbnail URLs and
                    // sizes are copied into that slot's record.
                    if (uploadImageResult.getResultData() != null) {
                        UploadImageResult.ResultDataBean bean = uploadImageResult.getResultData();
                        switch (otherResultCode) {
                            case 1:
                                //车辆照片1
                                uploadPhotos1.setImageURI(resultUri);
                                uploadPhotosPath1 = resultUri.toString();
                                // isHasType sets nowHasPos when it finds the tag. Example: a
                                // second upload to photo 1 finds the record at index 0 and
                                // overwrites it there, so the list length stays the same.
                                if (isHasType("uploadPhotosPath1")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("uploadPhotosPath1");
                                    addVerhicleListBeanList.get(nowHasPos).setType("VehiclePhote");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(bean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(bean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(bean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(bean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(bean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(bean.getImgUrlWidthThumb());
                                } else {
                                    // First upload to this slot: a new record tagged
                                    // uploadPhotosPath1 with type VehiclePhote is appended to the
                                    // list.
                                    VehicleBean.AddVerhicleListBean bean1 = new VehicleBean.AddVerhicleListBean();
                                    bean1.setIsOne("uploadPhotosPath1");
                                    bean1.setType("VehiclePhote");
                                    bean1.setImgUrlOrigin(bean.getImgUrlOrigin());
                                    bean1.setImgUrlHeightOrigin(bean.getImgUrlHeightOrigin());
                                    bean1.setImgUrlWidthOrigin(bean.getImgUrlWidthOrigin());
                                    bean1.setImgUrlThumb(bean.getImgUrlThumb());
                                    bean1.setImgUrlHeightThumb(bean.getImgUrlHeightThumb());
                                    bean1.setImgUrlWidthThumb(bean.getImgUrlWidthThumb());
                                    addVerhicleListBeanList.add(bean1);
                                }
                                break;
                            case 2:
                                //车辆照片2
                                uploadPhotos2.setImageURI(resultUri);
                                uploadPhotosPath2 = resultUri.toString();
                                // Photo 2 uses its own isOne tag, so both photos can sit in the
                                // list at once while sharing the type VehiclePhote.
                                if (isHasType("uploadPhotosPath2")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("uploadPhotosPath2");
                                    addVerhicleListBeanList.get(nowHasPos).setType("VehiclePhote");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(bean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(bean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(bean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(bean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(bean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(bean.getImgUrlWidthThumb());
                                } else {
                                    VehicleBean.AddVerhicleListBean bean1 = new VehicleBean.AddVerhicleListBean();
                                    bean1.setIsOne("uploadPhotosPath2");
                                    bean1.setType("VehiclePhote");
                                    bean1.setImgUrlOrigin(bean.getImgUrlOrigin());
                                    bean1.setImgUrlHeightOrigin(bean.getImgUrlHeightOrigin());
                                    bean1.setImgUrlWidthOrigin(bean.getImgUrlWidthOrigin());
                                    bean1.setImgUrlThumb(bean.getImgUrlThumb());
                                    bean1.setImgUrlHeightThumb(bean.getImgUrlHeightThumb());
                                    bean1.setImgUrlWidthThumb(bean.getImgUrlWidthThumb());
                                    addVerhicleListBeanList.add(bean1);
                                }
                                break;
                            case 3:
                                //车辆合格证
                                uploadCertificate.setImageURI(resultUri);
                                uploadCertificatePath = resultUri.toString();
                                // The certificate record uses Certification as both its isOne tag
                                // and its type, and the same rule applies to the nameplate below.
                                if (isHasType("Certification")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("Certification");
                                    addVerhicleListBeanList.get(nowHasPos).setType("Certification");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(bean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(bean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(bean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(bean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(bean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(bean.getImgUrlWidthThumb());
                                } else {
                                    VehicleBean.AddVerhicleListBean bean1 = new VehicleBean.AddVerhicleListBean();
                                    bean1.setIsOne("Certification");
                                    bean1.setType("Certification");
                                    bean1.setImgUrlOrigin(bean.getImgUrlOrigin());
                                    bean1.setImgUrlHeightOrigin(bean.getImgUrlHeightOrigin());
                                    bean1.setImgUrlWidthOrigin(bean.getImgUrlWidthOrigin());
                                    bean1.setImgUrlThumb(bean.getImgUrlThumb());
                                    bean1.setImgUrlHeightThumb(bean.getImgUrlHeightThumb());
                                    bean1.setImgUrlWidthThumb(bean.getImgUrlWidthThumb());
                                    addVerhicleListBeanList.add(bean1);
                                }
                                break;
                            case 4:
                                //车辆铭牌
                                uploadVehicleNameplate.setImageURI(resultUri);
                                uploadVehicleNameplatePath = resultUri.toString();
                                // Nameplate slot (code 4): the record is tagged and typed
                                // VehicleNameplate and follows the same replace-or-append rule.
                                if (isHasType("VehicleNameplate")) {
                                    addVerhicleListBeanList.get(nowHasPos).setIsOne("VehicleNameplate");
                                    addVerhicleListBeanList.get(nowHasPos).setType("VehicleNameplate");
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlOrigin(bean.getImgUrlOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightOrigin(bean.getImgUrlHeightOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthOrigin(bean.getImgUrlWidthOrigin());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlThumb(bean.getImgUrlThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlHeightThumb(bean.getImgUrlHeightThumb());
                                    addVerhicleListBeanList.get(nowHasPos).setImgUrlWidthThumb(bean.getImgUrlWidthThumb());
                                } else {
                                    VehicleBean.AddVerhicleListBean bean1 = new VehicleBean.AddVerhicleListBean();
                                    bean1.setIsOne("VehicleNameplate");
                                    bean1.setType("VehicleNameplate");
                                    bean1.setImgUrlOrigin(bean.getImgUrlOrigin());
                                    bean1.setImgUrlHeightOrigin(bean.getImgUrlHeightOrigin());
                                    bean1.setImgUrlWidthOrigin(bean.getImgUrlWidthOrigin());
                                    bean1.setImgUrlThumb(bean.getImgUrlThumb());
                                    bean1.setImgUrlHeightThumb(bean.getImgUrlHeightThumb());
                                    bean1.setImgUrlWidthThumb(bean.getImgUrlWidthThumb());
                                    addVerhicleListBeanList.add(bean1);
                                }
                                break;
                        }
                    }

                    break;
                case 5:
                    // Message 5 (company user created): the new user's unique code becomes the
                    // vehicle's owner, and the rest of the body comes from the current form fields
                    // and picked codes.
                    String uniqueCode = selectCompanyUserResult.getResultData().getUniqueCode();
                    final VehicleBean vehicleBean = new VehicleBean();
                    // The company code is read from shared preferences and defaults to empty when
                    // it was never saved.
                    vehicleBean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                    vehicleBean.setCompanyUserUniqueCode(uniqueCode);
                    vehicleBean.setModel(dicVehicleModeCode);
                    vehicleBean.setModelDesc(vehicleModel.getText().toString());
                    // Assumes bean was passed in the intent, because the driver name is read from
                    // it.
                    vehicleBean.setDriverName(bean.getRealName());
                    vehicleBean.setLicenseNumber(licensePlateNumber.getText().toString());
                    vehicleBean.setBrand(brandCode);
                    vehicleBean.setType(dicVehicleCode);
                    vehicleBean.setAddVerhicleList(addVerhicleListBeanList);
                    List<VehicleBean.AddVerhicleExpectPriceListBean> addVerhicleExpectPriceList = new ArrayList<>();
                    // Empty fields add no entry, so the list holds 0 to 3 prices tagged InitPrice,
                    // Hours and MachineTeam. A value that Double.parseDouble rejects throws inside
                    // the try, and then nothing is submitted: the toast asks for a correct price.
                    try {
                        if (!TextUtils.isEmpty(startingPrice.getText().toString())) {
                            VehicleBean.AddVerhicleExpectPriceListBean bean2 = new VehicleBean.AddVerhicleExpectPriceListBean();
                            bean2.setExceptprice(Double.parseDouble(startingPrice.getText().toString()));
                            bean2.setExceptpricetype("InitPrice");
                            addVerhicleExpectPriceList.add(bean2);
                        }
                        if (!TextUtils.isEmpty(hour.getText().toString())) {
                            VehicleBean.AddVerhicleExpectPriceListBean bean2 = new VehicleBean.AddVerhicleExpectPriceListBean();
                            bean2.setExceptprice(Double.parseDouble(hour.getText().toString()));
                            bean2.setExceptpricetype("Hours");
                            addVerhicleExpectPriceList.add(bean2);
                        }
                        if (!TextUtils.isEmpty(tanBan.getText().toString())) {
                            VehicleBean.AddVerhicleExpectPriceListBean bean2 = new VehicleBean.AddVerhicleExpectPriceListBean();
                            bean2.setExceptprice(Double.parseDouble(tanBan.getText().toString()));
                            bean2.setExceptpricetype("MachineTeam");
                            addVerhicleExpectPriceList.add(bean2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showText(context, "请输入正确的价格！");
                        return;
                    }
                    vehicleBean.setAddVerhicleExpectPriceList(addVerhicleExpectPriceList);
                    createVehicle(vehicleBean);

                    break;
                case 6:
                    // Message 6 (user lookup finished): when an entry with dictCode DriverCode
                    // exists, the vehicle is created for that user at once; otherwise a company
                    // user is created first and message 5 continues the chain.
                    if (companyUserResult.getResultData() != null && companyUserResult.getResultData().size() > 0) {
                        // isHasCode sets nowPos, and the next line reads it to pick the matching
                        // user's unique code.
                        if (isHasCode()) {//已经有了该数据
                            final VehicleBean vehicleBean2 = new VehicleBean();
                            vehicleBean2.setCompanyUserUniqueCode(companyUserResult.getResultData().get(nowPos).getUniqueCode());
                            vehicleBean2.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                            vehicleBean2.setModel(dicVehicleModeCode);
                            vehicleBean2.setModelDesc(vehicleModel.getText().toString());
                            vehicleBean2.setDriverName(bean.getRealName());
                            vehicleBean2.setLicenseNumber(licensePlateNumber.getText().toString());
                            vehicleBean2.setBrand(brandCode);
                            vehicleBean2.setType(dicVehicleCode);
                            vehicleBean2.setAddVerhicleList(addVerhicleListBeanList);
                            List<VehicleBean.AddVerhicleExpectPriceListBean> addVerhicleExpectPriceList2 = new ArrayList<>();
                            // Same price parsing as in message 5, so both paths send the same
                            // price list for the same input.
                            try {
                                if (!TextUtils.isEmpty(startingPrice.getText().toString())) {
                                    VehicleBean.AddVerhicleExpectPriceListBean bean2 = new VehicleBean.AddVerhicleExpectPriceListBean();
                                    bean2.setExceptprice(Double.parseDouble(startingPrice.getText().toString()));
                                    bean2.setExceptpricetype("InitPrice");
                                    addVerhicleExpectPriceList2.add(bean2);
                                }
                                if (!TextUtils.isEmpty(hour.getText().toString())) {
                                    VehicleBean.AddVerhicleExpectPriceListBean bean2 = new VehicleBean.AddVerhicleExpectPriceListBean();
                                    bean2.setExceptprice(Double.parseDouble(hour.getText().toString()));
                                    bean2.setExceptpricetype("Hours");
                                    addVerhicleExpectPriceList2.add(bean2);
                                }
                                if (!TextUtils.isEmpty(tanBan.getText().toString())) {
                                    VehicleBean.AddVerhicleExpectPriceListBean bean2 = new VehicleBean.AddVerhicleExpectPriceListBean();
                                    bean2.setExceptprice(Double.parseDouble(tanBan.getText().toString()));
                                    bean2.setExceptpricetype("MachineTeam");
                                    addVerhicleExpectPriceList2.add(bean2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showText(context, "请输入正确的价格！");
                                return;
                            }
                            vehicleBean2.setAddVerhicleExpectPriceList(addVerhicleExpectPriceList2);
                            createVehicle(vehicleBean2);
                        } else {//没有该数据
                            // Both the missing-driver-entry case and the empty-result case create
                            // the company user from the intent's bean.
                            CreateCompanyUser(bean);
                        }
                    } else {//没有该数据
                        CreateCompanyUser(bean);
                    }
                    break;
                case 7:
                    //创建成功
                    showToast("创建成功");
                    // logBean2 and CreateLog are not declared in this class, so they come from
                    // BaseActivity.
                    logBean2.setContent("从增加车辆页跳转至选择身份页");
                    CreateLog(logBean2);
                    removeALLActivity();
                    Intent intent = new Intent(context, ChooseIdentityActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Scans only the entries returned by the lookup, which asks for page 1 with a page size of 20.
     * The first entry whose dictCode is DriverCode wins and its index goes into nowPos.
     */
    private boolean isHasCode() {
        for (int i = 0; i < companyUserResult.getResultData().size(); i++) {
            if ("DriverCode".equals(companyUserResult.getResultData().get(i).getDictCode())) {
                nowPos = i;
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否含有该标识的
     */
    private boolean isHasType(String isOne) {
        // Linear search over the upload records by isOne tag. The first match sets nowHasPos and
        // returns true; false leaves nowHasPos at its previous value.
        for (int i = 0; i < addVerhicleListBeanList.size(); i++) {
            if (isOne.equals(addVerhicleListBeanList.get(i).getIsOne())) {
                nowHasPos = i;
                return true;
            }
        }
        return false;
    }

    //拍照
    private void pictureForCamera() {
        // Request code 1 routes the permission result to takePhoto in permissionGrant. The gallery
        // path below asks for the same three permissions with code 2.
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
    }

    //相册
    private void pictureForVanGogh() {
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
    }

    //上传图片的dialog
    private void showPhotos() {
        // Index 0 of the dialog starts the camera path and index 1 the gallery path, each behind
        // its permission request. Cancelling only closes the dialog, and otherResultCode keeps the
        // slot that was tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //0拍照，1相册
                switch (i) {
                    case 0:
                        pictureForCamera();
                        break;
                    case 1:
                        pictureForVanGogh();
                        break;
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    //打开相册
    private void pickFromGallery() {
        // The gallery request code is otherResultCode + 100, so slots 1 to 4 give 101 to 104.
        // Example: the certificate (3) returns as 103, which onActivityResult sends to the crop
        // step.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, otherResultCode + 100);
    }

    //打开相机
    private void takePhoto() {
        // The photo file goes into the app's external pictures directory, named by the current
        // millisecond time, and is created only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            currentImageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 (N) on, a content URI is needed to share the file. The authority is the
            // package name plus .provider, which must match a FileProvider declared for this app,
            // and the flags let the camera app write to the URI.
            cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", currentImageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(currentImageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Camera request codes are otherResultCode + 200 (201 to 204). The cameraUri field holds
        // the output location, because onActivityResult reads it back from there.
        startActivityForResult(intent, otherResultCode + 200);
    }

    /**
     * Target file of the current camera capture, set by takePhoto before the URI is built.
     */
    private File currentImageFile = null;

    /**
     * Codes 1 and 2 match the ones passed to requestPermission by pictureForCamera and
     * pictureForVanGogh. A denied request does nothing, so the picker simply does not open.
     */
    @Override
    public void permissionGrant(boolean result, int requestCode) {
        super.permissionGrant(result, requestCode);
        switch (requestCode) {
            case 1:
                if (result) {
                    takePhoto();
                }
                break;
            case 2:
                if (result) {
                    pickFromGallery();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result, from the gallery, the camera or the crop screen, stops
        // here, so the slot keeps its earlier image and record.
        if (resultCode != RESULT_OK)
            return;
        //相册返回
        if ((requestCode == 101 || requestCode == 102 || requestCode == 103 || requestCode == 104) && data != null) {
            Uri uri = data.getData();
            // A URI containing that gallery marker is turned into a file path and then back into a
            // media store content URI before cropping.
            if (uri.toString().contains("com.miui.gallery.open")) {
                uri = getImageContentUri(context, new File(getRealFilePath(context, uri)));
            }

            startUCrop(uri);
        }
        //相机返回
        if (requestCode == 201 || requestCode == 202 || requestCode == 203 || requestCode == 204) {
            if (cameraUri.toString().contains("com.miui.gallery.open")) {
                cameraUri = getImageContentUri(context, new File(getRealFilePath(context, cameraUri)));
            }
            startUCrop(cameraUri);
        }

        // The crop screen started by startUCrop returns here with UCrop.REQUEST_CROP. Its output
        // is the file URI built in startUCrop, which is why it can be turned into a File.
        if (requestCode == UCrop.REQUEST_CROP) {//剪切
            resultUri = UCrop.getOutput(data);
            List<File> uploadFiles = new ArrayList<>();
            File uploadFile = null;
            try {
                // Converts the file URI into a java.io.File for the multipart upload. A
                // URISyntaxException is only printed, leaving uploadFile null.
                uploadFile = new File(new URI(resultUri.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            uploadFiles.add(uploadFile);
            uploadImage(uploadFiles);
        }

    }

    private void startUCrop(Uri imageUri) {
        // The crop output goes to a new timestamp-named .jpg in the app cache directory. Because
        // the destination is a file URI, the crop result can be converted back into a File.
        UCrop uCrop = UCrop.of(imageUri, Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")));

        UCrop.Options options = new UCrop.Options();
        // Sets the gestures allowed on the crop screen and colours its toolbar and status bar with
        // the app's text_red colour.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.text_red));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.text_red));
        uCrop.withOptions(options);
        uCrop.start(this);
    }


    /**
     * Resolves a URI to a file system path. Null or file schemes use the URI path directly, and
     * content URIs read the media DATA column from the first row. It returns null for a null URI,
     * another scheme, no row or a missing column.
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
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 转换 file path为 content://media//
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Maps a file to a media store content URI. It looks up the row whose DATA equals the
        // file's absolute path, inserts a new row when the file exists but is not indexed, and
        // returns null when the file does not exist.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // The insert returns the new row's URI. Only the DATA column is set.
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(List<File> list) {
        // Shows the loading indicator before the request, and both the success and failure paths
        // clear it again. A non-null response posts message 4, which stores the result for the
        // current slot.
        RequestParams params = new RequestParams();
        showLoading();
        HttpRequest.uploadImage(params, list, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                uploadImageResult = (UploadImageResult) responseObj;
                if (uploadImageResult != null)
                    handler.sendEmptyMessage(4);
                clearLoading();
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
                clearLoading();
            }
        });
    }


    public void createVehicle(VehicleBean bean) {
        // Gson turns the whole VehicleBean, including the image and price lists, into JSON for the
        // request body. Message 7 follows only when the response carries data, and a failure shows
        // the server's error message.
        Gson gson = new Gson();
        String strJson = gson.toJson(bean);
        HttpRequest.createVehicle(strJson, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                vehicleResult = (VehicleResult) responseObj;
                if (vehicleResult.getResultData() != null)
                    handler.sendEmptyMessage(7);
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * 获得用户信息
     */
    public void SelectCompanyUser() {
        // Looks up company users by lastMobile with page 1 and a page size of 20. Any non-null
        // response posts message 6, and a failure shows the error message and ends the submit
        // chain.
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("mobile", lastMobile);
        HttpRequest.SelectCompanyUser(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                companyUserResult = (CompanyUserResult) responseObj;
                if (companyUserResult != null)
                    handler.sendEmptyMessage(6);
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    /**
     * 创建用户身份
     */
    public void CreateCompanyUser(CompanyUserBean bean) {
        // Sends the intent's CompanyUserBean as JSON. The response is read as
        // SelectCompanyUserResult, and its unique code is used by message 5 as the vehicle's
        // company user.
        Gson gson = new Gson();
        String strJson = gson.toJson(bean);
        HttpRequest.CreateCompanyUser(strJson, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                selectCompanyUserResult = (SelectCompanyUserResult) responseObj;
                if (selectCompanyUserResult.getResultData() != null)
                    handler.sendEmptyMessage(5);
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }
}
