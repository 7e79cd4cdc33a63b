/*
 * Robolectric tests of the withdrawal screen reached from the invite-reward screen. Setup signs a
 * user in, registers an invitee with that user's mobile as inviterphone so a reward of 10 appears,
 * clicks through to withdrawal and starts the screen with the Intent that click launched. Each
 * test drives the amount field, the payment choice and the confirmation dialog, then reads toasts,
 * the finishing state and the server's BackWithdraw table. The controller kept in a field lets
 * teardown run the screen through pause, stop and destroy after every test.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.usermould.mine.InviteAPrizeActivity;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import gsg.gpyh.excavatingmachinery.wxapi.WXEntryActivity;

public class WithdrawalActivity2Test extends ServerTest {

    /**
     * Both the sign-in mobile and the invitee's inviterphone, which is what links the reward to
     * this account.
     */
    private static final String MOBILE = "13800000010";
    private ActivityController<WithdrawalActivity2> controller;
    private WithdrawalActivity2 activity;

    /** A user with an invite reward of 10 opens the withdrawal from the invite screen. */
    @Before
    public void openFromInvites() {
        signIn(MOBILE, "PassengerCode", "冯先生");
        call("POST", "CompanyUser", "{\"mobile\":\"13900000010\",\"type\":\"PassengerCode\",\"inviterphone\":\"" + MOBILE + "\"}");
        InviteAPrizeActivity invite = Robolectric.buildActivity(InviteAPrizeActivity.class).setup().get();
        // The reward loads asynchronously, so the click waits until the balance is shown; the
        // invite test shows that a zero balance is refused with a toast and starts no activity.
        waitFor(() -> ((TextView) invite.findViewById(R.id.number)).getText().toString().equals("￥10.0"));
        invite.findViewById(R.id.immediate_withdrawal).performClick();
        // Starting from the Intent the invite screen fired carries its balance extra into this
        // screen, which is where the 10.0 checked by the tests comes from.
        controller = Robolectric.buildActivity(WithdrawalActivity2.class, shadowOf(invite).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    /** Unregisters the screen from EventBus, which outlives the test. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void amount(String text) {
        ((EditText) activity.findViewById(R.id.real_num)).setText(text);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Shared ending of both successful paths: waits for the screen to finish, checks the submitted
     * toast and returns the first stored withdrawal row.
     */
    private JsonObject withdrawn() {
        waitFor(activity::isFinishing);
        assertEquals("发起提现成功，等待审核", ShadowToast.getTextOfLatestToast());
        return server.table("BackWithdraw").get(0);
    }

    @Test
    public void alipayWithdrawalShowsTheFeeAndSendsTheAccount() {
        assertEquals("本次可提现10.0元", ((TextView) activity.findViewById(R.id.can_get)).getText().toString());
        TextView fee = activity.findViewById(R.id.other);
        // The amount is set inside the polled condition, so it is retyped on each poll until the
        // fee label updates; an amount of 5 gives a fee of 0.05, one percent.
        waitFor(() -> {
            amount("5");
            return fee.getText().toString().equals("服务费：0.05元");
        });
        // No payment option is clicked, and the row below records 支付宝, so submitting goes down the
        // Alipay path and opens the account dialog.
        activity.findViewById(R.id.to_get).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirm checks the account first, then the name, one field per press; each empty field
        // gives its own toast and leaves the same dialog open for the next entry.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.user, "pay@example.com");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请输入支付宝姓名", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.name, "冯某");
        dialog.findViewById(R.id.confirm).performClick();

        JsonObject row = withdrawn();
        assertEquals(5.0, row.get("amount").getAsDouble(), 0);
        assertEquals(0.05, row.get("serviceAmount").getAsDouble(), 0);
        assertEquals("支付宝", row.get("payTool").getAsString());
        assertEquals("pay@example.com", row.get("aliAccount").getAsString());
        // The dialog's name is checked in preferences under payName rather than in the row.
        assertEquals("冯某", SharedPreferencesHelper.getInstance().getString("payName", ""));
    }

    @Test
    public void wechatWithdrawalAsksForAuthorisationAndSendsItsCode() {
        // With the WeChat option chosen, submit sends an authorisation request through the WeChat
        // SDK instead of opening a dialog; the SDK's sendReq log entry is the evidence it went
        // out.
        activity.findViewById(R.id.lin_wei).performClick();
        amount("10");
        activity.findViewById(R.id.to_get).performClick();
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));

        // The SDK callback is simulated by starting the entry screen and handing it an auth
        // response; the entry finishes, and the code reaches the withdrawal screen, whose name
        // dialog then appears asynchronously.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code-1";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.name, "冯某");
        dialog.findViewById(R.id.confirm).performClick();

        JsonObject row = withdrawn();
        assertEquals("微信", row.get("payTool").getAsString());
        // The auth code and the real name from the dialog are stored as wxCode and aliName.
        assertEquals("auth-code-1", row.get("wxCode").getAsString());
        assertEquals("冯某", row.get("aliName").getAsString());
    }

    @Test
    public void amountMustBeGivenPositiveAndWithinTheBalance() {
        // Submit validates in order: empty, not above zero, then above the balance of 10, so 10.5
        // is refused.
        activity.findViewById(R.id.to_get).performClick();
        assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());
        amount("0");
        activity.findViewById(R.id.to_get).performClick();
        assertEquals("提现金额需大于0元", ShadowToast.getTextOfLatestToast());
        amount("10.5");
        activity.findViewById(R.id.to_get).performClick();
        assertEquals("金额不得大于可提现金额", ShadowToast.getTextOfLatestToast());
        // The all button fills in the whole balance, formatted as 10.0.
        activity.findViewById(R.id.bt_all).performClick();
        assertEquals("10.0", ((EditText) activity.findViewById(R.id.real_num)).getText().toString());
        // None of the refusals opened a dialog or closed the screen.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
