/*
 * Robolectric tests of grabbing an open order from the driver's order hall. openFromHall builds
 * the driver home screen and waits for the hall list to show the single seeded order. It then
 * clicks is_start and replays the intent started by the row to open the loaded grab detail. home
 * is kept in a field so stop can destroy it after each test, and so the first test can resume it
 * and watch the hall refresh. The tests check the detail's fields, the intents of both navigation
 * choices, a successful grab and the refusal when the order was cancelled in between.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;

public class GrabOrderDetailActivityTest extends ServerTest {

    private ActivityController<DriverMainActivity> home;

    @After
    public void stop() {
        home.destroy();
    }

    /** The hall lists the open order; its row opens the grab detail, loaded. */
    private GrabOrderDetailActivity openFromHall() {
        // The list must hold exactly one row before anything is clicked, so each test seeds a
        // single open order.
        home = Robolectric.buildActivity(DriverMainActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        GrabOrdersFragmentTest.registerSound();
        home.get().findViewById(R.id.is_start).performClick();
        // Idling lets the effects of the click settle before the row's view holder is looked up.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.line2).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        GrabOrderDetailActivity detail = Robolectric.buildActivity(GrabOrderDetailActivity.class, intent).setup().get();
        // An address that is no longer empty marks the detail as loaded.
        waitFor(() -> text(detail, R.id.address).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * into opens the map chooser. The given option id picks the app, and the intent it starts is
     * returned without being launched.
     */
    private static Intent navigate(Activity activity, int map) {
        activity.findViewById(R.id.into).performClick();
        ShadowDialog.getLatestDialog().findViewById(map).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void driverGrabsTheOrderWhichLeavesTheHallAndIsBookedForTheUser() {
        String driver = GrabOrdersFragmentTest.enabledDriver();
        String order = GrabOrdersFragmentTest.openPaidOrder();
        GrabOrderDetailActivity detail = openFromHall();
        assertEquals("2030-05-01 08:00", text(detail, R.id.start_time));
        assertEquals("3小时", text(detail, R.id.time_long));
        assertEquals("土方开挖", text(detail, R.id.type));
        assertEquals("挖地基", text(detail, R.id.remarks));
        assertEquals("180.00", text(detail, R.id.unit_price));
        assertEquals("84.00", text(detail, R.id.deposit_paid));
        assertEquals("756.00元", text(detail, R.id.estimated_amount));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_address).getVisibility());
        assertEquals("卸货点", text(detail, R.id.address2));

        // The first choice builds a route URI for that app's package, with the destination
        // coordinates and an empty name.
        Intent amap = navigate(detail, R.id.gaode);
        assertEquals(Intent.ACTION_VIEW, amap.getAction());
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertEquals("androidamap://route?sourceApplication=amap&dlat=39.9&dlon=116.4&dname=&dev=0&t=0", amap.getDataString());
        Intent baidu = navigate(detail, R.id.baidu);
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertTrue(baidu.getDataString().startsWith("bdapp://map/direction?destination=latlng:39.9"));
        // The second choice URL-encodes the destination name with Uri.encode before adding it to
        // the URI.
        assertTrue(baidu.getDataString().contains("|name:" + Uri.encode("北京市朝阳区") + "&mode=driving"));

        // evaluate grabs the order. On success the screen shows a toast, finishes, and starts the
        // order detail with the same extras that DriverOrderDetailActivityTest passes.
        detail.findViewById(R.id.evaluate).performClick();
        waitFor(detail::isFinishing);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        Intent run = shadowOf(detail).getNextStartedActivity();
        assertEquals(DriverOrderDetailActivity.class.getName(), run.getComponent().getClassName());
        assertEquals(order, run.getStringExtra("passengerUniqueCode"));
        assertEquals("挖掘机", run.getStringExtra("vehicleName"));

        // The server marks the order as booked by this driver and adds one DriverOrder row.
        JsonObject booked = call("GET", "PassengerOrder", "uniquecode=" + order).getAsJsonArray().get(0).getAsJsonObject();
        assertTrue(booked.get("isBooked").getAsBoolean());
        assertEquals(driver, booked.get("driverUniqueCode").getAsString());
        assertEquals(1, server.table("DriverOrder").size());
        RecyclerView list = home.get().findViewById(R.id.list_view);
        // Pausing and resuming home refreshes the hall, and the grabbed order disappears from it.
        home.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void grabOfAnOrderCancelledMeanwhileShowsTheServerRefusal() {
        GrabOrdersFragmentTest.enabledDriver();
        String order = GrabOrdersFragmentTest.openPaidOrder();
        GrabOrderDetailActivity detail = openFromHall();
        // The cancellation happens after the detail has loaded but before the grab. The server
        // then refuses, the screen stays open and no DriverOrder row is written.
        call("PUT", "PassengerOrder/CancelPassengerOrder", "uniquecode=" + order);
        detail.findViewById(R.id.evaluate).performClick();
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertTrue(server.table("DriverOrder").isEmpty());
    }
}
