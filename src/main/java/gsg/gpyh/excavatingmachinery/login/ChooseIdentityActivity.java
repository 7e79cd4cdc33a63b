/*
 * Routes a logged-in mobile to its user or driver home. A tap records the wanted dictCode in type
 * and calls SelectCompanyUser, whose reply is stored in companyUserResult before the handler picks
 * the matching identity. A driver with no identity, or one not yet approved, goes to
 * PersonalInformationActivity; a user with no identity gets one from CreateCompanyUser. enter
 * saves the identity to shared preferences and replaces this screen with the home activity.
 */
package gsg.gpyh.excavatingmachinery.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.UserMainActivity;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.databean.CompanyUserBean;
import gsg.gpyh.excavatingmachinery.dataresult.CompanyUserResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectCompanyUserResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

/**
 * After login: act as a user or as a driver. The mobile's identities are looked up; the user
 * identity is created when missing, a driver without an approved identity goes to registration.
 */
public class ChooseIdentityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both codes are matched against each identity's dictCode, and USER_CODE is also sent as the
     * type when a user identity is created.
     */
    public static final String USER_CODE = "PassengerCode";
    public static final String DRIVER_CODE = "DriverCode";

    private Context context;
    private String lastMobile;
    /** The dictCode of the identity asked for: USER_CODE or DRIVER_CODE. */
    private String type;
    /**
     * Written by the lookup callback just before the handler message is sent, and read only in
     * handleMessage.
     */
    private CompanyUserResult companyUserResult;

    /**
     * Runs the routing on the thread whose looper created it, the activity's thread; the message
     * number is never read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CompanyUserResult.ResultDataBean identity = null;
            if (companyUserResult.getResultData() != null) {
                // There is no break, so if several identities share the dictCode the last one in
                // the list wins; an empty or null list leaves identity null.
                for (CompanyUserResult.ResultDataBean bean : companyUserResult.getResultData()) {
                    if (type.equals(bean.getDictCode())) {
                        identity = bean;
                    }
                }
            }
            // Driver cases: with no matching identity, registration opens with no extra; with any
            // status other than the approved string, it opens with AuditStatus set; only an
            // approved identity enters DriverMainActivity.
            if (DRIVER_CODE.equals(type)) {
                if (identity == null) {
                    startActivity(new Intent(context, PersonalInformationActivity.class));
                } else if (!"审核成功".equals(identity.getAuditStatus())) {
                    Intent intent = new Intent(context, PersonalInformationActivity.class);
                    intent.putExtra("AuditStatus", identity.getAuditStatus());
                    startActivity(intent);
                } else {
                    enter(identity.getUniqueCode(), identity, DriverMainActivity.class);
                }
            } else if (identity != null) {
                enter(identity.getUniqueCode(), identity, UserMainActivity.class);
            } else {
                CreateCompanyUser();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choose_identity);
        context = this;
        lastMobile = SharedPreferencesHelper.getInstance().getString("lastMobile", "");
        findViewById(R.id.user).setOnClickListener(this);
        findViewById(R.id.driver).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        type = view.getId() == R.id.driver ? DRIVER_CODE : USER_CODE;
        SelectCompanyUser();
    }

    /**
     * Stores the chosen identity as the screens read it, marks the mobile as known, and opens the
     * identity's home screen.
     */
    private void enter(String uniqueCode, CompanyUserResult.ResultDataBean identity, Class<?> home) {
        SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance();
        preferences.putString("companyUserUniqueCode", uniqueCode);
        // A null identity comes from CreateCompanyUser, so a freshly created user gets an empty
        // realName and no photo.
        preferences.putString("realName", identity == null ? "" : identity.getRealName());
        preferences.putString("telPhone", lastMobile);
        // Reset before the loop so that a photo from an earlier login does not survive; if several
        // images have type PersonPhoto, the last one is kept.
        preferences.putString("PersonPhoto", "");
        if (identity != null && identity.getCompanyUserImageDtos() != null) {
            for (CompanyUserResult.ResultDataBean.CompanyUserImageDtosBean image : identity.getCompanyUserImageDtos()) {
                if ("PersonPhoto".equals(image.getType())) {
                    preferences.putString("PersonPhoto", "https://img.example/" + image.getImgUrlOrigin());
                }
            }
        }
        preferences.putString(lastMobile, "true");
        logBean2.setContent("从选择身份页跳转至首页");
        CreateLog(logBean2);
        // finish follows the start of the home screen so that back does not return here.
        startActivity(new Intent(context, home));
        finish();
    }

    public void SelectCompanyUser() {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        // lastMobile is the value read once in onCreate, and it is empty if none was saved.
        params.put("mobile", lastMobile);
        HttpRequest.SelectCompanyUser(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                companyUserResult = (CompanyUserResult) responseObj;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    public void CreateCompanyUser() {
        CompanyUserBean bean = new CompanyUserBean();
        bean.setMobile(lastMobile);
        bean.setType(USER_CODE);
        // companyUniqueCode comes from preferences and is empty if it was never stored.
        bean.setCompanyUniqueCode(SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
        HttpRequest.CreateCompanyUser(new Gson().toJson(bean), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                SelectCompanyUserResult result = (SelectCompanyUserResult) responseObj;
                // A null resultData ends the flow silently: no toast is shown and the user stays
                // on this screen.
                if (result.getResultData() != null) {
                    enter(result.getResultData().getUniqueCode(), null, UserMainActivity.class);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }
}
