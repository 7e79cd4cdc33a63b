/*
 * Collects invoice details from the user, checks them and submits an invoice application built
 * from the form and from order detail items passed in through the launching intent. On creation
 * the activity binds its views and starts two requests at once. One fetches the invoice content
 * text from a dictionary and the other fetches the user's last invoice so the form can be
 * prefilled. Every network callback only stores its result and posts a message number to the
 * handler, and the handler updates the views. A successful submit shows a toast and closes the
 * screen.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.PassengerApplyInvoiceBean;
import gsg.gpyh.excavatingmachinery.dataresult.DictionaryResult;
import gsg.gpyh.excavatingmachinery.dataresult.LastApplyInvoiceByUserUniqueCodeResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerApplyInvoiceResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//发票录入
public class InvoiceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.image_company)
    ImageView imageCompany;
    @BindView(R.id.image_person)
    ImageView imagePerson;
    @BindView(R.id.taitou)
    EditText taitou;
    @BindView(R.id.shuihao)
    EditText shuihao;
    @BindView(R.id.person)
    EditText person;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.deliveryAddDistrict)
    TextView deliveryAddDistrict;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.content)
    TextView content;
    /**
     * Defaults to false, so a submit sends the company type unless the person option was tapped or
     * the prefill found a personal invoice; it is read only when the request is built.
     */
    private boolean isSelf;//是否是个人
    private Context context;
    /**
     * Set by the dictionary callback; handler case 2 reads its first entry only after the callback
     * has checked that the list is non-empty.
     */
    DictionaryResult dictionaryResult1;
    private LastApplyInvoiceByUserUniqueCodeResult lastApplyInvoiceByUserUniqueCodeResult;
    /**
     * Replaced in initData by the intent extra, which is null when the extra is absent, and then
     * passed unchanged into the submitted bean.
     */
    private List<PassengerApplyInvoiceBean.AddPassengerInvoiceDetailsBean> addPassengerInvoiceDetailsBeanList = new ArrayList<>();
    private String lastMobile;

    /**
     * Must be initialised with this activity in onCreate before showCityPicker is called.
     */
    private CityPickerView mPicker = new CityPickerView();
    private PassengerApplyInvoiceResult passengerApplyInvoiceResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invoice);
        ButterKnife.bind(this);
        context = this;
        mPicker.init(InvoiceActivity.this);
        initData();
    }

    private void initData() {
        // The unchecked cast holds only if the caller put a list of detail beans under this key.
        addPassengerInvoiceDetailsBeanList = (List<PassengerApplyInvoiceBean.AddPassengerInvoiceDetailsBean>) getIntent().getSerializableExtra("addPassengerInvoiceDetailsBeanList");

        deliveryAddDistrict.setOnClickListener(this);
        back.setOnClickListener(this);
        imageCompany.setOnClickListener(this);
        imagePerson.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // Both requests run at the same time with no ordering between them; a late last-invoice
        // response overwrites whatever the user has already typed.
        Dictionary();
        LastApplyInvoiceByUserUniqueCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deliveryAddDistrict:
                // The picker opens on the Beijing province each time, and the listener is set
                // again on every tap before the picker is shown.
                CityConfig cityConfig = new CityConfig.Builder().province("北京").build();
                mPicker.setConfig(cityConfig);
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // Writes only when all three levels were picked, joined with two spaces,
                        // for example "A  B  C"; the submit check later requires this text to be
                        // non-empty.
                        if (province != null && city != null && district != null) {
                            deliveryAddDistrict.setText(province.toString() + "  " + city.toString() + "  " + district.toString());
                        }
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showLongToast(context, "已取消");
                    }
                });
                //显示
                mPicker.showCityPicker();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.image_company:
                isSelf = false;
                imageCompany.setBackground(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
                imagePerson.setBackground(ContextCompat.getDrawable(context, R.mipmap.no_gou));
                break;
            case R.id.image_person:
                isSelf = true;
                imageCompany.setBackground(ContextCompat.getDrawable(context, R.mipmap.no_gou));
                imagePerson.setBackground(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
                break;
            // The checks run in form order, and the first one that fails shows its toast and stops
            // the submit, so only one message appears per tap.
            case R.id.confirm:
                if (TextUtils.isEmpty(taitou.getText().toString())) {
                    ToastUtil.showText(context, "请输入发票抬头");
                    return;
                }
                if (TextUtils.isEmpty(shuihao.getText().toString())) {
                    ToastUtil.showText(context, "请输入公司税号");
                    return;
                }
                if (TextUtils.isEmpty(person.getText().toString())) {
                    ToastUtil.showText(context, "请输入收件人");
                    return;
                }

                // isMobileNO also rejects empty text, so this check doubles as the required check
                // for the phone.
                if (!isMobileNO(phone.getText().toString())) {
                    ToastUtil.showText(context, "请输入正确的手机号码");
                    return;
                }

                if (TextUtils.isEmpty(deliveryAddDistrict.getText().toString())) {
                    ToastUtil.showText(context, "请选择地址");
                    return;
                }
                if (TextUtils.isEmpty(address.getText().toString())) {
                    ToastUtil.showText(context, "请输入详细地址");
                    return;
                }
                // The email is required, because isEmail returns false on empty input.
                if (!isEmail(email.getText().toString())) {
                    ToastUtil.showText(context, "请输入正确的邮箱");
                    return;
                }
                PassengerApplyInvoiceBean passengerApplyInvoiceBean = new PassengerApplyInvoiceBean();
                // Both codes come from shared preferences and fall back to an empty string when
                // missing.
                passengerApplyInvoiceBean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
                passengerApplyInvoiceBean.setCompanyUserUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
                if (isSelf) {
                    passengerApplyInvoiceBean.setType("个人");
                } else {
                    passengerApplyInvoiceBean.setType("公司");
                }
                passengerApplyInvoiceBean.setName(taitou.getText().toString());
                // The content is the dictionary text shown on screen, and it stays empty if the
                // dictionary request failed or returned no entries.
                passengerApplyInvoiceBean.setContent(content.getText().toString());
                passengerApplyInvoiceBean.setCompanyCode(shuihao.getText().toString());
                passengerApplyInvoiceBean.setReceiveEmail(email.getText().toString());
                passengerApplyInvoiceBean.setReceiveName(person.getText().toString());
                passengerApplyInvoiceBean.setReceiveMobile(phone.getText().toString());
                passengerApplyInvoiceBean.setMainAddress(deliveryAddDistrict.getText().toString());
                passengerApplyInvoiceBean.setDetailAddress(address.getText().toString());
                passengerApplyInvoiceBean.setAddPassengerInvoiceDetails(addPassengerInvoiceDetailsBeanList);
                PassengerApplyInvoice(passengerApplyInvoiceBean);
                break;
        }
    }

    //   字典列表接口
    public void Dictionary() {
        RequestParams params = new RequestParams();
        // Only one entry is requested because handler case 2 uses only the first one.
        params.put("currentPage", "1");//当前页码
        params.put("pageSize", "1");//每页条数
        params.put("dictCode", "InvoiceContentList");//固定写法
        HttpRequest.Dictionary(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                dictionaryResult1 = (DictionaryResult) responseObj;
                // This guard lets handler case 2 call get(0) without checking again; on an empty
                // list nothing is posted and the content text is left as it is.
                if (dictionaryResult1 != null && dictionaryResult1.getResultData() != null && dictionaryResult1.getResultData().size() > 0) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }

    //   查询最新发票
    public void LastApplyInvoiceByUserUniqueCode() {
        RequestParams params = new RequestParams();
        // Uses the same preference key as the submit, so the prefill belongs to the user who will
        // submit.
        params.put("userUniuqueCode", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));//唯一编号
        HttpRequest.LastApplyInvoiceByUserUniqueCode(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                lastApplyInvoiceByUserUniqueCodeResult = (LastApplyInvoiceByUserUniqueCodeResult) responseObj;
                // The list may still be empty here; handler case 3 checks its size before reading
                // the first record.
                if (lastApplyInvoiceByUserUniqueCodeResult != null && lastApplyInvoiceByUserUniqueCodeResult.getResultData() != null) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
            }
        });
    }


    //申请发票
    public void PassengerApplyInvoice(PassengerApplyInvoiceBean passengerApplyInvoiceBean) {
        // Gson turns the bean into JSON from its field names, and that string is the request body.
        String toJson = new Gson().toJson(passengerApplyInvoiceBean);
        HttpRequest.PassengerApplyInvoice(toJson, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                passengerApplyInvoiceResult = (PassengerApplyInvoiceResult) responseObj;
                if (passengerApplyInvoiceResult != null) {
                    // Any non-null result counts as success and closes the screen; the content of
                    // the result is not checked.
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // On failure the form keeps its values, so the user can tap confirm again.
                showToast(failuer.getEmsg());
            }
        });
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * view updates below run on that thread no matter where the callbacks ran.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://发票创建
                    showToast("创建发票成功");
                    // The activity closes once the application has been created.
                    finish();
                    break;
                case 2://内容字典
                    // Shows the first dictionary entry's name, which confirm later sends as the
                    // invoice content.
                    content.setText(dictionaryResult1.getResultData().get(0).getDictName());

                    break;

                case 3://最新发票
                    if (lastApplyInvoiceByUserUniqueCodeResult.getResultData().size() > 0) {
                        LastApplyInvoiceByUserUniqueCodeResult.ResultDataBean resultDataBean = lastApplyInvoiceByUserUniqueCodeResult.getResultData().get(0);
                        // Any invoice type other than the personal string selects the company
                        // option, matching the two values that confirm sends.
                        if ("个人".equals(resultDataBean.getInvoiceType())) {
                            isSelf = true;
                            imageCompany.setBackground(ContextCompat.getDrawable(context, R.mipmap.no_gou));
                            imagePerson.setBackground(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
                        } else {
                            isSelf = false;
                            imageCompany.setBackground(ContextCompat.getDrawable(context, R.mipmap.yes_gou));
                            imagePerson.setBackground(ContextCompat.getDrawable(context, R.mipmap.no_gou));
                        }

                        // The last invoice's fields fill the form one to one, so a returning user
                        // can submit without retyping.
                        taitou.setText(resultDataBean.getInvoiceName());
                        shuihao.setText(resultDataBean.getCompanyCode());
                        person.setText(resultDataBean.getLinkName());
                        phone.setText(resultDataBean.getLinkTel());
                        email.setText(resultDataBean.getLinkEmail());
                        deliveryAddDistrict.setText(resultDataBean.getInvoiceMainAddress());
                        address.setText(resultDataBean.getInvoiceDetailAddress());
                    }
                    break;

            }
        }
    };

    /**
     * 验证邮箱
     */
    public boolean isEmail(String email) {
        // Empty or null input fails at once, before the regular expression is compiled.
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        Pattern p;
        Matcher m;
        String regEx = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        p = Pattern.compile(regEx);
        m = p.matcher(email);
        return m.matches();
    }

    public boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Needs exactly 11 digits, with 1 first and a digit from 3 to 9 second. "13800000000"
        // passes, "12800000000" fails on the second digit, and a 10-digit number fails on length.
        return mobile.matches("[1][3456789]\\d{9}");
    }
}
