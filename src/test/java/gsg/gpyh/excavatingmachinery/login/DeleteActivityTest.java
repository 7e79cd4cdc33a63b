/*
 * Drives account deletion end to end against the test server. A signed-in user opens settings,
 * follows the delete entry to DeleteActivity and confirms twice. The first confirm meets an order
 * in status 未接单, so it must be refused with a toast while the CompanyUser row stays. The second
 * comes after that same order row is set to 已完结. It must remove the user, clear the stored user
 * code, finish both screens and start LoginActivity.
 */
package gsg.gpyh.excavatingmachinery.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.usermould.mine.SettingActivity;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class DeleteActivityTest extends ServerTest {

    @Test
    public void deleteIsRefusedWithAnOpenOrderAndOtherwiseDropsTheAccountAndLogsOut() {
        String user = signIn("13800000007", "PassengerCode", "孙先生");
        JsonObject order = new JsonObject();
        order.addProperty("companyUserUniqueCode", user);
        order.addProperty("status", "未接单");
        // The order is put straight into the server's table. Later the test changes status on this
        // same object instead of adding a new row, relying on the table holding this instance.
        server.table("PassengerOrder").add(order);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.lin_delete).performClick();
        // The intent the settings click started is reused, so DeleteActivity gets whatever extras
        // SettingActivity passed.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        DeleteActivity activity = Robolectric.buildActivity(DeleteActivity.class, intent).setup().get();
        activity.findViewById(R.id.confirm).performClick();
        // The refusal arrives after a server round trip, so the test waits for a toast before
        // reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您还有未完成的订单，暂不能注销账号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(1, server.table("CompanyUser").size());

        order.addProperty("status", "已完结");
        activity.findViewById(R.id.confirm).performClick();
        waitFor(activity::isFinishing);
        assertTrue(server.table("CompanyUser").isEmpty());
        assertNull(SharedPreferencesHelper.getInstance().getString("companyUserUniqueCode", null));
        // A successful delete also closes the settings screen that led to it.
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
