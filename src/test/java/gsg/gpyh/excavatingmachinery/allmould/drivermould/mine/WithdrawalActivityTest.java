/*
 * Robolectric tests of the driver's withdrawal flow. It runs from a wallet seeded with a balance
 * of 100, through the withdrawal screen and its account-details dialog, to the BackWithdraw row
 * the server records. wallet signs a driver in, seeds the balance and waits until the wallet
 * screen shows it; open replays the intent the withdraw button starts. text and set accept either
 * an Activity or a Dialog, so one pair of helpers serves the screen and its dialogs. refused
 * checks the latest toast right after the click, so it suits only checks made without a server
 * round trip.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.databean.Event;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class WithdrawalActivityTest extends ServerTest {

    /** A driver with 100 in the wallet, on the wallet screen. */
    private static ActivityController<MyWalletActivity> wallet() {
        String driver = signIn("13800000043", "DriverCode", "沈师傅");
        call("POST", "DriverWallet", "{\"companyUserUniqueCode\":\"" + driver + "\",\"balanceAmount\":100}");
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        // The seeded balance of 100 is shown as "100.0". Waiting for it ensures the balance has
        // loaded before the withdraw button is used.
        waitFor(() -> text(wallet.get(), R.id.number).equals("100.0"));
        return wallet;
    }

    /** The wallet's withdraw button, answered with the screen it opens. */
    private static WithdrawalActivity open(MyWalletActivity wallet) {
        wallet.findViewById(R.id.immediate_withdrawal).performClick();
        // The withdrawal screen is built from the intent the wallet button started, so it receives
        // the wallet's extras.
        return Robolectric.buildActivity(WithdrawalActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
    }

    private static String text(Object screen, int id) {
        // Anything that is not a Dialog is cast to Activity, so any other object makes this throw
        // ClassCastException.
        View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void set(Object screen, int id, String value) {
        View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        ((TextView) view).setText(value);
    }

    private static void refused(View button, String message) {
        button.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayWithdrawalPreviewsTheFeeWaitsForAuditAndShowsInTheWallet() {
        ActivityController<MyWalletActivity> wallet = wallet();
        WithdrawalActivity activity = open(wallet.get());
        // The available amount shown on the withdrawal screen is the same 100.0 the wallet loaded.
        assertEquals("本次可提现100.0元", text(activity, R.id.can_get));
        activity.findViewById(R.id.bt_all).performClick();
        // bt_all fills the amount with the whole available balance.
        assertEquals("100.0", text(activity, R.id.real_num));
        // the fee rate (Dictionary WithdrawalSevicePrice, 1%) applies once it has arrived
        waitFor(() -> {
            set(activity, R.id.real_num, "60");
            // The value is set again on every retry so the fee is recomputed once the rate has
            // arrived. For example, 1% of 60 gives 0.60.
            return text(activity, R.id.other).equals("服务费：0.60元");
        });
        activity.findViewById(R.id.to_get).performClick();
        // Pressing to_get with a valid amount opens the account dialog, which is taken as the
        // latest dialog.
        Dialog alipay = ShadowDialog.getLatestDialog();
        set(alipay, R.id.user, "shen@example.com");
        set(alipay, R.id.name, "沈师傅");
        alipay.findViewById(R.id.confirm).performClick();
        // On success the withdrawal screen finishes itself; the toast is checked only after that.
        waitFor(activity::isFinishing);
        assertEquals("发起提现成功，等待审核", ShadowToast.getTextOfLatestToast());

        JsonObject pending = server.table("BackWithdraw").get(0);
        // The stored amount is the 60 entered, not the fee-reduced figure.
        assertEquals(60, pending.get("amount").getAsInt());
        assertEquals("支付宝", pending.get("payTool").getAsString());
        assertEquals("shen@example.com", pending.get("aliAccount").getAsString());
        assertEquals("沈师傅", pending.get("aliName").getAsString());
        // Pausing and resuming makes the wallet reload. Its balance then drops by the pending
        // amount, 100 − 60 = 40, and no_check becomes visible.
        wallet.pause().resume();
        waitFor(() -> text(wallet.get(), R.id.number).equals("40.0"));
        waitFor(() -> wallet.get().findViewById(R.id.no_check).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withdrawalRefusesBadAmountsAndMissingAlipayDetails() {
        WithdrawalActivity activity = open(wallet().get());
        View toGet = activity.findViewById(R.id.to_get);
        // The refusals run in order: an empty amount, then 0, then 100.01, which is one cent above
        // the balance of 100.
        refused(toGet, "提现金额不能为空");
        set(activity, R.id.real_num, "0");
        refused(toGet, "提现金额需大于0元");
        set(activity, R.id.real_num, "100.01");
        refused(toGet, "金额不得大于可提现金额");

        set(activity, R.id.real_num, "100");
        toGet.performClick();
        Dialog alipay = ShadowDialog.getLatestDialog();
        View confirm = alipay.findViewById(R.id.confirm);
        // The dialog refuses a missing account first and then a missing name.
        refused(confirm, "请输入支付宝账号");
        set(alipay, R.id.user, "shen@example.com");
        refused(confirm, "请输入支付宝姓名");
        // No refused step wrote a withdrawal row.
        assertTrue(server.table("BackWithdraw").isEmpty());
    }

    @Test
    public void wechatWithdrawalUsesTheAuthorisationAndARealName() {
        WithdrawalActivity activity = open(wallet().get());
        // lin_wei switches the pay tool, which is stored as "微信" instead of "支付宝".
        activity.findViewById(R.id.lin_wei).performClick();
        set(activity, R.id.real_num, "30");
        activity.findViewById(R.id.to_get).performClick();
        // The screen receives the authorisation as an Event posted on the default EventBus. Its
        // openid ends up as wxCode and its nickname fills the user field.
        Event authorised = new Event();
        authorised.setOpenid("wx-code-1");
        authorised.setNickname("沈");
        EventBus.getDefault().post(authorised);
        // The wait ends only when a dialog with an image view is showing, which tells this dialog
        // apart from one without it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.image) != null);
        Dialog wechat = ShadowDialog.getLatestDialog();
        assertEquals("沈", text(wechat, R.id.user));
        // In this dialog the user field is already filled, so only the real name can be missing.
        refused(wechat.findViewById(R.id.confirm), "请输入真实姓名");
        set(wechat, R.id.name, "沈师傅");
        wechat.findViewById(R.id.confirm).performClick();
        waitFor(activity::isFinishing);

        JsonObject pending = server.table("BackWithdraw").get(0);
        assertEquals(30, pending.get("amount").getAsInt());
        assertEquals("微信", pending.get("payTool").getAsString());
        assertEquals("wx-code-1", pending.get("wxCode").getAsString());
        // The real name entered is also kept in shared preferences under weChatName.
        assertEquals("沈师傅", SharedPreferencesHelper.getInstance().getString("weChatName", ""));
    }
}
