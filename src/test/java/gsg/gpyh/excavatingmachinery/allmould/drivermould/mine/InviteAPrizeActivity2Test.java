/*
 * Checks the driver's invite screen: the invite count, the reward list, the rule dialog, sharing
 * and withdrawal. It also checks that a late rule reply does nothing once the screen is gone.
 * open() reaches the screen through the mine tab and waits until the balance shows an exact
 * expected value. Each test signs in with the same MOBILE, which one test also uses as the
 * invitee's inviterphone.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.WithdrawalActivity2;

public class InviteAPrizeActivity2Test extends ServerTest {

    private static final String MOBILE = "13800000044";

    /** Mine tab → invite, once the invite summary has arrived (the layout shows "￥0" until then). */
    private static InviteAPrizeActivity2 open(String balance) {
        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        main.findViewById(R.id.id_tab3).performClick();
        waitFor(() -> main.findViewById(R.id.to_invite) != null);
        main.findViewById(R.id.to_invite).performClick();
        InviteAPrizeActivity2 activity = Robolectric.buildActivity(InviteAPrizeActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The layout shows a placeholder until the summary arrives, so the test waits for the
        // exact final text rather than any change.
        waitFor(() -> text(activity, R.id.number).equals(balance));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void invitesShowCountAndRewardsRuleShareAndWithdraw() {
        signIn(MOBILE, "DriverCode", "韩师傅");
        // Registering one passenger with this driver as inviter gives one invite, one reward row
        // and a balance of ￥10.0.
        call("POST", "CompanyUser", "{\"mobile\":\"13900000044\",\"type\":\"PassengerCode\",\"inviterphone\":\"" + MOBILE + "\"}");
        InviteAPrizeActivity2 activity = open("￥10.0");
        assertEquals("已邀请1人", text(activity, R.id.person_number));
        ListView rewards = activity.findViewById(R.id.list_view);
        waitFor(() -> rewards.getAdapter().getCount() == 1);

        activity.findViewById(R.id.rule).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        WebView rule = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        // The rule dialog loads its text into a web view with loadDataWithBaseURL.
        assertTrue(shadowOf(rule).getLastLoadDataWithBaseURL().data.contains("邀请规则"));

        activity.findViewById(R.id.to_invite).performClick();
        // Sharing is observed through the first log entry under the ShareAction tag, which must
        // carry the download address.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("http://www.app.example/download"));

        activity.findViewById(R.id.immediate_withdrawal).performClick();
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawalActivity2.class.getName(), withdraw.getComponent().getClassName());
        // The shown balance of 10.0 is passed to the withdrawal screen as the myNumber extra.
        assertEquals(10.0, withdraw.getDoubleExtra("myNumber", 0), 0);
    }

    @Test
    public void ruleArrivingAfterTheScreenClosedOpensNoDialog() {
        signIn(MOBILE, "DriverCode", "韩师傅");
        ActivityController<InviteAPrizeActivity2> controller = Robolectric.buildActivity(InviteAPrizeActivity2.class).setup();
        controller.get().findViewById(R.id.rule).performClick();
        // The screen is paused, stopped and destroyed before the rule reply can arrive.
        controller.pause().stop().destroy();
        // Polling for one second gives the reply time to land. No dialog may open for the
        // destroyed screen.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noRewardsRefusesWithdrawal() {
        signIn(MOBILE, "DriverCode", "韩师傅");
        InviteAPrizeActivity2 activity = open("￥0.0");
        assertEquals("已邀请0人", text(activity, R.id.person_number));
        activity.findViewById(R.id.immediate_withdrawal).performClick();
        // With a zero balance, withdrawal is refused with a toast and no screen is started.
        assertEquals("暂无提现余额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
