/*
 * Drives a signed-in driver from the identity chooser into the driver home screen, then switches
 * between its three bottom tabs. Each screen is built from the Intent captured from the previous
 * one, so the chooser must finish before its Intent is read. shown() runs pending work and returns
 * the one fragment that is not hidden, and icon() reports which resource an image button's
 * background came from. The test also checks the push alias and refresh intervals stored at
 * startup, and that recreating the activity still leaves three fragments.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.mine.MineDriverFragment;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder.GrabOrdersFragment;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder.OrderFragment;
import gsg.gpyh.excavatingmachinery.login.ChooseIdentityActivity;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class DriverMainActivityTest extends ServerTest {

    /**
     * The Robolectric shadow of the background drawable records the resource id it was created
     * from. Comparing that id with R.mipmap values checks which icon was set without looking at
     * pixels.
     */
    private static int icon(DriverMainActivity activity, int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    private static Fragment shown(DriverMainActivity activity) {
        // Idling the main looper first runs the fragment transactions posted by a tab click.
        // Without it the fragment manager would still report the previous tab as visible.
        ShadowLooper.idleMainLooper();
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // Fails as soon as a second non-hidden fragment turns up, so every call also
                // checks that exactly zero or one tab is shown at a time.
                assertNull(visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void approvedDriverEntersHomeWhoseTabsSwitchAndWhichStoresIntervalsAndAlias() {
        String driver = signIn("13700000001", "DriverCode", "李师傅");
        SharedPreferencesHelper.getInstance().putString("companyUserUniqueCode", "");
        ChooseIdentityActivity choose = Robolectric.buildActivity(ChooseIdentityActivity.class).setup().get();
        choose.findViewById(R.id.driver).performClick();
        // The chooser starts the home screen asynchronously. Reading the next started activity
        // before the chooser is finishing could return null.
        waitFor(choose::isFinishing);
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(DriverMainActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured Intent keeps any extras the chooser put on it.
        ActivityController<DriverMainActivity> controller = Robolectric.buildActivity(DriverMainActivity.class, next).setup();
        DriverMainActivity activity = controller.get();
        assertTrue(shown(activity) instanceof GrabOrdersFragment);
        assertEquals(R.mipmap.grab_orders, icon(activity, R.id.id_tab_img1));
        assertEquals(R.mipmap.order2, icon(activity, R.id.id_tab_img2));
        // The stored alias must equal the value signIn returned, which the other tests use as the
        // driver's unique code.
        assertEquals(driver, activity.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", ""));
        SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance();
        // The three intervals are written only after a server reply. The test polls until all are
        // non-empty, because parsing "" would throw NumberFormatException.
        waitFor(() -> !preferences.getString("AppointmentTimeRefreshInterval", "").isEmpty()
                && !preferences.getString("NewOrderRefreshInterval", "").isEmpty()
                && !preferences.getString("OrderStatusRefreshInterval", "").isEmpty());
        // The values are stored as strings and compared as doubles with zero tolerance, so "10"
        // and "10.0" both pass.
        assertEquals(10.0, Double.parseDouble(preferences.getString("NewOrderRefreshInterval", "")), 0);
        assertEquals(900.0, Double.parseDouble(preferences.getString("AppointmentTimeRefreshInterval", "")), 0);

        activity.findViewById(R.id.id_tab2).performClick();
        assertTrue(shown(activity) instanceof OrderFragment);
        // Selecting tab 2 swaps the first icon to its inactive variant (grab_orders2) and the
        // second to its active one (order).
        assertEquals(R.mipmap.grab_orders2, icon(activity, R.id.id_tab_img1));
        assertEquals(R.mipmap.order, icon(activity, R.id.id_tab_img2));
        activity.findViewById(R.id.id_tab3).performClick();
        assertTrue(shown(activity) instanceof MineDriverFragment);
        assertEquals(R.mipmap.person2, icon(activity, R.id.id_tab_img3));
        activity.findViewById(R.id.id_tab1).performClick();
        Fragment hall = shown(activity);
        assertTrue(hall instanceof GrabOrdersFragment);
        // After visiting all three tabs there are exactly three fragments. Returning to tab 1
        // therefore reuses the existing fragment instead of adding a fourth.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        assertFalse(hall.isHidden());

        // recreate() destroys and rebuilds the activity. The checks that follow show the rebuilt
        // one again holds three fragments, shows the first tab, and still adds none when
        // switching.
        controller.recreate();
        DriverMainActivity recreated = controller.get();
        assertTrue(shown(recreated) instanceof GrabOrdersFragment);
        assertEquals(3, recreated.getSupportFragmentManager().getFragments().size());
        recreated.findViewById(R.id.id_tab3).performClick();
        assertTrue(shown(recreated) instanceof MineDriverFragment);
        assertEquals(3, recreated.getSupportFragmentManager().getFragments().size());
        controller.destroy();
    }
}
