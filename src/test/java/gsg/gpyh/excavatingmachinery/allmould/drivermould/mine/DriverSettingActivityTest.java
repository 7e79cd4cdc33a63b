/*
 * Walks through the driver settings screen reached from the mine tab. It toggles push, opens each
 * linked page, starts a dial, and logs out. clicked() presses a row and returns the Intent that
 * row started. Because getNextStartedActivity consumes the Intent, each call sees only its own
 * click. Logging out must finish both this screen and the home screen and empty the stored user
 * code.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;
import gsg.gpyh.excavatingmachinery.login.AboutAppActivity;
import gsg.gpyh.excavatingmachinery.login.AppShowActivity;
import gsg.gpyh.excavatingmachinery.login.DeleteActivity;
import gsg.gpyh.excavatingmachinery.login.LoginActivity;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class DriverSettingActivityTest extends ServerTest {

    private static Intent clicked(DriverSettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsSwitchPushOpenTheirPagesDialServiceAndLogOut() {
        signIn("13800000037", "DriverCode", "郑师傅");
        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        main.findViewById(R.id.id_tab3).performClick();
        // The mine fragment's views exist only after the tab transaction has run, so the test
        // waits for them.
        waitFor(() -> main.findViewById(R.id.set) != null);
        main.findViewById(R.id.set).performClick();
        DriverSettingActivity activity = Robolectric.buildActivity(DriverSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        CheckBox push = activity.findViewById(R.id.is_check);
        // Push starts enabled. Each click flips the push-stopped state that JPushInterface reports
        // for the application.
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));

        Intent agreement = clicked(activity, R.id.lin_cooperation_agreement);
        assertEquals(AboutAppActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("PersonAgreement", agreement.getStringExtra("type"));
        WebView page = Robolectric.buildActivity(AboutAppActivity.class, agreement).setup().get().findViewById(R.id.web_view);
        // The agreement text arrives asynchronously and is loaded with loadDataWithBaseURL, so the
        // test polls until the shadow records a load.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户协议"));
        // Both agreements open the same AboutAppActivity and differ only in the type extra.
        assertEquals("PrivacyAgreement", clicked(activity, R.id.lin_app_clause).getStringExtra("type"));
        Intent about = clicked(activity, R.id.lin_about_app);
        assertEquals(AppShowActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("InRegardToAPP", about.getStringExtra("type"));
        assertEquals(ReceivingAddressActivity.class.getName(), clicked(activity, R.id.lin_address).getComponent().getClassName());
        assertEquals(DeleteActivity.class.getName(), clicked(activity, R.id.lin_delete).getComponent().getClassName());

        activity.findViewById(R.id.link).performClick();
        // The dial Intent is started after a delay. peekNextStartedActivity waits without
        // consuming it, so the next line can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008123456", dial.getDataString());

        // Logout starts the login screen, finishes this screen and the home screen, and empties
        // the stored user code.
        assertEquals(LoginActivity.class.getName(), clicked(activity, R.id.login_out).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", ""));
    }
}
