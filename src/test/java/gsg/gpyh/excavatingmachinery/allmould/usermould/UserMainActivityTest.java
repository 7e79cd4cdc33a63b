/*
 * Robolectric tests of UserMainActivity, the customer home screen whose three tabs share one
 * FrameLayout, run against the test server. Every test starts from the user that @Before signs in.
 * tab() clicks a tab button, idles the main looper and returns the one visible child of the
 * content frame, so the tests compare tabs by view identity. The tests cover tab switching and the
 * settings stored at start, recreation, the by-car and mine tabs, and server replies that arrive
 * after the screen is gone.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.ByCarFragment;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.CommonAddressActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.CouponActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.SOSActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.SelectVehicleActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.mine.CollectionDriverActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.mine.InviteAPrizeActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.mine.SettingActivity;
import gsg.gpyh.excavatingmachinery.login.ChooseIdentityActivity;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class UserMainActivityTest extends ServerTest {

    private static final String MOBILE = "13800000003";
    private String user;

    @Before
    public void signedIn() {
        // The user's unique code is kept so it can be compared with the stored push alias.
        user = signIn(MOBILE, "PassengerCode", "李先生");
    }

    private UserMainActivity start() {
        UserMainActivity activity = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        // Idling runs posted work, such as fragment transactions and queued callbacks, before the
        // test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View tab(Activity activity, int tab) {
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout content = activity.findViewById(R.id.id_content);
        // Hidden tabs stay in the frame, so the shown tab is the VISIBLE child. Throwing instead
        // of returning null turns a failed switch into an assertion failure.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static String started(Activity activity) {
        // Consumes the next started intent, so repeated calls step through the starts in order. It
        // throws NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the first slide of a banner once its adverts arrived; answers the dialog it opened. */
    private static Dialog tapBanner(Banner banner) {
        // The banner has no adapter until the adverts have arrived from the server.
        waitFor(() -> banner.getAdapter() != null);
        BannerAdapter adapter = banner.getAdapter();
        // The holder is created and bound by hand rather than waiting for the pager to lay out a
        // page. The bound item view then receives the click.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(banner.getViewPager2(), 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String webText(Dialog dialog) {
        // The dialog's WebView gets its HTML through loadDataWithBaseURL, and the shadow keeps the
        // last data it was given.
        return shadowOf((WebView) dialog.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void tabsSwitchAndTheIntervalsAndPushAliasAreStored() {
        UserMainActivity activity = start();
        View byCar = tab(activity, R.id.id_tab1);
        assertNotNull(byCar.findViewById(R.id.near_car));
        assertNotNull(tab(activity, R.id.id_tab2).findViewById(R.id.no_data));
        View mine = tab(activity, R.id.id_tab3);
        assertNotNull(mine.findViewById(R.id.to_invite));
        assertEquals(View.GONE, byCar.getVisibility());
        // Going back to tab 1 returns the very same view object, not a new one.
        assertTrue(tab(activity, R.id.id_tab1) == byCar);

        SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance();
        // The intervals are stored as strings, and a number may come back as, for example,
        // "900.0". That is why ".0" is stripped before comparing with "900" and "10".
        waitFor(() -> preferences.getString("AppointmentTimeRefreshInterval", null) != null
                && preferences.getString("NewOrderRefreshInterval", null) != null
                && preferences.getString("OrderStatusRefreshInterval", null) != null);
        assertEquals("900", preferences.getString("AppointmentTimeRefreshInterval", null).replace(".0", ""));
        assertEquals("10", preferences.getString("OrderStatusRefreshInterval", null).replace(".0", ""));
        // The push alias read from that preferences file must be the signed-in user's code.
        assertEquals(user, RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .getString("alias", null));
    }

    @Test
    public void aRecreatedScreenKeepsOneCopyOfEachTab() {
        // Visiting tabs 2 and 3 first means all three fragments exist when the activity is
        // recreated.
        ActivityController<UserMainActivity> controller = Robolectric.buildActivity(UserMainActivity.class).setup();
        tab(controller.get(), R.id.id_tab2);
        tab(controller.get(), R.id.id_tab3);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        UserMainActivity activity = controller.get();
        FrameLayout content = activity.findViewById(R.id.id_content);
        // After recreation the frame must hold exactly three children, which means no tab was
        // added twice. Only the selected tab may be visible.
        assertEquals(3, content.getChildCount());
        View order = tab(activity, R.id.id_tab2);
        for (int i = 0; i < content.getChildCount(); i++) {
            assertEquals(content.getChildAt(i) == order, content.getChildAt(i).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void byCarShowsCategoriesAndAdvertAndOpensItsScreens() {
        UserMainActivity activity = start();
        View byCar = tab(activity, R.id.id_tab1);
        TextView start = byCar.findViewById(R.id.start);
        // The label appears only once the categories have arrived, so the test waits for it before
        // reading the other slots.
        waitFor(() -> start.getText().toString().equals("挖掘机 快速响应"));
        TextView text3 = byCar.findViewById(R.id.text3);
        assertEquals("压路机", text3.getText().toString());
        assertEquals(View.VISIBLE, text3.getVisibility());
        // Category slots beyond the ones filled are hidden: the third slot shows and the fourth is
        // GONE.
        assertEquals(View.GONE, byCar.findViewById(R.id.text4).getVisibility());

        byCar.findViewById(R.id.text1).performClick();
        // The tap does not start a screen at once, so the test waits until an intent is queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectVehicleActivity.class.getName(), select.getComponent().getClassName());
        // The text1 slot opens the selection screen with position 1.
        assertEquals(1, select.getIntExtra("position", -1));

        assertTrue(webText(tapBanner(byCar.findViewById(R.id.banner))).contains("新用户首单立减"));

        byCar.findViewById(R.id.lin_sos).performClick();
        assertEquals(SOSActivity.class.getName(), started(activity));
        byCar.findViewById(R.id.lin_switch_identity).performClick();
        assertEquals(ChooseIdentityActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryTappedJustBeforeTheHomeClosesOpensNothing() {
        ActivityController<UserMainActivity> controller = Robolectric.buildActivity(UserMainActivity.class).setup();
        UserMainActivity activity = controller.get();
        View byCar = tab(activity, R.id.id_tab1);
        waitFor(() -> ((TextView) byCar.findViewById(R.id.start)).getText().toString().equals("挖掘机 快速响应"));
        // The fragment is read by reflection before the activity is destroyed, because its field
        // is inspected after the destroy.
        ByCarFragment fragment = ReflectionHelpers.getField(activity, "byCarFragment");
        byCar.findViewById(R.id.text1).performClick();
        // The activity is destroyed right after the tap. Waiting until personPassengerResult is
        // set shows the reply was handled, and still no activity may have been started.
        controller.pause().stop().destroy();
        waitFor(() -> ReflectionHelpers.getField(fragment, "personPassengerResult") != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void advertAnsweredAfterTheScreenClosedIsDropped() {
        // executePendingTransactions attaches the mine tab, so its advert request is made while
        // this block holds the server's monitor, and the screen is destroyed before the lock is
        // released.
        synchronized (server) { // the server answers once the screen is gone
            ActivityController<UserMainActivity> closed = Robolectric.buildActivity(UserMainActivity.class).setup();
            closed.get().findViewById(R.id.id_tab3).performClick();
            closed.get().getSupportFragmentManager().executePendingTransactions();
            closed.pause().stop().destroy();
        }
        // A fresh screen must still receive its adverts after the late reply reached the destroyed
        // one.
        View mine = tab(start(), R.id.id_tab3);
        waitFor(() -> ((Banner) mine.findViewById(R.id.banner)).getAdapter() != null);
    }

    @Test
    public void mineShowsTheMobileAndEachRowOpensItsScreenWithALog() {
        UserMainActivity activity = start();
        View mine = tab(activity, R.id.id_tab3);
        assertEquals(MOBILE, ((TextView) mine.findViewById(R.id.name)).getText().toString());
        assertTrue(webText(tapBanner(mine.findViewById(R.id.banner))).contains("邀请好友"));

        // rows and screens are parallel arrays: the i-th row must start the i-th screen.
        int[] rows = {R.id.lin_collection_driver, R.id.lin_common_address, R.id.lin_coupon, R.id.set, R.id.to_invite};
        Class<?>[] screens = {CollectionDriverActivity.class, CommonAddressActivity.class, CouponActivity.class,
                SettingActivity.class, InviteAPrizeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(activity));
        }
        // Each of the five taps writes one log row, so the Log table ends with as many rows as
        // there are taps.
        waitFor(() -> server.table("Log").size() == rows.length);
        List<String> logs = new ArrayList<>();
        server.table("Log").forEach(log -> logs.add(log.get("content").getAsString()));
        assertTrue(logs.contains("从我的（用户）跳转至收藏司机页"));
        assertTrue(logs.contains("从我的（用户）跳转至邀请有奖页"));
    }
}
