/*
 * Robolectric test of the driver's own-orders tab in DriverMainActivity. It reuses
 * GrabOrdersFragmentTest's helpers for the driver and the open orders, and bookedOrder grabs each
 * order for the driver through the DriverOrder API. One order stays untouched, while another is
 * started, ended and paid. The test then checks that each state tab lists only its own order, and
 * that tapping a row starts DriverOrderDetailActivity with the order code and a type extra for the
 * tab.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.orderandgraborder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;

public class OrderFragmentTest extends ServerTest {

    /** The order grabbed by the signed-in driver, as the grab screen sends it. */
    static String bookedOrder(String driver) {
        // Needs the user that enabledDriver signs in. Each call adds one grabbed order to the
        // driver's list.
        String order = GrabOrdersFragmentTest.openPaidOrder();
        call("POST", "DriverOrder", "{\"companyUserUniqueCode\":\"" + driver + "\",\"passengerOrderUniqueCode\":\"" + order + "\"}");
        return order;
    }

    /** The state label of the first row, once laid out. */
    private static String label(ListView list) {
        // Idling lets the rows be laid out. An empty list yields "", so a waitFor condition on the
        // label simply stays false.
        ShadowLooper.idleMainLooper();
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(R.id.distance)).getText().toString();
    }

    /** Taps the first row and answers the order it opens. */
    private static String openFirst(ListView list) {
        // Consumes the started intent as a side effect, so later getNextStartedActivity calls only
        // see newer starts.
        shadowOf(list).performItemClick(0);
        return shadowOf((Activity) list.getContext()).getNextStartedActivity().getStringExtra("passengerUniqueCode");
    }

    @Test
    public void tabsListTheDriversOrdersByStateAndARowOpensItsDetailWithTheTab() {
        String driver = GrabOrdersFragmentTest.enabledDriver();
        String running = bookedOrder(driver);
        String done = bookedOrder(driver);
        // The second order is started, ended and paid, so it is the completed one, while the first
        // stays waiting to start.
        call("PUT", "DriverOrder/StartEnd", "isStart=true&uniquecode=" + done);
        call("PUT", "DriverOrder/StartEnd", "isStart=false&uniquecode=" + done);
        server.payOrder(done);
        ActivityController<DriverMainActivity> home = Robolectric.buildActivity(DriverMainActivity.class).setup();
        DriverMainActivity activity = home.get();
        activity.findViewById(R.id.id_tab2).performClick();
        ShadowLooper.idleMainLooper();
        // Fragment index 1 is taken as the second tab's fragment; its view holds the tab bar and
        // the list.
        View tabs = activity.getSupportFragmentManager().getFragments().get(1).getView();
        ListView list = tabs.findViewById(R.id.list_view);
        waitFor(() -> "待开始".equals(label(list)));
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(running, detail.getStringExtra("passengerUniqueCode"));
        // Type 0 accompanies a row of the first tab.
        assertEquals(0, detail.getIntExtra("type", -1));

        tabs.findViewById(R.id.lin_completed).performClick();
        // The condition checks both the label and the order the row opens, because the list can
        // briefly still show the previous tab's row. Each poll consumes the intent that its tap
        // started.
        waitFor(() -> "已完成".equals(label(list)) && done.equals(openFirst(list)));
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        detail = shadowOf(activity).getNextStartedActivity();
        // Type 1 accompanies a row of the completed tab.
        assertEquals(1, detail.getIntExtra("type", -1));
        assertEquals("挖掘机", detail.getStringExtra("vehicleName"));

        tabs.findViewById(R.id.lin_cancel).performClick();
        // No order was cancelled, so the cancel tab shows the empty view and hides the list.
        waitFor(() -> tabs.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        home.destroy();
    }
}
