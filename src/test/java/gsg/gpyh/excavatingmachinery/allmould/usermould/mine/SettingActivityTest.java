/*
 * Tests of the settings screen for a signed-in user: the push switch, the service phone line and
 * logout. Each test builds a fresh SettingActivity, and the push test builds two so the second
 * shows whether the first click's state was kept.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.login.LoginActivity;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class SettingActivityTest extends ServerTest {

    @Before
    public void signedIn() {
        signIn("13800000005", "PassengerCode", "赵先生");
    }

    private static SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void pushSwitchIsAppliedAndReadBackOnReopening() {
        // Push starts enabled; the first click stops JPush, a newly built screen reads that back
        // as unchecked, and clicking it there resumes push.
        CheckBox push = start().findViewById(R.id.is_check);
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        CheckBox again = start().findViewById(R.id.is_check);
        assertFalse(again.isChecked());
        again.performClick();
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void serviceLineDialsTheNumberFromTheServer() {
        SettingActivity activity = start();
        activity.findViewById(R.id.link).performClick();
        // The number comes from the server, so the dial intent is awaited before being taken.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008123456", dial.getDataString());
    }

    @Test
    public void logoutClearsTheStoredDataClosesTheScreensAndOpensLogin() {
        SettingActivity activity = start();
        activity.findViewById(R.id.login_out).performClick();
        // Logout removes the stored user code and last mobile, finishes the screen and starts
        // login at once, as the assertions read them without waiting.
        assertNull(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", null));
        assertNull(SharedPreferencesHelper.getInstance().getString("lastMobile", null));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server log entry is written asynchronously, so only it is awaited.
        waitFor(() -> server.table("Log").size() == 1);
        assertEquals("从设置页退出登录", server.table("Log").get(0).get("content").getAsString());
    }
}
