/*
 * Tests that the favourite-driver and blacklisted-driver screens list a driver the user put on the
 * matching server table, and remove it through a confirmation dialog. userWithDriverOn seeds the
 * server by signing in a user, creating a driver, approving it and linking the two in the named
 * table. showsAndRemoves then runs the same checks on either screen, which differ only in the
 * table name and the text of the row.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;

/** The favourite drivers and the driver blacklist, both lists of DriverListActivity. */
public class DriverListActivityTest extends ServerTest {

    /** A signed-in user who put an approved driver on the list (table). */
    private static void userWithDriverOn(String table) {
        // signIn returns the user's code, which becomes companyUserUniqueCode in the linking row.
        String user = signIn("13800000008", "PassengerCode", "周先生");
        String driver = call("POST", "CompanyUser", "{\"mobile\":\"13900000008\",\"type\":\"DriverCode\",\"realName\":\"吴师傅\"}")
                .getAsJsonObject().get("uniqueCode").getAsString();
        // The created driver's uniqueCode is approved before being linked.
        server.auditCompanyUser(driver, true);
        call("POST", table, "{\"companyUserUniqueCode\":\"" + user + "\",\"driverUniqueCode\":\"" + driver + "\"}");
    }

    /** Shows the list, removes its one row through the dialog and checks the list is empty. */
    private static void showsAndRemoves(Activity activity, String table, String row) {
        ListView list = activity.findViewById(R.id.list_view);
        // The list loads asynchronously; once it holds one row, its adapter item is the display
        // string compared below.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(row, list.getAdapter().getItem(0));
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());

        // Tapping the row opens an AlertDialog whose positive button confirms removal; afterwards
        // the list and the server table are both empty and the no-data view is visible.
        list.performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("移出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table(table).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void favouriteDriversAreListedAndRemoved() {
        userWithDriverOn("PassengerDriverCollect");
        CollectionDriverActivity activity = Robolectric.buildActivity(CollectionDriverActivity.class).setup().get();
        assertEquals("收藏司机", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // A favourite row shows the driver's name and mobile, while the blacklist row below shows
        // only the name.
        showsAndRemoves(activity, "PassengerDriverCollect", "吴师傅  13900000008");
    }

    @Test
    public void blacklistFromSettingsIsListedAndRemoved() {
        userWithDriverOn("PassengerDriverBlackList");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The blacklist is reached from settings, so the test also checks that the tap launches
        // DriverBlacklistActivity and starts that screen with the same Intent.
        settings.findViewById(R.id.lin_driver_black).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DriverBlacklistActivity.class.getName(), intent.getComponent().getClassName());
        showsAndRemoves(Robolectric.buildActivity(DriverBlacklistActivity.class, intent).setup().get(),
                "PassengerDriverBlackList", "吴师傅");
    }
}
