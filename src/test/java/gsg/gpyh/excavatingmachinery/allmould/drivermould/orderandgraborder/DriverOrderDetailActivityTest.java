/*
 * Robolectric tests of the driver's order detail screen against the test server. Orders are booked
 * with helpers from OrderFragmentTest and GrabOrdersFragmentTest and moved on through
 * DriverOrder/StartEnd. The screen is then opened either from the driver's order list or directly,
 * with an intent carrying type, vehicleName and passengerUniqueCode. Controllers opened through
 * the helpers go into started, so stop can destroy them after each test. The tests cover the
 * start, report, end, hours and fee dialogs, offline-payment requests that the screen's polling
 * surfaces, and how the tab type and order state decide what is shown and whether the screen
 * closes.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;
import gsg.gpyh.excavatingmachinery.util.NotificationTimer;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class DriverOrderDetailActivityTest extends ServerTest {

    /**
     * These are the controllers of screens opened through the helpers. stop destroys them after
     * each test, and a test may remove and destroy one early.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void stop() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        new NotificationTimer().finishDriverOrder();
    }

    /**
     * order sets this field, so later bookings in the same test, as in
     * detailFollowsTheTabTypeAndTheOrderState, go to the same driver.
     */
    private String driver;

    /** An order booked by the signed-in driver, moved on by the given StartEnd steps. */
    private String order(boolean... startEnd) {
        driver = GrabOrdersFragmentTest.enabledDriver();
        String order = OrderFragmentTest.bookedOrder(driver);
        // Each flag is one StartEnd call, made in turn. order(true, false) starts and then ends
        // the order, leaving it waiting for payment; order(true) only starts it; order() leaves it
        // unstarted.
        for (boolean isStart : startEnd) {
            call("PUT", "DriverOrder/StartEnd", "isStart=" + isStart + "&uniquecode=" + order);
        }
        return order;
    }

    /** The detail as the driver's order list opens it: tab 订单, the first row of 进行中. */
    private DriverOrderDetailActivity openFromOrders() {
        ActivityController<DriverMainActivity> home = Robolectric.buildActivity(DriverMainActivity.class).setup();
        started.add(home);
        home.get().findViewById(R.id.id_tab2).performClick();
        // Idling the main looper lets the tab switch's fragment work finish before its view is
        // looked up.
        ShadowLooper.idleMainLooper();
        // The fragment at index 1 is the one whose list holds the driver's orders.
        ListView list = home.get().getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        // The detail is built from the intent the row click started, so it carries the list's
        // extras.
        return open(shadowOf(home.get()).getNextStartedActivity());
    }

    private DriverOrderDetailActivity open(Intent intent) {
        ActivityController<DriverOrderDetailActivity> controller = Robolectric.buildActivity(DriverOrderDetailActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * The tests use type 0 for an in-progress order, 1 for a completed one and 2 for a cancelled
     * one. The vehicle name is fixed to the one the fee dialog later shows.
     */
    private DriverOrderDetailActivity open(String order, int type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), DriverOrderDetailActivity.class)
                .putExtra("type", type).putExtra("vehicleName", "挖掘机").putExtra("passengerUniqueCode", order));
    }

    private static String text(Object holder, int id) {
        View view = holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((Dialog) holder).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the button and confirms the dialog_uppershelf it opens, checking its question. */
    private static void confirm(Activity activity, int button, String question) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question is checked before confirming, so a different dialog fails here instead of
        // being confirmed.
        assertEquals(question, text(dialog, R.id.update));
        dialog.findViewById(R.id.confirm).performClick();
    }

    private static String status(String order) {
        // This reads the order's status from the server, independently of what the screen shows.
        return call("GET", "PassengerOrder/OrderStatusGet", "orderuniqueCode=" + order).getAsJsonObject().get("orderStatus").getAsString();
    }

    private static Intent started(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // The started intent is only recorded by Robolectric and never launched, so the test can
        // inspect it.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void driverRunsTheOrderFromStartToPaymentAsTheUserSeesIt() {
        String order = order();
        DriverOrderDetailActivity detail = openFromOrders();
        // The state and the order number are awaited together, so the detail has loaded before its
        // fields are compared.
        waitFor(() -> "未开始".equals(text(detail, R.id.state)) && text(detail, R.id.order_number).length() > 0);
        JsonObject row = server.table("PassengerOrder").get(0);
        // The order number shown is the server row's serial.
        assertEquals(row.get("serial").getAsString(), text(detail, R.id.order_number));
        assertEquals(GrabOrdersFragmentTest.USER_MOBILE, text(detail, R.id.name));
        assertEquals("3小时", text(detail, R.id.time_long));
        assertEquals("756.00元", text(detail, R.id.estimated_amount));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.start).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.end).getVisibility());

        confirm(detail, R.id.start, "是否开始该订单？");
        waitForToast("订单开始");
        waitFor(() -> "订单进行中".equals(text(detail, R.id.state)) && detail.findViewById(R.id.report).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.start).getVisibility());
        // After start the server status reads "未结束".
        assertEquals("未结束", status(order));

        detail.findViewById(R.id.report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((TextView) report.findViewById(R.id.number)).setText("2.5");
        report.findViewById(R.id.confirm).performClick();
        waitForToast("报工成功");
        detail.findViewById(R.id.report_show).performClick();
        // The wait ends once a new dialog has replaced the report dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != report);
        assertEquals("总：2.5小时", text(ShadowDialog.getLatestDialog(), R.id.total));

        confirm(detail, R.id.end, "是否结束该订单？");
        waitForToast("订单结束");
        waitFor(() -> "等待付款".equals(text(detail, R.id.state)));
        // Once the order has ended, the lin_state actions are hidden and the hours can be changed.
        assertEquals(View.GONE, detail.findViewById(R.id.lin_state).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.change_time).getVisibility());

        detail.findViewById(R.id.change_time).performClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        assertEquals("小时", text(hours, R.id.title));
        assertEquals("3", text(hours, R.id.ed_time));
        // The hours start at 3. Two reductions take them to 2 and then 1, and the third is refused
        // with a toast, leaving 1. Three additions then give 4, which the screen shows after
        // saving.
        for (int i = 0; i < 3; i++) {
            hours.findViewById(R.id.number_reduce).performClick();
        }
        assertEquals("用车工期不能小于1", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            hours.findViewById(R.id.number_add).performClick();
        }
        hours.findViewById(R.id.confirm).performClick();
        waitForToast("修改时长成功");
        waitFor(() -> "4小时".equals(text(detail, R.id.time_long)));

        detail.findViewById(R.id.other).performClick();
        Dialog fees = ShadowDialog.getLatestDialog();
        assertEquals("挖掘机", text(fees, R.id.type));
        // The fee dialog multiplies the unit price by the new 4 hours. No extra charge row shows
        // here.
        assertEquals("180.00/小时*4", text(fees, R.id.price));
        assertEquals("0.00", text(fees, R.id.start_price));
        assertEquals(View.GONE, fees.findViewById(R.id.other_money).getVisibility());

        // call_phone and online_connect both start dial intents; the first dials the user's mobile
        // number.
        assertEquals("tel:" + GrabOrdersFragmentTest.USER_MOBILE, started(detail, R.id.call_phone).getDataString());
        Intent service = started(detail, R.id.online_connect);
        assertEquals(Intent.ACTION_DIAL, service.getAction());
        assertEquals("tel:4008123456", service.getDataString());
        detail.findViewById(R.id.into2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gaode).performClick();
        // into2 opens the map chooser, and the chosen option's intent carries the destination
        // coordinates.
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().contains("&dlat=39.8&dlon=116.3&"));
        detail.findViewById(R.id.copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the order serial on the system clipboard.
        assertEquals(row.get("serial").getAsString(), clipboard.getText().toString());

        // Payment is made on the server side, which completes the order.
        server.payOrder(order);
        assertEquals("已完结", status(order));
    }

    @Test
    public void offlinePaymentRequestIsNotifiedAndTheDriverRefusesOrAgrees() {
        // The order is started and ended, so it waits for payment when the offline request
        // arrives.
        String order = order(true, false);
        call("PUT", "PassengerOrder/OffinePay", "uniquecode=" + order);
        DriverOrderDetailActivity first = open(order, 0);
        // The screen's status poll opens the request dialog and posts one notification.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("对方申请线下支付？", text(ShadowDialog.getLatestDialog(), R.id.update));
        NotificationManager notifications = (NotificationManager) first.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals("⽤户申请线下支付，请查看!", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());

        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        waitForToast("取消线下支付");
        // Cancelling clears the server's isPayStatusDialog flag and leaves the order waiting for
        // payment.
        assertFalse(call("GET", "PassengerOrder/OrderStatusGet", "orderuniqueCode=" + order).getAsJsonObject().get("isPayStatusDialog").getAsBoolean());
        assertEquals("等待付款", status(order));
        // Closed, so that its own poll shows no second dialog in the way of the next screen's.
        started.remove(started.size() - 1).destroy();

        // A second request is made. The previous dialog is kept so the wait can tell the new
        // screen's dialog apart from it.
        call("PUT", "PassengerOrder/OffinePay", "uniquecode=" + order);
        Dialog previous = ShadowDialog.getLatestDialog();
        DriverOrderDetailActivity second = open(order, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != previous);
        // Agreeing completes the order as an offline payment, and the screen closes itself with a
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitForToast("订单已完结");
        assertTrue(second.isFinishing());
        assertEquals("已完结", status(order));
        assertEquals("线下支付", server.table("PassengerOrder").get(0).get("payTool").getAsString());
    }

    @Test
    public void statusPollingTakesAnIntervalUnderOneSecond() {
        // The interval is stored as the text "0.5". The notification arrives only if a fractional
        // interval still drives polling.
        SharedPreferencesHelper.getInstance().putString("OrderStatusRefreshInterval", "0.5");
        String order = order(true, false);
        call("PUT", "PassengerOrder/OffinePay", "uniquecode=" + order);
        DriverOrderDetailActivity detail = open(order, 0);
        NotificationManager notifications = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
    }

    @Test
    public void detailFollowsTheTabTypeAndTheOrderState() {
        String order = order(true, false);
        server.payOrder(order);
        // With notifications turned off, the isOpen control leads to the app's notification
        // settings.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Type 1 shows the completed state and the total, hides the actions and keeps the screen
        // open.
        DriverOrderDetailActivity completed = open(order, 1);
        waitFor(() -> text(completed, R.id.order_number).length() > 0);
        assertEquals("已完成", text(completed, R.id.state));
        assertEquals(View.VISIBLE, completed.findViewById(R.id.rel_money_total).getVisibility());
        assertEquals(View.GONE, completed.findViewById(R.id.lin_state).getVisibility());
        assertFalse(completed.isFinishing());
        Intent settings = started(completed, R.id.isOpen);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());

        // A second order is booked for the same driver through the driver field and cancelled on
        // the server.
        String dropped = OrderFragmentTest.bookedOrder(driver);
        call("PUT", "PassengerOrder/CancelPassengerOrder", "uniquecode=" + dropped);
        DriverOrderDetailActivity cancelled = open(dropped, 2);
        waitFor(() -> text(cancelled, R.id.order_number).length() > 0);
        assertEquals("已取消", text(cancelled, R.id.state));
        assertEquals(View.GONE, cancelled.findViewById(R.id.rel_money_total).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.other).getVisibility());

        // The same cancelled order opened with type 0 still shows as cancelled without closing.
        DriverOrderDetailActivity running = open(dropped, 0);
        waitFor(() -> "已取消".equals(text(running, R.id.state)));
        assertEquals(View.GONE, running.findViewById(R.id.lin_state).getVisibility());
        assertFalse(running.isFinishing());

        // A completed order opened with type 0 shows a toast and closes the screen.
        DriverOrderDetailActivity finished = open(order, 0);
        waitForToast("订单已完结");
        assertTrue(finished.isFinishing());

        // An unknown order code is treated as cancelled, and the screen closes.
        DriverOrderDetailActivity missing = open("no-such-order", 0);
        waitForToast("订单已取消");
        assertTrue(missing.isFinishing());
    }

    @Test
    public void statusArrivingAfterTheScreenClosedOpensNoDialog() {
        String order = order(true, false);
        call("PUT", "PassengerOrder/OffinePay", "uniquecode=" + order);
        // The screen is created without a type extra and destroyed before any status reply can
        // arrive.
        Robolectric.buildActivity(DriverOrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DriverOrderDetailActivity.class)
                .putExtra("vehicleName", "挖掘机").putExtra("passengerUniqueCode", order)).create().destroy();
        // waitFor serves here as a plain one-second pause, giving a late reply time to arrive.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void workReportRefusesAnEmptyOrNonPositiveNumber() {
        // The order is only started, so the report button is visible.
        String order = order(true);
        DriverOrderDetailActivity detail = open(order, 0);
        waitFor(() -> detail.findViewById(R.id.report).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.confirm).performClick();
        assertEquals("报工数量不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) report.findViewById(R.id.number)).setText("0");
        report.findViewById(R.id.confirm).performClick();
        assertEquals("报工数量不能小于0", ShadowToast.getTextOfLatestToast());
        ((TextView) report.findViewById(R.id.number)).setText("两小时");
        report.findViewById(R.id.confirm).performClick();
        assertTrue(report.isShowing());
        assertTrue(server.table("PassengerWorkRecord").isEmpty());
    }
}
