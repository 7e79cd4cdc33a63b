/*
 * Tests of the passenger's order detail screen and the screens it leads to, across the life of an
 * order. Setup signs in a driver who has an audited, enabled crane and then the passenger, whose
 * code stays in user. order creates a crane order and walks it forward with the server calls the
 * driver's side would make, and open starts the detail screen with the extras the order list
 * gives. Every controller made by start goes into started, and teardown destroys them so no screen
 * lingers into the next test.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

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
import com.xgr.easypay.Billing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.usermould.UserMainActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.DepositPaymentActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.car.SelectVehicleActivity;

public class OrderDetailActivityTest extends ServerTest {

    /**
     * Order statuses in the order they are reached: STATES[i] is the status after the first i
     * entries of the steps array in order have run.
     */
    private static final String[] STATES = {"未支付", "未接单", "未开始", "未结束", "等待付款", "已完结"};
    /**
     * Controllers of every screen built by start, destroyed in teardown; a test may remove one to
     * destroy it early.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private String driver;
    private String user;

    @Before
    public void signInDriverAndUser() {
        // The driver signs in first and the passenger last, since the screens under test are the
        // passenger's; driver keeps the driver's code for booking and for checks on stored rows.
        driver = signIn("13900000002", "DriverCode", "王师傅");
        String vehicle = call("POST", "Vehicle", "{\"companyUserUniqueCode\":\"" + driver + "\",\"type\":\"Crane\",\"model\":\"Crane_25\","
                + "\"brand\":\"SANY\",\"addVerhicleList\":[{\"type\":\"VehiclePhote\"}]}").getAsJsonObject().get("uniqueCode").getAsString();
        // The vehicle is audited and then enabled, giving the driver a crane of the same type and
        // model the orders ask for.
        server.auditVehicle(vehicle, true);
        call("PUT", "Vehicle/OpenVehicleEnable", "{\"vehicleUniqueCode\":\"" + vehicle + "\",\"isEnabled\":true}");
        user = signIn("13800000001", "PassengerCode", "张三");
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    /** A Crane order of the user (urgent fee 30 before booking) moved up to the given state as the driver's screens would. */
    private String order(String state) {
        // Five hours at 300 an hour matches expectAmount 1500; the fee dialog shows this as
        // 300.00/小时*5.
        String code = call("POST", "PassengerOrder", "{\"companyUserUniqueCode\":\"" + user + "\",\"vehicleType\":\"Crane\","
                + "\"vehicleModel\":\"Crane_25\",\"vehiclePriceType\":\"Hours\",\"workType\":\"Earthwork\",\"hailingTime\":\"2030-01-01 09:00\","
                + "\"expectAmount\":1500,\"expectTimeInterval\":5,\"passengerMainAddress\":\"北京市朝阳区\",\"passengerDetailAddress\":\"1号\","
                + "\"passengerOrderDetailDtos\":[{\"type\":\"VehiclePassenger\",\"realPrice\":300,\"realNumber\":1}]}")
                .getAsJsonObject().get("uniqueCode").getAsString();
        // The urgent fee of 30 is added before any step runs, so every order carries it; the fee
        // dialog shows it as 30.00.
        call("PUT", "PassengerOrder/UrgentPassengerOrder", "uniquecode=" + code + "&uniquemoney=30");
        String[] steps = {"deposit", "book", "start", "end", "pay"};
        // Runs steps until STATES[i] equals the target: for 未开始 (index 2) deposit and book run,
        // for 未支付 nothing runs. A state missing from STATES overruns both arrays and throws.
        for (int i = 0; !STATES[i].equals(state); i++) {
            switch (steps[i]) {
                case "deposit" -> server.payDeposit(code);
                case "book" -> call("POST", "DriverOrder", "{\"companyUserUniqueCode\":\"" + driver + "\",\"passengerOrderUniqueCode\":\"" + code + "\"}");
                // start and end share one endpoint and are told apart by isStart.
                case "start", "end" -> call("PUT", "DriverOrder/StartEnd", "uniquecode=" + code + "&isStart=" + steps[i].equals("start"));
                // The only step left here is pay.
                default -> server.payOrder(code);
            }
        }
        return code;
    }

    private JsonObject stored(String code) {
        // Finds the stored order by uniqueCode; get throws if no such order is stored.
        return server.table("PassengerOrder").stream().filter(o -> o.get("uniqueCode").getAsString().equals(code)).findFirst().get();
    }

    /** The detail screen as the order list opens it (tab type, payStatus for an unpaid deposit). */
    private OrderDetailActivity open(String code, int type) {
        // type is the list tab the screen is opened from: the tests pass 0 for open orders, 1 for
        // a finished one and 2 for a cancelled one.
        Intent intent = new Intent().putExtra("type", type).putExtra("vehicleName", "汽车吊").putExtra("passengerUniqueCode", code);
        // payStatus is added only while the stored order is still unpaid, as the list does for an
        // unpaid deposit.
        if ("未支付".equals(stored(code).get("status").getAsString())) intent.putExtra("payStatus", "未支付");
        return start(OrderDetailActivity.class, intent);
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Waits for the status poll (type 0) to show the state. */
    private static void waitForState(OrderDetailActivity activity, String shown) {
        // Also ends when the screen finishes, since a completed order closes the screen instead of
        // showing its state.
        waitFor(() -> shown.equals(text(activity, R.id.state_tv)) || activity.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Dialog click(Activity activity, int id) {
        // Remembering the last dialog and clearing toasts lets the wait end on whatever the click
        // produces: a new dialog, a toast or a started activity. If the click answered with a
        // toast or an activity, the returned dialog is simply the latest one.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.getTextOfLatestToast() != null
                || shadowOf(activity).peekNextStartedActivity() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listRowOpensDetailWithDriverFeesWorkRecordsAndCalls() {
        // An ongoing order with work records of 1.5 and 2 hours, which the records dialog totals
        // as 3.5.
        String code = order("未结束");
        for (double hours : new double[] {1.5, 2}) {
            call("POST", "PassengerWorkRecord", "{\"passengerOrderUniqueCode\":\"" + code + "\",\"workRecordHours\":" + hours + "}");
        }
        UserMainActivity main = start(UserMainActivity.class, new Intent());
        main.findViewById(R.id.id_tab2).performClick();
        // The list's ListView may be absent until the second tab is shown, so the wait checks for
        // null before counting rows.
        waitFor(() -> main.findViewById(R.id.list_view) != null && ((ListView) main.findViewById(R.id.list_view)).getCount() == 1);
        ListView list = main.findViewById(R.id.list_view);
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

        OrderDetailActivity detail = start(OrderDetailActivity.class, next);
        // The driver's name appearing marks that the detail reply has been applied.
        waitFor(() -> "王师傅".equals(text(detail, R.id.name)));
        assertEquals(stored(code).get("serial").getAsString(), text(detail, R.id.order_number));
        assertEquals("5小时", text(detail, R.id.time_long));
        // Copy puts the shown order number on the clipboard.
        detail.findViewById(R.id.copy).performClick();
        assertEquals(text(detail, R.id.order_number), ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        waitForState(detail, "订单进行中");
        // While the order is ongoing, neither the cancel row nor the pay row is visible.
        assertFalse(shown(detail, R.id.lin_cancel));
        assertFalse(shown(detail, R.id.lin_pay));

        Dialog fees = click(detail, R.id.other);
        assertEquals("300.00/小时*5", ((TextView) fees.findViewById(R.id.price)).getText().toString());
        assertEquals("30.00", ((TextView) fees.findViewById(R.id.add_money)).getText().toString());
        Dialog records = click(detail, R.id.report_show);
        assertEquals("总：3.5小时", ((TextView) records.findViewById(R.id.total)).getText().toString());
        assertEquals(2, ((ListView) records.findViewById(R.id.list_view)).getAdapter().getCount());

        // Call dials the driver's mobile; online contact dials the service line given by the
        // server.
        detail.findViewById(R.id.call_phone).performClick();
        assertEquals("tel:13900000002", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.online_connect).performClick();
        assertEquals("tel:4008123456", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void feesTappedBeforeTheDetailCameOpenOnceItHas() {
        String code = order("未结束");
        OrderDetailActivity detail;
        synchronized (server) { // the detail is not answered yet
            detail = open(code, 0);
            // A fees tap before the reply opens nothing; the same tap after loading opens the
            // dialog with the hourly price.
            detail.findViewById(R.id.other).performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> "王师傅".equals(text(detail, R.id.name)));
        assertEquals("300.00/小时*5", ((TextView) click(detail, R.id.other).findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void cancelAsksPlainlyBeforeBookingAndWithTheDeductionAfter() {
        // Before any driver books, cancel asks a plain question, which is dismissed here with its
        // cancel button.
        OrderDetailActivity open = open(order("未接单"), 0);
        waitForState(open, "未接单");
        Dialog ask = click(open, R.id.cancel_order);
        assertEquals("是否取消该订单？", ((TextView) ask.findViewById(R.id.update)).getText().toString());
        ask.findViewById(R.id.cancel).performClick();

        String code = order("未开始");
        OrderDetailActivity booked = open(code, 0);
        waitForState(booked, "未开始");
        Dialog warn = click(booked, R.id.cancel_order);
        // Once booked, the question warns that 20% of the deposit is kept; confirming cancels the
        // order on the server and closes the screen.
        assertEquals("取消订单需要扣除20%定金，是否继续？", ((TextView) warn.findViewById(R.id.update)).getText().toString());
        warn.findViewById(R.id.confirm).performClick();
        waitForToast("取消成功");
        assertTrue(booked.isFinishing());
        assertEquals("已取消", stored(code).get("status").getAsString());
    }

    @Test
    public void extraFeeIsAddedWithItsNoteThenChanged() {
        String code = order("等待付款");
        OrderDetailActivity detail = open(code, 0);
        waitForState(detail, "等待付款");
        // The first extra-fee dialog shows a note row and refuses an empty amount with a toast.
        Dialog add = click(detail, R.id.add_other_money);
        assertTrue(add.findViewById(R.id.lin_remark).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.confirm).performClick();
        assertEquals("附加费不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.number)).setText("50");
        ((TextView) add.findViewById(R.id.remark)).setText("夜间施工");
        add.findViewById(R.id.confirm).performClick();
        waitForToast("附加费处理成功");
        assertEquals(50, stored(code).get("otherAmount").getAsDouble(), 0);
        assertEquals("夜间施工", stored(code).get("otherNote").getAsString());

        // Once a fee exists, the dialog hides the note, prefills the current amount, and its
        // confirm replaces 50 with 80.
        Dialog change = click(detail, R.id.add_other_money);
        assertEquals(View.GONE, change.findViewById(R.id.lin_remark).getVisibility());
        TextView number = change.findViewById(R.id.number);
        assertEquals("50", number.getText().toString());
        number.setText("80");
        change.findViewById(R.id.confirm).performClick();
        // No toast is checked for the change, so the server row is polled instead.
        waitFor(() -> stored(code).get("otherAmount").getAsDouble() == 80);
    }

    @Test
    public void onlinePayUnpaidLeavesTheOrderThenPaidClosesIt() {
        String code = order("等待付款");
        OrderDetailActivity detail = open(code, 0);
        waitForState(detail, "等待付款");
        assertTrue(shown(detail, R.id.lin_pay));
        // Online pay starts PaymentActivity with the amount as the string extra payamount, shown
        // unchanged on that screen.
        detail.findViewById(R.id.to_pay).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1380.0", pay.getStringExtra("payamount"));

        PaymentActivity payment = start(PaymentActivity.class, pay);
        assertEquals("1380.0", text(payment, R.id.number));
        // The first attempt ends in a failure toast and leaves both the payment screen and the
        // order status unchanged.
        click(payment, R.id.to_pay);
        waitForToast("支付失败");
        assertFalse(payment.isFinishing());
        assertEquals("等待付款", stored(code).get("status").getAsString());

        // After Billing.paid(true), paying on the WeChat option finishes the payment screen with
        // result code 104 and PAYState success.
        Billing.paid(true);
        payment.findViewById(R.id.lin_wei).performClick();
        payment.findViewById(R.id.to_pay).performClick();
        waitFor(payment::isFinishing);
        assertEquals(104, shadowOf(payment).getResultCode());
        assertEquals("success", shadowOf(payment).getResultIntent().getStringExtra("PAYState"));
        // Both attempts are recorded, in order, with the channel of each.
        assertEquals(List.of("支付宝", "微信"), server.table("PayRecord").stream().map(p -> p.get("channel").getAsString()).toList());

        // The server marks the order paid before the result is delivered, so the detail screen's
        // reaction finds it completed, toasts and closes.
        server.payOrder(code);
        ShadowToast.reset();
        shadowOf(detail).receiveResult(pay, 104, shadowOf(payment).getResultIntent());
        waitForToast("订单已完结");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void offlinePayIsAskedAndThenBlocksOnlinePay() {
        String code = order("等待付款");
        OrderDetailActivity detail = open(code, 0);
        waitForState(detail, "等待付款");
        // Asking for offline pay sets offlinePayAsked on the order; after that, online pay is
        // refused with a toast, also on a newly opened screen, which starts no payment activity.
        click(detail, R.id.outline_pay);
        waitForToast("发起线下支付成功");
        assertTrue(stored(code).get("offlinePayAsked").getAsBoolean());
        detail.findViewById(R.id.to_pay).performClick();
        assertEquals("您已发起线下支付", ShadowToast.getTextOfLatestToast());

        OrderDetailActivity again = open(code, 0);
        waitForState(again, "等待付款");
        again.findViewById(R.id.to_pay).performClick();
        assertEquals("您已发起线下支付", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(again).getNextStartedActivity() == null);
    }

    @Test
    public void completedOrderIsRatedFavouredBlacklistedAndOrderedAgain() {
        String code = order("已完结");
        // Opened as a finished order (type 1), which offers rating, blacklist, favourite and
        // order-again controls.
        OrderDetailActivity detail = open(code, 1);
        waitFor(() -> "王师傅".equals(text(detail, R.id.name)));
        // Four stars are stored with the driver's code, and the rate button hides once rating
        // succeeds.
        Dialog rate = click(detail, R.id.evaluate);
        rate.findViewById(R.id.star4).performClick();
        rate.findViewById(R.id.confirm).performClick();
        waitForToast("评价成功");
        assertFalse(shown(detail, R.id.evaluate));
        JsonObject comment = server.table("PassengerOrderComment").get(0);
        assertEquals(4, comment.get("starLevel").getAsInt());
        assertEquals(driver, comment.get("driverUniqueCode").getAsString());

        // The blacklist button toggles: its question and toast follow whether the driver is
        // already listed.
        Dialog block = click(detail, R.id.lh);
        assertEquals("是否拉黑该司机？", ((TextView) block.findViewById(R.id.update)).getText().toString());
        block.findViewById(R.id.confirm).performClick();
        waitForToast("拉黑成功");
        assertEquals(driver, server.table("PassengerDriverBlackList").get(0).get("driverUniqueCode").getAsString());
        Dialog unblock = click(detail, R.id.lh);
        assertEquals("是否取消拉黑该司机？", ((TextView) unblock.findViewById(R.id.update)).getText().toString());
        unblock.findViewById(R.id.confirm).performClick();
        waitForToast("取消拉黑成功");
        assertTrue(server.table("PassengerDriverBlackList").isEmpty());
        click(detail, R.id.pj);
        waitForToast("收藏成功");
        assertEquals(driver, server.table("PassengerDriverCollect").get(0).get("driverUniqueCode").getAsString());

        // A reopened screen reads both states back: rating stays hidden and the favourite button
        // shows the pj2 image, so the next tap removes the favourite.
        OrderDetailActivity later = open(code, 1);
        waitFor(() -> !shown(later, R.id.evaluate)
                && shadowOf(later.findViewById(R.id.pj).getBackground()).getCreatedFromResId() == R.mipmap.pj2);
        click(later, R.id.pj);
        waitForToast("取消收藏");
        assertTrue(server.table("PassengerDriverCollect").isEmpty());

        // Order again starts vehicle selection with position 1 and closes the detail.
        click(later, R.id.again);
        Intent again = shadowOf(later).getNextStartedActivity();
        assertEquals(SelectVehicleActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("position", -1));
        assertTrue(later.isFinishing());
    }

    @Test
    public void detailAnsweredAfterTheScreenClosedChangesNothing() {
        call("POST", "CompanyUser", "{\"mobile\":\"13900000002\",\"type\":\"DriverCode\",\"realName\":\"王师傅\",\"addCompanyUserList\":[{\"type\":\"PersonPhoto\",\"imgUrlOrigin\":\"upload/p.jpg\"}]}");
        String code = order("已完结");
        synchronized (server) { // the server answers once the screen is gone
            open(code, 1);
            // Removing the controller from started destroys the screen inside the block and keeps
            // teardown from destroying it a second time.
            started.remove(started.size() - 1).pause().stop().destroy();
        }
        OrderDetailActivity again = open(code, 1);
        // A new screen for the same order still loads the driver normally.
        waitFor(() -> "王师傅".equals(text(again, R.id.name)));
    }

    @Test
    public void detailShowsTheRowsOfEachState() {
        // For each state before completion: the state text the screen shows (未结束 is shown as
        // 订单进行中) and whether the cancel and pay rows are visible.
        String[] shownState = {"未支付", "未接单", "未开始", "订单进行中", "等待付款"};
        boolean[] cancel = {true, true, true, false, false};
        boolean[] pay = {false, false, false, false, true};
        for (int i = 0; i < shownState.length; i++) {
            String code = order(STATES[i]);
            OrderDetailActivity detail = open(code, 0);
            waitForState(detail, shownState[i]);
            assertEquals(STATES[i], cancel[i], shown(detail, R.id.lin_cancel));
            assertEquals(STATES[i], pay[i], shown(detail, R.id.lin_pay));
            // Only the unpaid order shows the deposit button, and only the order awaiting payment
            // shows the extra-fee button.
            assertEquals(STATES[i], i == 0, shown(detail, R.id.to_pay_dj));
            assertEquals(STATES[i], i == 4, shown(detail, R.id.add_other_money));
            if (i == 0) {
                detail.findViewById(R.id.to_pay_dj).performClick();
                Intent deposit = shadowOf(detail).getNextStartedActivity();
                assertEquals(DepositPaymentActivity.class.getName(), deposit.getComponent().getClassName());
                // The deposit screen gets the order's depositUniqueCode as dingJinId.
                assertEquals(stored(code).get("depositUniqueCode").getAsString(), deposit.getStringExtra("dingJinId"));
                // Delivering result 106 with PAYState success, as the deposit screen would, hides
                // the deposit button at once.
                shadowOf(detail).receiveResult(deposit, 106, new Intent().putExtra("PAYState", "success"));
                assertFalse(shown(detail, R.id.to_pay_dj));
            }
        }
        ShadowToast.reset();
        // A completed order opened from tab 0 toasts and closes instead of showing a state.
        OrderDetailActivity done = open(order("已完结"), 0);
        waitForToast("订单已完结");
        assertTrue(done.isFinishing());

        String code = order("未接单");
        call("PUT", "PassengerOrder/CancelPassengerOrder", "uniquecode=" + code);
        // A cancelled order opened as type 2 hides the driver and total rows, keeps the blacklist
        // button, and shows 已取消 in the fee view, which cannot be clicked.
        OrderDetailActivity cancelled = open(code, 2);
        assertFalse(shown(cancelled, R.id.lin_driver));
        assertFalse(shown(cancelled, R.id.rel_money_total));
        assertTrue(shown(cancelled, R.id.lh));
        assertEquals("已取消", text(cancelled, R.id.other));
        assertFalse(cancelled.findViewById(R.id.other).isClickable());

        // isOpen starts hidden; with notifications turned off, the screen is paused and resumed,
        // and a tap on isOpen then opens the app's notification settings.
        assertFalse(shown(cancelled, R.id.isOpen));
        shadowOf(cancelled.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        started.get(started.size() - 1).pause().resume();
        cancelled.findViewById(R.id.isOpen).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(cancelled).getNextStartedActivity().getAction());
    }
}
