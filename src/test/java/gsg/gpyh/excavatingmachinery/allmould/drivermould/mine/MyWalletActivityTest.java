/*
 * Checks the driver's wallet: its balance, its log, the pending-withdrawal dialog, and starting a
 * withdrawal, plus the refusal when the wallet is empty. open() reaches the wallet through the
 * mine tab and waits until the balance text is no longer the layout's "0". The first test seeds a
 * wallet, a log entry and a withdrawal request through the server API before opening.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;

public class MyWalletActivityTest extends ServerTest {

    /** Mine tab → my wallet, once its balance has arrived (the layout shows "0" until then). */
    private static MyWalletActivity open() {
        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        main.findViewById(R.id.id_tab3).performClick();
        waitFor(() -> main.findViewById(R.id.lin_my_wallet) != null);
        main.findViewById(R.id.lin_my_wallet).performClick();
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Both the 100.5 wallet and the empty wallet's "0.0" differ from "0", so this wait ends in
        // both tests.
        waitFor(() -> !text(activity.findViewById(R.id.number)).equals("0"));
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void walletShowsBalanceLogAndPendingWithdrawalsAndOpensWithdrawal() {
        String driver = signIn("13800000041", "DriverCode", "卫师傅");
        call("POST", "DriverWallet", "{\"companyUserUniqueCode\":\"" + driver + "\",\"balanceAmount\":120.5}");
        call("POST", "DriverWalletLog", "{\"companyUserUniqueCode\":\"" + driver + "\",\"amount\":120.5,\"desc\":\"订单收入\"}");
        // A 20 withdrawal against 120.5 leaves the 100.5 shown below, so the pending amount is
        // already deducted.
        call("POST", "BackWithdraw/DriverWithDraw", "{\"companyUserUniqueCode\":\"" + driver + "\",\"amount\":20,\"payTool\":\"支付宝\"}");

        MyWalletActivity activity = open();
        assertEquals("100.5", text(activity.findViewById(R.id.number)));
        ListView log = activity.findViewById(R.id.list_view);
        // Two rows, the income and the withdrawal. Index 0 is the newest, so the log lists the
        // newest first.
        waitFor(() -> log.getAdapter().getCount() == 2);
        View newest = log.getAdapter().getView(0, null, log);
        assertEquals("提现申请（支付宝）", text(newest.findViewById(R.id.wallet_desc)));
        // Withdrawals are shown with a minus sign and two decimals.
        assertEquals("-20.00", text(newest.findViewById(R.id.wallet_amount)));

        View pendingTag = activity.findViewById(R.id.no_check);
        // The pending tag appears only once pending withdrawals have loaded, so the test waits
        // before clicking it.
        waitFor(() -> pendingTag.getVisibility() == View.VISIBLE);
        pendingTag.performClick();
        Dialog pending = ShadowDialog.getLatestDialog();
        ListView rows = pending.findViewById(R.id.list_view);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // Each pending row shows ￥, the amount with two decimals, then the pay tool.
        assertEquals("￥20.00 支付宝", text(row.findViewById(R.id.withdraw_amount)));
        assertEquals("未审核", text(row.findViewById(R.id.withdraw_status)));

        activity.findViewById(R.id.immediate_withdrawal).performClick();
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), withdraw.getComponent().getClassName());
        // The balance shown, 100.5, is passed to the withdrawal screen as myNumber.
        assertEquals(100.5, withdraw.getDoubleExtra("myNumber", 0), 0);
    }

    @Test
    public void emptyWalletRefusesWithdrawal() {
        signIn("13800000042", "DriverCode", "蒋师傅");
        Activity activity = open();
        // A wallet with nothing seeded shows "0.0" once the reply has arrived.
        assertEquals("0.0", text(activity.findViewById(R.id.number)));
        activity.findViewById(R.id.immediate_withdrawal).performClick();
        assertEquals("暂无余额可提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
