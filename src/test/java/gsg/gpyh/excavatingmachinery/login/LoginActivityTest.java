/*
 * Tests LoginActivity against the test server: the agreement dialogs shown in a WebView, SMS code
 * sending with its countdown, and a login that creates a Company and moves on to
 * ChooseIdentityActivity. start builds a fresh screen, where the privacy dialog opens by itself.
 * startAgreed stores isAgree and ticks the checkbox first. sendCode types the fixed number, taps
 * get-code and waits for the 发送成功 toast. It then returns the newest MsmContent row's content,
 * which the login tests type in as the code.
 */
package gsg.gpyh.excavatingmachinery.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.List;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class LoginActivityTest extends ServerTest {

    private static final String MOBILE = "13800000001";

    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** A later start: the agreement was accepted before, so no dialog opens by itself. */
    private LoginActivity startAgreed() {
        // Stored before the activity is built so its startup already sees the earlier agreement.
        SharedPreferencesHelper.getInstance().putString("isAgree", "true");
        LoginActivity activity = start();
        ((CheckBox) activity.findViewById(R.id.is_check)).setChecked(true);
        return activity;
    }

    private static Dialog waitForDialogAfter(Dialog previous) {
        // ShadowDialog keeps reporting the last dialog shown, so the wait needs one that differs
        // from previous; pass null for the first dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    private static String shownText(Dialog dialog) {
        // Reads the HTML last handed to the dialog's WebView through loadDataWithBaseURL, so the
        // assertions check the agreement text itself.
        return shadowOf((WebView) dialog.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
    }

    private static void setText(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String sendCode(LoginActivity activity) {
        setText(activity, R.id.username, MOBILE);
        // Cleared so the wait below can't be met by a 发送成功 toast from an earlier send.
        ShadowToast.reset();
        activity.findViewById(R.id.get_code).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> sent = server.table("MsmContent");
        // Rows are appended, so the last one is the code just sent.
        return sent.get(sent.size() - 1).get("content").getAsString();
    }

    @Test
    public void firstStartShowsPrivacyAgreementWhoseConfirmTicksTheAgreement() {
        LoginActivity activity = start();
        Dialog privacy = waitForDialogAfter(null);
        assertTrue(shownText(privacy).contains("隐私协议"));
        View buttons = privacy.findViewById(R.id.lin_confirm);
        // The confirm and cancel row starts hidden; idling the main looper six seconds must reveal
        // it.
        assertEquals(View.GONE, buttons.getVisibility());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        // Confirming ticks the checkbox and persists isAgree as "true".
        privacy.findViewById(R.id.confirm).performClick();
        CheckBox isCheck = activity.findViewById(R.id.is_check);
        assertTrue(isCheck.isChecked());
        assertEquals("true", SharedPreferencesHelper.getInstance().getString("isAgree", ""));

        activity.findViewById(R.id.tv_xy).performClick();
        Dialog user = waitForDialogAfter(privacy);
        assertTrue(shownText(user).contains("用户协议"));
        // Cancelling the user agreement unticks the box again.
        user.findViewById(R.id.cancel).performClick();
        assertFalse(isCheck.isChecked());

        activity.findViewById(R.id.tv_ys).performClick();
        assertTrue(shownText(waitForDialogAfter(user)).contains("隐私协议"));
    }

    @Test
    public void agreementAcceptedBeforeOpensNoDialog() {
        startAgreed();
        // Gives any posted dialog a second to appear before asserting none did.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void getCodeSendsSmsAndCountsDown() {
        LoginActivity activity = startAgreed();
        sendCode(activity);
        TextView shown = activity.findViewById(R.id.get_code_show);
        assertTrue(shown.getText().toString().startsWith("重新获取"));
        assertFalse(activity.findViewById(R.id.get_code).isClickable());
        // Only one send happened, so row 0 is it and must carry the typed number.
        assertEquals(MOBILE, server.table("MsmContent").get(0).get("mobile").getAsString());

        // An eleven-digit number the app's own check rejects. The toast is read at once with no
        // wait, so the check runs before any request.
        setText(activity, R.id.username, "12800000000");
        activity.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginCreatesTheCompanyOnceAndOpensIdentityChoice() {
        // Two logins with the same number: the second must reuse the Company, keeping the table at
        // one row.
        for (int round = 0; round < 2; round++) {
            LoginActivity activity = startAgreed();
            setText(activity, R.id.password, sendCode(activity));
            activity.findViewById(R.id.login).performClick();
            waitFor(activity::isFinishing);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChooseIdentityActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isFirst", false));
            assertEquals(1, server.table("Company").size());
            JsonObject company = server.table("Company").get(0);
            assertEquals(MOBILE, SharedPreferencesHelper.getInstance().getString("lastMobile", ""));
            assertEquals(company.get("uniqueCode").getAsString(),
                    SharedPreferencesHelper.getInstance().getString("companyUniqueCode", ""));
        }
        // Each login posts one Log row asynchronously, so two rounds give two rows.
        waitFor(() -> server.table("Log").size() == 2);
        assertEquals("从登录页跳转至选择身份页", server.table("Log").get(0).get("content").getAsString());
    }

    @Test
    public void loginRefusesWhatIsMissingOrWrong() {
        // Checks run in a fixed order: agreement tick, code typed, code sent, code matches, code
        // sent to this number.
        LoginActivity activity = start();
        setText(activity, R.id.username, MOBILE);
        activity.findViewById(R.id.login).performClick();
        assertEquals("请确认用户协议与隐私协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.is_check)).setChecked(true);
        activity.findViewById(R.id.login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        setText(activity, R.id.password, "123456");
        activity.findViewById(R.id.login).performClick();
        // Without a prior send any code is refused, and changing the number does not change that.
        assertEquals("请发送验证码", ShadowToast.getTextOfLatestToast());
        setText(activity, R.id.username, "13900000000");
        activity.findViewById(R.id.login).performClick();
        assertEquals("请发送验证码", ShadowToast.getTextOfLatestToast());

        String code = sendCode(activity);
        // Picks a six-digit code that is certain to differ from the one sent.
        setText(activity, R.id.password, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.login).performClick();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // The right code, but for another number than the one it was sent to.
        setText(activity, R.id.password, code);
        setText(activity, R.id.username, "13800000009");
        // Reset because the expected text equals the previous toast, so a stale toast would pass.
        ShadowToast.reset();
        activity.findViewById(R.id.login).performClick();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached account creation.
        assertTrue(server.table("Company").isEmpty());
    }

    @Test
    public void oneTapLoginIsNotOpenYet() {
        // The one-tap login button only toasts.
        startAgreed().findViewById(R.id.login_by_phone).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }
}
