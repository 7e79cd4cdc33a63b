/*
 * Robolectric tests of the driver's order hall inside DriverMainActivity, run against the test
 * server that ServerTest provides. Static helpers build the server state in a set order:
 * enabledDriver signs in the user and then the driver and gives the driver an audited, enabled
 * excavator, and openPaidOrder places a deposit-paid order for that user. OrderFragmentTest reuses
 * both helpers. Each test builds its state first and then launches the activity through start(),
 * which keeps the controller in a shared field so that stop() destroys it after the test. The
 * first test destroys the activity itself and clears the field, so the activity is not destroyed
 * twice.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;
import gsg.gpyh.excavatingmachinery.login.ChooseIdentityActivity;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class GrabOrdersFragmentTest extends ServerTest {

    /**
     * The mobiles key the two accounts. openPaidOrder finds the user by USER_MOBILE in the
     * CompanyUser table, so that user must already be signed in.
     */
    static final String DRIVER_MOBILE = "13700000001";
    static final String USER_MOBILE = "13900000002";

    /**
     * Stays null when a test never starts the activity, or after a test has destroyed it itself;
     * stop() then skips it.
     */
    private ActivityController<DriverMainActivity> home;

    /** A user identity, then the signed-in driver (prefs are his) with one enabled excavator. */
    static String enabledDriver() {
        signIn(USER_MOBILE, "PassengerCode", "王先生");
        String driver = signIn(DRIVER_MOBILE, "DriverCode", "李师傅");
        // The vehicle is created under the driver code that signIn returned. The uniqueCode of the
        // server's answer is then needed both to audit the vehicle and to enable it.
        String vehicle = call("POST", "Vehicle", "{\"companyUserUniqueCode\":\"" + driver + "\",\"type\":\"Excavator\","
                + "\"model\":\"Excavator_S\",\"brand\":\"SANY\",\"licenseNumber\":\"京A12345\","
                + "\"addVerhicleList\":[{\"isOne\":\"1\",\"type\":\"VehiclePhote\",\"imgUrlOrigin\":\"v.png\"}]}")
                .getAsJsonObject().get("uniqueCode").getAsString();
        // The vehicle is approved through the server helper before the driver enables it through
        // the API.
        server.auditVehicle(vehicle, true);
        call("PUT", "Vehicle/OpenVehicleEnable", "{\"isEnabled\":true,\"driveUniqueCode\":\"" + driver
                + "\",\"vehicleUniqueCode\":\"" + vehicle + "\"}");
        return driver;
    }

    /** An order of the user (3 hours of a small excavator) whose deposit is paid: open in the hall. */
    static String openPaidOrder() {
        // Looks up the user's unique code by mobile. Optional.get() throws NoSuchElementException
        // if USER_MOBILE was never signed in.
        String user = server.table("CompanyUser").stream().filter(u -> USER_MOBILE.equals(u.get("mobile").getAsString()))
                .findFirst().get().get("uniqueCode").getAsString();
        // The order asks for 3 hours (expectTimeInterval 3). The second test reads this back on
        // the row as the label 预计3小时.
        String order = call("POST", "PassengerOrder", "{\"companyUserUniqueCode\":\"" + user + "\",\"vehicleType\":\"Excavator\","
                + "\"vehicleModel\":\"Excavator_S\",\"vehiclePriceType\":\"Hours\",\"workType\":\"Earthwork\","
                + "\"hailingTime\":\"2030-05-01 08:00\",\"expectTimeInterval\":3,\"expectAmount\":840,"
                + "\"linkName\":\"王先生\",\"linkMobile\":\"" + USER_MOBILE + "\",\"passengerMainAddress\":\"北京市朝阳区\","
                + "\"passengerDetailAddress\":\"工地1号\",\"gpsLatitude\":39.9,\"gpsLongitude\":116.4,\"desc\":\"挖地基\","
                + "\"unloadetaildaddress\":\"卸货点\",\"unloadAddressGPSLatitude\":39.8,\"unloadAddressGPSLongitude\":116.3,"
                + "\"passengerOrderDetailDtos\":[{\"type\":\"VehiclePassenger\",\"realPrice\":180,\"realNumber\":1}]}")
                .getAsJsonObject().get("uniqueCode").getAsString();
        // The deposit is paid through the server helper, not the API. The returned uniqueCode is
        // what the detail intent and the later lookups compare against.
        server.payDeposit(order);
        return order;
    }

    /** Lets MediaPlayer.create play the new-order sound; answers the players made from now on. */
    static List<MediaPlayer> registerSound() {
        Context context = RuntimeEnvironment.getApplication();
        // MediaPlayer.create on this raw resource needs its data source registered with the
        // shadow. MediaInfo(300, 0) gives a 300 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.dd12720),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        List<MediaPlayer> played = new ArrayList<>();
        // The listener is global, so every player created after this call is appended in creation
        // order. The tests index the list by that order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(player));
        return played;
    }

    private DriverMainActivity start() {
        // setup() drives create, start, postCreate, resume and visible. The controller is kept so
        // that stop() can tear the activity down.
        home = Robolectric.buildActivity(DriverMainActivity.class).setup();
        return home.get();
    }

    @After
    public void stop() {
        if (home != null) {
            home.destroy();
        }
    }

    private static RecyclerView list(DriverMainActivity activity) {
        return activity.findViewById(R.id.list_view);
    }

    @Test
    public void switchedOnHallListsOpenOrdersAlertsANewOneAndOpensItsDetail() {
        enabledDriver();
        openPaidOrder();
        List<MediaPlayer> played = registerSound();
        DriverMainActivity activity = start();
        RecyclerView list = list(activity);
        // One open order exists before launch. The adapter holds it, but the list stays GONE while
        // the switch is off.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, list.getVisibility());

        // The second order is placed while the hall is off, so it is new when the switch turns on.
        String second = openPaidOrder();
        CheckBox isStart = activity.findViewById(R.id.is_start);
        // Turning the switch on refetches both orders, shows the list and stores isOpen as the
        // string "true".
        isStart.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("true", SharedPreferencesHelper.getInstance().getString("isOpen", ""));
        // Two players exist at this point. The earlier one has been released to END, and only the
        // latest one is playing.
        assertEquals(2, played.size());
        assertTrue(played.get(1).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played.get(0)).getState());
        // Turning the switch off and on again creates a third player, and the second player ends
        // up released.
        isStart.performClick();
        isStart.performClick();
        assertEquals(3, played.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played.get(1)).getState());
        // Across both switch-ons, a single notification is posted at this point, and it carries
        // the new-order text.
        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("有新单啦!", shadowOf(posted.get(0)).getContentText());

        // Idling lays out the RecyclerView, so a view holder exists for position 0.
        ShadowLooper.idleMainLooper();
        // Row 0 holds the second order. Tapping its line2 starts the detail with that order's code
        // and the vehicle type's display name.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.line2).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrabOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(second, detail.getStringExtra("uniqueCode"));
        assertEquals("挖掘机", detail.getStringExtra("vehicleName"));

        // Switching identity starts the identity chooser and finishes this screen.
        activity.findViewById(R.id.lin_switch_identity).performClick();
        assertEquals(ChooseIdentityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The test destroys the activity here and clears the field so that stop() does nothing,
        // which lets it check that the third player is released on destroy.
        home.destroy();
        home = null;
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played.get(2)).getState());
    }

    private static View row(RecyclerView list) {
        // The looper is idled before each lookup, so the holder reflects the latest binding.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aRowBoundToAnotherOrderKeepsNoTipOrTimeOfTheFormer() {
        enabledDriver();
        String urgent = openPaidOrder();
        // Marks the first order as urgent with an added amount of 20, which makes its row show the
        // tip view.
        call("PUT", "PassengerOrder/UrgentPassengerOrder", "uniquecode=" + urgent + "&uniquemoney=20");
        registerSound();
        DriverMainActivity activity = start();
        RecyclerView list = list(activity);
        // The hall fetches once the vehicle list is in; the switch refuses before that.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.is_start).performClick();
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.tip).getVisibility());
        // The expectTimeInterval of 3 gives a label containing 3.
        assertEquals("预计3小时", ((TextView) row(list).findViewById(R.id.need_time)).getText().toString());

        // The next order comes before the cancel, so that no poll between them empties the hall.
        String next = openPaidOrder();
        call("PUT", "PassengerOrder/CancelPassengerOrder", "uniquecode=" + urgent);
        // Editing the server row directly sets the next order to half an hour, and the row then
        // shows an empty time label. An empty label therefore proves that the row was rebound,
        // rather than still holding the former 3-hour text.
        server.table("PassengerOrder").stream().filter(o -> next.equals(o.get("uniqueCode").getAsString()))
                .forEach(o -> o.addProperty("expectTimeInterval", 0.5));
        // Pausing and resuming is the trigger this test uses to make the hall load again.
        home.pause().resume();
        waitFor(() -> ((TextView) row(list).findViewById(R.id.need_time)).getText().length() == 0);
        // The rebound row also drops the tip that belonged to the cancelled urgent order.
        assertEquals(View.GONE, row(list).findViewById(R.id.tip).getVisibility());
    }

    @Test
    public void switchIsRefusedAndForcedOffWithoutAnEnabledVehicle() {
        // Only the driver signs in here, so no vehicle exists at all.
        signIn(DRIVER_MOBILE, "DriverCode", "李师傅");
        // isOpen is preset to "true" so the test can see the screen force it back to "false" on
        // start.
        SharedPreferencesHelper.getInstance().putString("isOpen", "true");
        DriverMainActivity activity = start();
        CheckBox isStart = activity.findViewById(R.id.is_start);
        waitFor(() -> "false".equals(SharedPreferencesHelper.getInstance().getString("isOpen", "")));
        assertFalse(isStart.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());

        // A click while no vehicle is enabled is refused with a toast. The box stays unchecked and
        // the list stays hidden.
        isStart.performClick();
        assertEquals("暂无启用车辆,无法开启接单！", ShadowToast.getTextOfLatestToast());
        assertFalse(isStart.isChecked());
        assertEquals(View.GONE, list(activity).getVisibility());
    }
}
