/*
 * Tests of the invite-reward screen, each run after setup signs a user in. One test registers an
 * invitee under the user's mobile and follows the reward from the invite count and balance through
 * the reward log, the rule dialog, sharing and the hand-off to withdrawal. Another opens the rule
 * on a screen that is destroyed before the server answers, and checks that only the open screen
 * gets a dialog. The last checks that withdrawal with no invitee is refused.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.WithdrawalActivity2;

public class InviteAPrizeActivityTest extends ServerTest {

    /**
     * Used both to sign in and as the invitee's inviterphone, which links the two accounts.
     */
    private static final String MOBILE = "13800000009";

    @Before
    public void signedIn() {
        signIn(MOBILE, "PassengerCode", "郑先生");
    }

    private static InviteAPrizeActivity start() {
        return Robolectric.buildActivity(InviteAPrizeActivity.class).setup().get();
    }

    private static String text(InviteAPrizeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRewardOfAnInviteeAndItsRuleSharesAndWithdraws() {
        // One invitee gives an invite count of 1, a balance of 10.0 and one log row of +10.00.
        call("POST", "CompanyUser", "{\"mobile\":\"13900000009\",\"type\":\"PassengerCode\",\"inviterphone\":\"" + MOBILE + "\"}");
        InviteAPrizeActivity activity = start();
        waitFor(() -> text(activity, R.id.person_number).equals("已邀请1人"));
        assertEquals("￥10.0", text(activity, R.id.number));
        ListView log = activity.findViewById(R.id.list_view);
        waitFor(() -> log.getAdapter().getCount() == 1);
        // Row 0 is inflated straight from the adapter so its amount field can be read.
        TextView row = log.getAdapter().getView(0, null, log).findViewById(R.id.wallet_amount);
        assertEquals("+10.00", row.getText().toString());

        activity.findViewById(R.id.rule).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The rule is shown in a WebView inside the dialog; the check reads the data passed to its
        // last loadDataWithBaseURL call.
        WebView rule = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        assertTrue(shadowOf(rule).getLastLoadDataWithBaseURL().data.contains("邀请规则"));

        activity.findViewById(R.id.to_invite).performClick();
        // Sharing is checked through the first ShareAction log message, which must contain the
        // download page address.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("http://www.download-page.example/download"));

        activity.findViewById(R.id.immediate_withdrawal).performClick();
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawalActivity2.class.getName(), withdraw.getComponent().getClassName());
        // The balance goes to withdrawal as the double extra myNumber.
        assertEquals(10.0, withdraw.getDoubleExtra("myNumber", 0), 0);
    }

    @Test
    public void ruleAnsweredAfterTheScreenClosedOpensNoDialog() {
        ActivityController<InviteAPrizeActivity> closed = Robolectric.buildActivity(InviteAPrizeActivity.class).setup();
        synchronized (server) { // the server answers once the screen is gone
            closed.get().findViewById(R.id.rule).performClick();
            closed.pause().stop().destroy();
        }
        // A second screen then asks for the rule, so a dialog does arrive and the test cannot pass
        // merely because nothing was answered.
        InviteAPrizeActivity open = start();
        open.findViewById(R.id.rule).performClick();
        // Matching the dialog's base context means only a dialog of the open screen ends the wait;
        // the count of one then shows that the late reply for the destroyed screen opened nothing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext() == open);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withdrawWithoutBalanceIsRefused() {
        InviteAPrizeActivity activity = start();
        waitFor(() -> text(activity, R.id.person_number).equals("已邀请0人"));
        // With no invitee the balance is zero, so the tap gives a toast and starts no activity.
        activity.findViewById(R.id.immediate_withdrawal).performClick();
        assertEquals("暂无提现余额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
