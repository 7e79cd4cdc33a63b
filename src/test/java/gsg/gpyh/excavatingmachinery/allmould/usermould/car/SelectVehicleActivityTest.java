/*
 * Drives the screen for ordering a vehicle through the test server. start() opens it with a type
 * index as position and waits until the model, price and accessory lists have rows. Helpers open
 * dialogs and wait for a new one, tap picker rows by computed touch position, and relay child
 * screens' results back. placeOrder chains time, work type and call, and payDeposit answers the
 * resulting deposit Intent through a real DepositPaymentActivity. The tests cover browsing and
 * totals, positions past the list, replies after destruction, refusals before ordering, coupon
 * thresholds, and what follows a paid or unpaid deposit. Each test runs in GMT+8, and every
 * controller start() built is torn down afterwards.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.city_picker.CityListActivity;
import com.google.gson.JsonObject;
import com.xgr.easypay.Billing;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.util.PickerScrollView;

public class SelectVehicleActivityTest extends ServerTest {

    private static final String MOBILE = "13800000002";
    /**
     * Holds only the controllers built by start(). Tests that build their own controller are not
     * torn down here.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Captured when the test instance is created, before chinaTime changes the default, so the
     * teardown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The screen's clock is GMT+8, as on the phones it serves: its day list and hours follow the default zone. */
    @Before
    public void chinaTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void stopTimersAndClock() {
        // Each controller goes through pause, stop and destroy, so the screen's own teardown runs
        // before the next test and the zone is restored.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        TimeZone.setDefault(zone);
    }

    /** Opened as ByCarFragment opens it: the type's index as "position". */
    private SelectVehicleActivity start(int position) {
        signIn(MOBILE, "PassengerCode", "张三");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectVehicleActivity.class).putExtra("position", position);
        ActivityController<SelectVehicleActivity> c = Robolectric.buildActivity(SelectVehicleActivity.class, intent).setup();
        started.add(c);
        SelectVehicleActivity a = c.get();
        // All three adapters must have rows before a caller looks up items. count treats an
        // adapter that is not yet set as zero.
        waitFor(() -> count(a, R.id.recycle_model) > 0 && count(a, R.id.m_flowLayout) > 0 && count(a, R.id.m_flowLayout_show) > 0);
        return a;
    }

    private static int count(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row at position, laid out in a strip wide enough for every row. */
    private static View item(Activity a, int id, int position) {
        RecyclerView list = a.findViewById(id);
        // Without a measure and layout a RecyclerView has no bound holders, and
        // findViewHolderForAdapterPosition would return null. A 3000 by 300 pixel box gives every
        // row of these short lists a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static Dialog dialogAfter(Dialog previous) {
        // The dialog must be non-null and differ from the one seen before the tap, so a dialog
        // left over from an earlier step is not taken for the new one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog click(Activity a, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(id).performClick();
        return dialogAfter(before);
    }

    private static String web(Dialog d) {
        // Returns the HTML most recently loaded into the dialog's web view with a base URL.
        return shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the row that many rows below the middle one (a far negative row reaches the first). */
    private static void tapRow(PickerScrollView picker, int row) {
        // Rows are taken as 40 dp tall, measured from the view's middle. With density 1.5 and row
        // 1, the tap lands 60 px below the centre. With row -1000 it lands far above the top.
        float y = picker.getHeight() / 2f + row * 40 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // The up follows the down 50 ms later at the same point, so no movement is reported
        // between them.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Opens the time dialog, waits for the starting price, picks the given day row. */
    private static Dialog timeDialog(Activity a, int dayRow) {
        Dialog d = click(a, R.id.choose_time);
        // The day is picked only after the starting-price text appears, so the tap does not run
        // before the dialog has its data.
        waitFor(() -> text(d, R.id.start_number).contains("起步价"));
        tapRow(d.findViewById(R.id.time_listview), dayRow);
        return d;
    }

    private static void chooseWorkType(Activity a) {
        Dialog d = click(a, R.id.choose_type);
        ListView list = d.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** Hands the result of the child screen built from the parent's last started Intent back to the parent. */
    private static void relay(Activity parent, ShadowActivity.IntentForResult request, int code, Intent data) {
        shadowOf(parent).receiveResult(request.intent, code, data);
    }

    /** Time tomorrow and a work type, then call: answers the Intent of the deposit screen. */
    private static Intent placeOrder(SelectVehicleActivity a) {
        Dialog time = timeDialog(a, 1);
        time.findViewById(R.id.confirm).performClick();
        chooseWorkType(a);
        a.findViewById(R.id.call).performClick();
        // The deposit screen starts only after the call request is answered, so the test waits for
        // a pending started-for-result Intent before taking it.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /**
     * The deposit screen's answer after to_pay (paid) or cancel (unpaid), handed back to the order
     * screen after meanwhile has run.
     */
    private static void payDeposit(SelectVehicleActivity a, Intent depositIntent, boolean paid, Runnable meanwhile) {
        // Sets whether the payment SDK reports success when to_pay is tapped.
        Billing.paid(paid);
        DepositPaymentActivity pay = Robolectric.buildActivity(DepositPaymentActivity.class, depositIntent).setup().get();
        pay.findViewById(R.id.to_pay).performClick();
        toast(paid ? "支付成功" : "支付失败");
        // A failed payment leaves the deposit screen open; cancel is what finishes it and sets its
        // result.
        if (!paid) pay.findViewById(R.id.cancel).performClick();
        assertTrue(pay.isFinishing());
        // meanwhile runs after the deposit screen finishes but before the order screen gets its
        // result, so any server changes it makes are already in place when the result arrives.
        meanwhile.run();
        // The result is delivered against depositIntent, the Intent the order screen started for
        // result, so the shadow can match it to that request's code.
        shadowOf(a).receiveResult(depositIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    private static JsonObject order() {
        // Each test creates a single order, so the first row is the one under test.
        return server.table("PassengerOrder").get(0);
    }

    @Test
    public void catalogueFollowsTypeModelPriceAndAccessoryChoices() {
        // Position 1 opens the second of four types, whose first model is the 25-ton truck crane.
        // The starting total is 300.00.
        SelectVehicleActivity a = start(1);
        assertEquals(4, count(a, R.id.recycle_type));
        assertEquals("25吨汽车吊", ((TextView) item(a, R.id.recycle_model, 0).findViewById(R.id.type)).getText().toString());
        assertEquals("2200.00/台班", ((TextView) item(a, R.id.m_flowLayout, 1)).getText().toString());
        assertEquals("司索工(300.00)", ((TextView) item(a, R.id.m_flowLayout_show, 1)).getText().toString());
        waitFor(() -> a.findViewById(R.id.lin_address).getVisibility() == View.VISIBLE);
        waitFor(() -> ((Banner<?, ?>) a.findViewById(R.id.banner)).getRealCount() == 1);
        assertEquals("300.00", text(a, R.id.all_money));

        // Tapping price row 1 opens a web dialog explaining the daily rate and raises the total to
        // 2400.00. Tapping accessory 0 shows its description and brings the total to 2600.00.
        Dialog before = ShadowDialog.getLatestDialog();
        item(a, R.id.m_flowLayout, 1).performClick();
        assertTrue(web(dialogAfter(before)).contains("25吨汽车吊按台班计费"));
        waitFor(() -> "2400.00".equals(text(a, R.id.all_money)));
        before = ShadowDialog.getLatestDialog();
        item(a, R.id.m_flowLayout_show, 0).performClick();
        assertTrue(web(dialogAfter(before)).contains("吊篮用于高处作业"));
        assertEquals("2600.00", text(a, R.id.all_money));

        // you steps to the next type. Its first model and second price replace the crane's once
        // the new lists arrive.
        a.findViewById(R.id.you).performClick();
        waitFor(() -> "3吨装载机".equals(((TextView) item(a, R.id.recycle_model, 0).findViewById(R.id.type)).getText().toString()));
        waitFor(() -> "1100.00/台班".equals(((TextView) item(a, R.id.m_flowLayout, 1)).getText().toString()));
        // next_show opens a window that is not a Dialog, so the model grid is found in the newest
        // root view in WindowManagerGlobal's view list.
        a.findViewById(R.id.next_show).performClick();
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        GridView grid = windows.get(windows.size() - 1).findViewById(R.id.girdview);
        assertEquals(2, grid.getAdapter().getCount());
        // Picking the second of the grid's two models changes the second price from 1100.00 to
        // 1600.00.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        waitFor(() -> "1600.00/台班".equals(((TextView) item(a, R.id.m_flowLayout, 1)).getText().toString()));

        // zuo steps back one type per tap: first to the crane at 2200.00, then to the small
        // excavator, where lin_address is hidden again.
        a.findViewById(R.id.zuo).performClick();
        waitFor(() -> "2200.00/台班".equals(((TextView) item(a, R.id.m_flowLayout, 1)).getText().toString()));
        a.findViewById(R.id.zuo).performClick();
        waitFor(() -> "小型挖掘机（6-15吨）".equals(((TextView) item(a, R.id.recycle_model, 0).findViewById(R.id.type)).getText().toString()));
        waitFor(() -> a.findViewById(R.id.lin_address).getVisibility() == View.GONE);
    }

    @Test
    public void positionPastTheTypeListSelectsNoType() {
        signIn(MOBILE, "PassengerCode", "张三");
        // Position 4 lies past the four types, so no type is selected. Even after a second of
        // main-looper time, the model list stays empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectVehicleActivity.class).putExtra("position", 4);
        SelectVehicleActivity a = Robolectric.buildActivity(SelectVehicleActivity.class, intent).setup().get();
        waitFor(() -> count(a, R.id.recycle_type) == 4);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, count(a, R.id.recycle_model));
    }

    @Test
    public void repliesAfterTheScreenClosedChangeNothing() {
        signIn(MOBILE, "PassengerCode", "张三");
        ActivityController<SelectVehicleActivity> c;
        synchronized (server) { // the server answers once the screen is gone
            c = Robolectric.buildActivity(SelectVehicleActivity.class, new Intent().putExtra("position", 0)).setup();
            c.pause().stop().destroy();
        }
        // The vehicle reply is still stored on the destroyed screen. After the looper idles, the
        // type list must remain empty, showing the reply filled nothing.
        waitFor(() -> ReflectionHelpers.getField(c.get(), "dicVehicleResult") != null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, count(c.get(), R.id.recycle_type));
    }

    @Test
    public void aFailedAddressLookupKeepsTheScreenAndLocationGoesOnAfterAPause() throws Exception {
        SelectVehicleActivity a = start(0);
        String address = text(a, R.id.choose_address);
        // A null result with a non-zero code leaves the address already shown in place.
        a.onRegeocodeSearched(null, 1802);
        assertEquals(address, text(a, R.id.choose_address));
        // The recording client from the SOS test replaces the screen's client, then the first
        // started controller is paused and resumed to check stop and restart.
        SOSActivityTest.RecordingClient client = new SOSActivityTest.RecordingClient();
        a.mLocationClient = client;
        started.get(0).pause();
        assertFalse(client.started);
        started.get(0).resume();
        assertTrue(client.started);
    }

    @Test
    public void placingAnOrderPostsTheChoicesAndTotalThenOpensDepositPayment() {
        // Position 2 is a type that shows lin_address. The address saved next is the only one the
        // common-address screen will list.
        SelectVehicleActivity a = start(2);
        waitFor(() -> a.findViewById(R.id.lin_address).getVisibility() == View.VISIBLE);
        JsonObject saved = call("POST", "PassengerAddress", "{\"mainAddress\":\"武汉市洪山区珞喻路1号\",\"detailAddress\":\"3栋\","
                + "\"linkName\":\"王五\",\"linkMobile\":\"13700000000\",\"gpsLatitude\":30.5,\"gpsLongitude\":114.4}").getAsJsonObject();

        a.findViewById(R.id.choose_city).performClick();
        ShadowActivity.IntentForResult city = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CityListActivity.class.getName(), city.intent.getComponent().getClassName());
        // The city screen is built from the requested Intent, and its list is the first child of
        // the content frame. Tapping row 0 sets a result whose city extra becomes the choose_city
        // text.
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, city.intent).setup().get();
        ListView cityList = (ListView) ((ViewGroup) cities.findViewById(android.R.id.content)).getChildAt(0);
        cityList.performItemClick(cityList.getAdapter().getView(0, null, cityList), 0, 0);
        relay(a, city, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals(shadowOf(cities).getResultIntent().getStringExtra("city"), text(a, R.id.choose_city));

        a.findViewById(R.id.common_address).performClick();
        ShadowActivity.IntentForResult common = shadowOf(a).getNextStartedActivityForResult();
        CommonAddressActivity list = Robolectric.buildActivity(CommonAddressActivity.class, common.intent).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // Picking the saved address relays code 104 with its extras, which fills choose_address
        // with the main address.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        relay(a, common, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("武汉市洪山区珞喻路1号", text(a, R.id.choose_address));

        a.findViewById(R.id.choose_address2).performClick();
        ShadowActivity.IntentForResult unload = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CarAddressActivity2.class.getName(), unload.intent.getComponent().getClassName());
        // The unloading screen is not built. A result with code 104 and address, lag and lon
        // extras is handed back directly, and the address later appears in the order as
        // unloadetaildaddress.
        relay(a, unload, 104, new Intent().putExtra("address", "武汉市江夏区卸货场").putExtra("lag", 30.3).putExtra("lon", 114.3));

        chooseWorkType(a);
        assertEquals("土方开挖", text(a, R.id.choose_type));

        Dialog time = timeDialog(a, 1);
        // The unit count row is shown for this type. After these taps, the posted order reads 2
        // units and 3 hours.
        assertEquals(View.VISIBLE, time.findViewById(R.id.lin_taishu).getVisibility());
        time.findViewById(R.id.number_add).performClick();
        time.findViewById(R.id.number_add).performClick();
        time.findViewById(R.id.number_add2).performClick();
        ((ViewGroup) time.findViewById(R.id.m_flowLayout1)).getChildAt(0).performClick();
        // The detail dialog later shows 160 per hour for 3 hours and a starting price of 200. The
        // 1460.0 total less the 30 coupon gives the 1430.00 shown and posted, and the deposit
        // passed on is 143.0.
        waitFor(() -> "1460.0 元起".equals(text(time, R.id.total_number)));
        time.findViewById(R.id.confirm).performClick();
        // The yyyy-MM-dd date part of choose_time must reappear as the date of the posted
        // hailingTime.
        String day = text(a, R.id.choose_time).substring(0, 10);

        Dialog remark = click(a, R.id.add_remark);
        ((EditText) remark.findViewById(R.id.remark)).setText("带破碎锤");
        remark.findViewById(R.id.confirm).performClick();

        Dialog coupons = click(a, R.id.add_coupon);
        ListView couponList = coupons.findViewById(R.id.list_view);
        // Tapping the first coupon takes 30 off, the couponAmount the order later carries.
        couponList.getAdapter().getView(0, null, couponList).performClick();
        assertEquals("1430.00", text(a, R.id.all_money));

        Dialog detail = click(a, R.id.lin_money);
        assertEquals("160.0/小时*3", text(detail, R.id.price));
        assertEquals("200.0", text(detail, R.id.tv_start_price));
        assertEquals("-30.0", text(detail, R.id.coupon));
        // fuju_string lists each chosen accessory with its price, which matches the posted
        // accessoriesAmount of 100.
        assertTrue(text(detail, R.id.fuju_string).contains("叉齿¥100.00"));

        a.findViewById(R.id.call).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult deposit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DepositPaymentActivity.class.getName(), deposit.intent.getComponent().getClassName());
        // The deposit screen is started for result with request code 105. Its Intent carries the
        // order's depositUniqueCode and the deposit amount.
        assertEquals(105, deposit.requestCode);
        JsonObject o = order();
        assertEquals(1430, o.get("expectAmount").getAsDouble(), 0);
        assertEquals(3, o.get("expectTimeInterval").getAsDouble(), 0);
        assertEquals(2, o.get("unitCount").getAsDouble(), 0);
        assertEquals(100, o.get("accessoriesAmount").getAsDouble(), 0);
        assertEquals(30, o.get("couponAmount").getAsDouble(), 0);
        assertEquals("Loader_3", o.get("vehicleModel").getAsString());
        assertEquals("Earthwork", o.get("workType").getAsString());
        assertEquals("带破碎锤", o.get("desc").getAsString());
        assertEquals(saved.get("uniqueCode").getAsString(), o.get("passengerAddressUniqueCode").getAsString());
        assertEquals("3栋", o.get("detailAddress").getAsString());
        assertEquals("武汉市江夏区卸货场", o.get("unloadetaildaddress").getAsString());
        assertEquals(30.5, o.get("gpsLatitude").getAsDouble(), 0);
        assertEquals("张三", o.get("linkName").getAsString());
        assertTrue(o.get("hailingTime").getAsString().matches(day + " \\d\\d:\\d\\d"));
        assertEquals(o.get("depositUniqueCode").getAsString(), deposit.intent.getStringExtra("dingJinId"));
        assertEquals(143.0, deposit.intent.getDoubleExtra("dingjin", 0), 0);
    }

    @Test
    public void orderAndTimeChecksRefuseWhatIsMissing() {
        // Robolectric's framework clock (the pickers' default time) stands at 08:00 in GMT+8.
        server.table("VehicleModelPrice").removeIf(p -> "Excavator_M".equals(p.get("vehicleModel").getAsString()));
        // The Excavator_M prices were removed before start. Row 1's model is expected to be the
        // one with no price, as the toasts at the end show.
        SelectVehicleActivity a = start(0);

        // Each tap on call is refused at the first missing choice: first the duration, then the
        // work type.
        a.findViewById(R.id.call).performClick();
        assertEquals("请选择预计工期", ShadowToast.getTextOfLatestToast());
        Dialog time = timeDialog(a, 1);
        time.findViewById(R.id.confirm).performClick();
        // The day row below the middle keeps the default hour, so choose_time reads 08 with any
        // minute.
        assertTrue(text(a, R.id.choose_time).matches("\\d{4}-\\d\\d-\\d\\d 08:\\d\\d"));

        a.findViewById(R.id.call).performClick();
        assertEquals("请选择施工类型", ShadowToast.getTextOfLatestToast());
        chooseWorkType(a);

        // Taps far above the day, hour and minute pickers select their first rows. That time falls
        // within 15 minutes of now, so confirm refuses it.
        time = timeDialog(a, -1000);
        tapRow(time.findViewById(R.id.hour_listview), -1000);
        tapRow(time.findViewById(R.id.min_listview), -1000);
        time.findViewById(R.id.confirm).performClick();
        assertEquals("预约时间不能在15分钟之内", ShadowToast.getTextOfLatestToast());
        // Tapping the first pricing mode deselects it, and confirm with no mode chosen is refused.
        // A second tap restores it before the dialog is closed.
        View price = ((ViewGroup) time.findViewById(R.id.m_flowLayout2)).getChildAt(0);
        price.performClick();
        time.findViewById(R.id.confirm).performClick();
        assertEquals("请选择一种计价方式", ShadowToast.getTextOfLatestToast());
        price.performClick();
        time.findViewById(R.id.close).performClick();

        // Once row 1's model is chosen, single_money appears and reports no price. The call is
        // then refused, and no order row is written.
        item(a, R.id.recycle_model, 1).performClick();
        waitFor(() -> a.findViewById(R.id.single_money).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.single_money).performClick();
        assertEquals("暂无价格", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.call).performClick();
        assertEquals("该机车暂无价格", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("PassengerOrder").isEmpty());
    }

    @Test
    public void couponNeedsItsThresholdAndFallsAwayBelowIt() {
        // With type 0 the total starts at 180.00, and the first coupon is refused.
        SelectVehicleActivity a = start(0);
        Dialog coupons = click(a, R.id.add_coupon);
        ListView list = coupons.findViewById(R.id.list_view);
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("该优惠券不可用！", ShadowToast.getTextOfLatestToast());
        assertEquals("180.00", text(a, R.id.all_money));

        // Adding both accessories raises the total from 180.00 to 630.00, enough for the coupon,
        // which brings it to 580.00. Removing accessory 0 afterwards leaves 330.00.
        item(a, R.id.m_flowLayout_show, 0).performClick();
        item(a, R.id.m_flowLayout_show, 1).performClick();
        assertEquals("630.00", text(a, R.id.all_money));
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("580.00", text(a, R.id.all_money));
        item(a, R.id.m_flowLayout_show, 0).performClick();
        assertEquals("330.00", text(a, R.id.all_money));
    }

    @Test
    public void unpaidDepositCancelsTheOrder() {
        // An unpaid deposit returns with a cancel toast. The server marks the order cancelled, and
        // the calling panel shows again.
        SelectVehicleActivity a = start(0);
        payDeposit(a, placeOrder(a), false, () -> { });
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "已取消".equals(order().get("status").getAsString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_call_state).getVisibility());
    }

    @Test
    public void paidDepositWaitsUntilADriverBooks() {
        SelectVehicleActivity a = start(0);
        // Inside meanwhile, the server marks the deposit paid and a driver books the order, both
        // before the paid result reaches the screen.
        payDeposit(a, placeOrder(a), true, () -> {
            server.payDeposit(order().get("uniqueCode").getAsString());
            driverBooks(order().get("uniqueCode").getAsString());
        });
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_wait_state).getVisibility());
        assertFalse(a.findViewById(R.id.choose_time).isClickable());
        assertFalse(a.isFinishing());
        // Advancing the main looper by ten seconds runs the screen's delayed work. After that it
        // is expected to notice the booking, finish, toast and post a notification.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitFor(a::isFinishing);
        assertEquals("司机已接单，请至订单页查看！", ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("你的订单已被司机接单!", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Builds a driver able to take the order, each step using the code the previous one returned.
     * A company comes first, then a DriverCode user in it, then an audited and enabled excavator,
     * and finally a DriverOrder linking the driver to the passenger order.
     */
    private static void driverBooks(String orderCode) {
        String mobile = "13900000009";
        String company = call("POST", "Company", "{\"mobile\":\"" + mobile + "\"}").getAsJsonObject().get("uniqueCode").getAsString();
        String driver = call("POST", "CompanyUser", "{\"mobile\":\"" + mobile + "\",\"type\":\"DriverCode\",\"realName\":\"李四\","
                + "\"companyUniqueCode\":\"" + company + "\"}").getAsJsonObject().get("uniqueCode").getAsString();
        server.auditCompanyUser(driver, true);
        String vehicle = call("POST", "Vehicle", "{\"companyUserUniqueCode\":\"" + driver + "\",\"type\":\"Excavator\","
                + "\"model\":\"Excavator_S\",\"brand\":\"SANY\",\"addVerhicleList\":[{\"type\":\"VehiclePhote\",\"imgUrlOrigin\":\"v.jpg\"}]}")
                .getAsJsonObject().get("uniqueCode").getAsString();
        server.auditVehicle(vehicle, true);
        call("PUT", "Vehicle/OpenVehicleEnable", "{\"vehicleUniqueCode\":\"" + vehicle + "\",\"isEnabled\":true}");
        call("POST", "DriverOrder", "{\"companyUserUniqueCode\":\"" + driver + "\",\"passengerOrderUniqueCode\":\"" + orderCode + "\"}");
    }

    @Test
    public void whileWaitingTheUrgentFeeAndCancelReachTheServer() {
        SelectVehicleActivity a = start(0);
        payDeposit(a, placeOrder(a), true, () -> { });

        // add_order opens the urgent-fee dialog while waiting. An empty fee and 0.01 are refused,
        // and 20 is accepted, shown on the button and posted as urgentAmount.
        Dialog add = click(a, R.id.add_order);
        add.findViewById(R.id.confirm).performClick();
        assertEquals("请填写加急费用", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_number)).setText("0.01");
        add.findViewById(R.id.confirm).performClick();
        assertEquals("加急费用不能小于0.01元", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_number)).setText("20");
        add.findViewById(R.id.confirm).performClick();
        toast("加急成功！");
        assertEquals("加急费用20.0元", text(a, R.id.add_order));
        assertEquals(20, order().get("urgentAmount").getAsDouble(), 0);

        // The second tap opens the dialog as a change of fee. ShadowToast.reset clears the earlier
        // success toast, so waiting for the toast proves that a new one appeared.
        Dialog change = click(a, R.id.add_order);
        assertEquals("修改加急费", text(change, R.id.title));
        ((EditText) change.findViewById(R.id.add_number)).setText("35");
        ShadowToast.reset();
        change.findViewById(R.id.confirm).performClick();
        toast("加急成功！");
        assertEquals(35, order().get("urgentAmount").getAsDouble(), 0);

        // Cancelling while waiting marks the order cancelled on the server. It also shows the
        // calling panel again and makes choose_time clickable.
        Dialog cancel = click(a, R.id.cancel_order);
        assertEquals("是否取消订单？", text(cancel, R.id.update));
        cancel.findViewById(R.id.confirm).performClick();
        toast("取消订单成功");
        assertEquals("已取消", order().get("status").getAsString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_call_state).getVisibility());
        assertTrue(a.findViewById(R.id.choose_time).isClickable());
    }
}
