/*
 * Robolectric tests of the passenger order tab and the invoice flow, run against the test server
 * set up by ServerTest. Before each test a driver with an audited, enabled vehicle and a passenger
 * user are signed in. order() then books orders and can carry them through the driver's steps to
 * completion. Tests open the tab inside UserMainActivity, or alone in a bare FragmentActivity, and
 * switch state tabs to check rows and the detail intent. They then pass selected orders to
 * InvoiceListActivity and InvoiceActivity, using waitFor before asserting on replies that arrive
 * asynchronously.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.usermould.UserMainActivity;

public class OrderFragmentTest extends ServerTest {

    /**
     * Unique codes returned by signIn, refreshed before each test; order() books as user and
     * accepts as driver.
     */
    private String driver;
    private String user;

    @Before
    public void signInDriverAndUser() {
        driver = signIn("13900000002", "DriverCode", "王师傅");
        // The vehicle's type and model are Excavator and Excavator_S, the same as the orders that
        // order() books. It is audited first and then enabled.
        String vehicle = call("POST", "Vehicle", "{\"companyUserUniqueCode\":\"" + driver + "\",\"type\":\"Excavator\",\"model\":\"Excavator_S\","
                + "\"brand\":\"SANY\",\"addVerhicleList\":[{\"type\":\"VehiclePhote\"}]}").getAsJsonObject().get("uniqueCode").getAsString();
        server.auditVehicle(vehicle, true);
        call("PUT", "Vehicle/OpenVehicleEnable", "{\"vehicleUniqueCode\":\"" + vehicle + "\",\"isEnabled\":true}");
        user = signIn("13800000001", "PassengerCode", "张三");
    }

    /** An Excavator order of the user of this amount: unpaid, or completed (booked, run and paid online as the driver's screens would). */
    private String order(double amount, boolean completed) {
        // Only the amount varies between orders; the returned uniqueCode identifies the order in
        // later calls and assertions.
        String code = call("POST", "PassengerOrder", "{\"companyUserUniqueCode\":\"" + user + "\",\"vehicleType\":\"Excavator\","
                + "\"vehicleModel\":\"Excavator_S\",\"vehiclePriceType\":\"Hours\",\"hailingTime\":\"2030-01-01 09:00\",\"expectAmount\":" + amount
                + ",\"expectTimeInterval\":5,\"passengerMainAddress\":\"北京市朝阳区\",\"passengerDetailAddress\":\"1号\"}")
                .getAsJsonObject().get("uniqueCode").getAsString();
        // The completed path runs in this order: deposit paid, the driver takes the order, start
        // and then end, and finally payment. The StartEnd calls send a query-style body rather
        // than JSON.
        if (completed) {
            server.payDeposit(code);
            call("POST", "DriverOrder", "{\"companyUserUniqueCode\":\"" + driver + "\",\"passengerOrderUniqueCode\":\"" + code + "\"}");
            call("PUT", "DriverOrder/StartEnd", "uniquecode=" + code + "&isStart=true");
            call("PUT", "DriverOrder/StartEnd", "uniquecode=" + code + "&isStart=false");
            server.payOrder(code);
        }
        return code;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static ListView waitForRows(Activity activity, int rows) {
        // Waits for an exact count, so the list must hold just the rows of the shown tab; a list
        // with more rows keeps it waiting.
        waitFor(() -> activity.findViewById(R.id.list_view) != null && ((ListView) activity.findViewById(R.id.list_view)).getCount() == rows);
        return activity.findViewById(R.id.list_view);
    }

    private static String rowState(ListView list, int position) {
        // Builds a fresh row view (null convertView) at that position and reads its distance text,
        // which the tests compare with the order-state label.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.distance)).getText().toString();
    }

    private UserMainActivity orderTab() {
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        main.findViewById(R.id.id_tab2).performClick();
        // Idling runs the work the tab click posted, so the tab's request is already started when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The order tab on its own, so that no other tab's request is on the way. */
    private static FragmentActivity orderTabAlone() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its views can be looked up at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderFragment()).commitNow();
        return host;
    }

    /** Taps a tab and returns once its reply waits in the main looper, not yet run. */
    private static void tapTabReplyWaiting(Activity activity, int tab) throws InterruptedException {
        synchronized (server) { // the server answers once the tap's own work is done
            activity.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Polls with sleep rather than idling, so the reply posted to the main looper stays
        // pending until the caller runs it.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
    }

    private InvoiceListActivity invoiceList(UserMainActivity main) {
        main.findViewById(R.id.lin_completed).performClick();
        main.findViewById(R.id.invoice).performClick();
        // The invoice button is tapped on the completed tab, and the intent it fires is passed
        // into the built activity so its extras reach InvoiceListActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InvoiceListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(InvoiceListActivity.class, next).setup().get();
    }

    @Test
    public void tabsListTheOrdersOfEachStateAndARowOpensItsDetail() {
        // One unpaid and one completed order; the default tab waits for exactly one row, so the
        // completed order must be listed only under its own tab.
        String unpaid = order(900, false);
        order(1200, true);
        UserMainActivity main = orderTab();
        ListView list = waitForRows(main, 1);
        assertEquals("未支付定金", rowState(list, 0));
        // The invoice button is hidden on the unpaid tab and shown on the completed tab (checked
        // below). The detail intent's type extra is 0, 1 and 2 for the three tabs.
        assertEquals(View.GONE, main.findViewById(R.id.invoice).getVisibility());
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("type", -1));
        assertEquals("挖掘机", detail.getStringExtra("vehicleName"));
        assertEquals(unpaid, detail.getStringExtra("passengerUniqueCode"));
        assertEquals("未支付", detail.getStringExtra("payStatus"));

        main.findViewById(R.id.lin_completed).performClick();
        // The same ListView is reused across tabs, so the wait is for its first row to change
        // state rather than for a new list.
        waitFor(() -> "已完成".equals(rowState(list, 0)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.invoice).getVisibility());
        shadowOf(list).performItemClick(0);
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("type", -1));
        // Unlike the unpaid case, a completed order's detail carries no payStatus extra.
        assertFalse(detail.hasExtra("payStatus"));

        // Nothing is cancelled yet, so the cancel tab shows no_data and hides the list. After the
        // server cancels the unpaid order, tapping the tab again reloads it.
        main.findViewById(R.id.lin_cancel).performClick();
        waitFor(() -> main.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        call("PUT", "PassengerOrder/CancelPassengerOrder", "uniquecode=" + unpaid);
        main.findViewById(R.id.lin_cancel).performClick();
        waitFor(() -> list.getVisibility() == View.VISIBLE && "已取消".equals(rowState(list, 0)));
        shadowOf(list).performItemClick(0);
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void aRowTappedWhileTheNextTabLoadsOpensTheOrderItShows() throws InterruptedException {
        String unpaid = order(900, false);
        order(1200, true);
        FragmentActivity host = orderTabAlone();
        ListView list = waitForRows(host, 1);
        tapTabReplyWaiting(host, R.id.lin_completed);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the reply is taken; the list shows it once the handler runs
        // The tap comes after the completed tab's reply is taken but before the list shows it. Row
        // 0 must therefore still open the unpaid order on screen, not the completed one in the
        // reply.
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(unpaid, detail.getStringExtra("passengerUniqueCode"));
        assertEquals("未支付", detail.getStringExtra("payStatus"));
    }

    @Test
    public void chosenOrdersAreInvoicedThroughTheFormAndLeaveTheList() {
        String first = order(1000, true);
        String second = order(500, true);
        InvoiceListActivity choose = invoiceList(orderTab());
        ListView list = waitForRows(choose, 2);
        // Confirming with nothing selected only toasts and starts no activity.
        choose.findViewById(R.id.confirm).performClick();
        assertEquals("请至少选择一条订单！", ShadowToast.getTextOfLatestToast());
        // Position 1 holds the 1000 order, the first one booked, so the list puts newer orders
        // first. Selecting all then gives 1000 + 500 = 1500 over 2 orders.
        shadowOf(list).performItemClick(1);
        assertEquals("￥1000.0", text(choose, R.id.all_money));
        assertEquals("共1个订单", text(choose, R.id.number));
        choose.findViewById(R.id.image_all).performClick();
        assertEquals("￥1500.0", text(choose, R.id.all_money));
        assertEquals("共2个订单", text(choose, R.id.number));
        choose.findViewById(R.id.confirm).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), next.getComponent().getClassName());

        InvoiceActivity form = Robolectric.buildActivity(InvoiceActivity.class, next).setup().get();
        // The form is filled only after the content field shows its loaded default.
        waitFor(() -> "机械租赁服务费".equals(text(form, R.id.content)));
        fill(form);
        form.findViewById(R.id.confirm).performClick();
        waitFor(form::isFinishing);
        assertEquals("创建发票成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> invoices = server.table("PassengerApplyInvoice");
        assertEquals(1, invoices.size());
        assertEquals("公司", invoices.get(0).get("type").getAsString());
        assertEquals("机械租赁服务费", invoices.get(0).get("content").getAsString());
        // Codes are stored in list order, newest first: second before first.
        assertEquals("[\"" + second + "\",\"" + first + "\"]", invoices.get(0).get("passengerOrderUniqueCodes").toString());
        // Only the prefix is checked, because fill accepts the city picker without choosing a
        // region.
        assertTrue(invoices.get(0).get("mainAddress").getAsString().startsWith("北京"));

        InvoiceListActivity after = invoiceList(orderTab());
        // Once invoiced, both orders leave the invoice list, so it shows no_data.
        waitFor(() -> after.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // Reopening the form with the same intent shows the title, tax number, email and region
        // stored from the previous invoice.
        InvoiceActivity again = Robolectric.buildActivity(InvoiceActivity.class, next).setup().get();
        waitFor(() -> "星河建设有限公司".equals(text(again, R.id.taitou)));
        assertEquals("91110000MA01", text(again, R.id.shuihao));
        assertEquals("zhang@example.com", text(again, R.id.email));
        assertEquals(invoices.get(0).get("mainAddress").getAsString(), text(again, R.id.deliveryAddDistrict));
    }

    /** Fills every field of the invoice form, the region through the city picker. */
    private static void fill(InvoiceActivity form) {
        setText(form, R.id.taitou, "星河建设有限公司");
        setText(form, R.id.shuihao, "91110000MA01");
        setText(form, R.id.person, "张三");
        setText(form, R.id.phone, "13800000001");
        setText(form, R.id.address, "建国路1号");
        setText(form, R.id.email, "zhang@example.com");
        // Tapping the region opens the picker dialog. Its positive button accepts the current
        // choice, and idling runs what the button posted.
        form.findViewById(R.id.deliveryAddDistrict).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void invoiceFormRefusesEachMissingOrWrongField() {
        // An empty order list lets every field check run first; the missing-order toast comes only
        // once all fields pass.
        Intent intent = new Intent().putExtra("addPassengerInvoiceDetailsBeanList", new ArrayList<>());
        InvoiceActivity form = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
        Object[][] cases = {
                {R.id.taitou, "", "请输入发票抬头"}, {R.id.shuihao, "", "请输入公司税号"}, {R.id.person, "", "请输入收件人"},
                {R.id.phone, "12900000001", "请输入正确的手机号码"}, {R.id.deliveryAddDistrict, "", "请选择地址"},
                {R.id.address, "", "请输入详细地址"}, {R.id.email, "zhang@", "请输入正确的邮箱"}};
        // Each round refills the whole form and then breaks a single field, so each toast is tied
        // to that field. The region is cleared directly through setText.
        for (Object[] c : cases) {
            fill(form);
            setText(form, (Integer) c[0], (String) c[1]);
            form.findViewById(R.id.confirm).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        fill(form);
        form.findViewById(R.id.confirm).performClick();
        // With every field valid, the empty order list is refused: the form stays open and no
        // PassengerApplyInvoice row is written.
        waitFor(() -> "请至少选择一条订单！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(server.table("PassengerApplyInvoice").isEmpty());
    }
}
