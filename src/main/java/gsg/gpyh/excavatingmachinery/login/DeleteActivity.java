/*
 * Two-step account deletion behind a confirm button. IsDropUser asks the server first, and only a
 * true resultData leads to CompanyUserDrop. Only a true resultData from that second call clears
 * shared preferences, calls removeALLActivity and opens LoginActivity. Both requests send the same
 * mobile and company code.
 */
package gsg.gpyh.excavatingmachinery.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.dataresult.DeleteResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

/**
 * Deletes the account: asks the server whether it may go (IsDropUser), drops it
 * (CompanyUserDrop), then logs out as the settings screens do.
 */
public class DeleteActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_delete);
        context = this;
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than back, that is the confirm button, starts deletion.
        if (v.getId() == R.id.back) {
            finish();
        } else {
            IsDropUser();
        }
    }

    /**
     * Rebuilt on each call from preferences, so each step sends the values current at that moment,
     * or empty strings if they are unset.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        params.put("mobile", SharedPreferencesHelper.getInstance().getString("lastMobile", ""));
        params.put("companyUniqueCode", SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
        return params;
    }

    public void IsDropUser() {
        HttpRequest.IsDropUser(params(), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // A false answer ends here without any message to the user.
                if (((DeleteResult) responseObj).isResultData()) {
                    CompanyUserDrop();
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }

    public void CompanyUserDrop() {
        HttpRequest.CompanyUserDrop(params(), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                if (((DeleteResult) responseObj).isResultData()) {
                    showToast("账号已删除");
                    // Clearing comes before the login screen starts, so nothing of the old session
                    // remains when it opens, lastMobile and companyUniqueCode included.
                    SharedPreferencesHelper.getInstance().clear();
                    removeALLActivity();
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                showToast(failuer.getEmsg());
            }
        });
    }
}
