/*
 * Shared base for every screen. onCreate registers the screen in a static list and fills the log
 * object's fixed fields; onDestroy dismisses the loading dialog and unregisters the screen.
 * requestPermission asks only for missing permissions and records the code, so
 * onRequestPermissionsResult forwards only those answers to permissionGrant, which subclasses
 * override. CreateLog posts a LogBean as JSON and ignores the outcome.
 */
package gsg.gpyh.excavatingmachinery.base;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.databean.LogBean;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;
import gsg.gpyh.excavatingmachinery.util.PermissionUtils;
import gsg.gpyh.excavatingmachinery.util.ToastUtil;

/**
 * Superclass of every screen: toasts, the loading dialog, permission requests, the page log and
 * the list of open screens that removeALLActivity closes.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the runtime subclass's simple name, not "BaseActivity".
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Static and shared by all screens; each screen stays referenced here from onCreate until
     * onDestroy or removeALLActivity.
     */
    private static final List<BaseActivity> activities = new ArrayList<>();

    /**
     * One log object per screen; the fixed fields are set here and callers only set the content.
     */
    protected LogBean logBean2 = new LogBean();

    /**
     * Created lazily on the first showLoading and reused afterwards.
     */
    private Dialog loading;

    /** Codes asked through requestPermission: only their answers go to permissionGrant. */
    private final Set<Integer> requestCodes = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        logBean2.setType("OtherLog");
        logBean2.setOperateSource("APP");
        // Reads MyApplication.context, which the application's onCreate sets before any activity
        // is created.
        logBean2.setOperateVersion(PermissionUtils.getAppVersionName(MyApplication.context));
        logBean2.setRecordPlace("界面跳转");
        logBean2.setOperateUrl("1");
        logBean2.setOperateParams("1");
        logBean2.setOperateSystem("1");
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so the dialog does not outlive its screen's window.
        clearLoading();
        activities.remove(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        ToastUtil.showText(this, msg);
    }

    public void showLoading() {
        // Not cancelable, so the back key leaves it up; only clearLoading or onDestroy closes it.
        if (loading == null) {
            loading = new Dialog(this, R.style.testDialog);
            loading.setContentView(new ProgressBar(this));
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void clearLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Answers through permissionGrant: at once when every permission is held, else after the
     * system dialog.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        // Example: asking for camera and location while camera is already granted requests only
        // location, under the same code.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // When every permission is held, the answer comes back synchronously, before
            // requestPermission returns.
            permissionGrant(true, requestCode);
        } else {
            requestCodes.add(requestCode);
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Does nothing by default; subclasses override it to act on the answer.
     */
    public void permissionGrant(boolean isGrant, int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes not recorded by requestPermission are ignored. Removing the code also means a
        // repeated answer for it is dropped.
        if (!requestCodes.remove(requestCode)) {
            return;
        }
        // An empty result array, which Android gives for an interrupted request, counts as denied;
        // otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        permissionGrant(granted, requestCode);
    }

    public void removeALLActivity() {
        // Iterates over a copy so that changes to the list during the loop cannot break it. The
        // clear below empties the list at once, so each later onDestroy finds nothing to remove.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void CreateLog(LogBean logBean) {
        // Fire and forget: both outcomes are ignored, so a failed log post is silent.
        HttpRequest.Log(new Gson().toJson(logBean), new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(OkHttpException failuer) {

            }
        });
    }
}
