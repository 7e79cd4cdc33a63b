/*
 * Checks the coupon list screen. One Bulldozer coupon is added to the server's Coupon table next
 * to the coupons the server already serves, and the list is awaited at four rows. A tap on a row
 * is then expected either to toast that the vehicle type is not maintained and keep the screen
 * open, or to finish it and open vehicle selection with the type index as position.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;

public class CouponActivityTest extends ServerTest {

    @Test
    public void tappingACouponOpensTheOrderScreenOnItsVehicleType() {
        JsonObject bulldozer = new JsonObject();
        bulldozer.addProperty("uniqueCode", "cp-bulldozer");
        bulldozer.addProperty("vehicleType", "Bulldozer");
        bulldozer.addProperty("amount", 80);
        bulldozer.addProperty("conditionsAmount", 0);
        server.table("Coupon").add(bulldozer);
        signIn("13800000004", "PassengerCode", "张三");
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        // Four rows are awaited before any row is read. Row 1 is expected to carry a 2000
        // threshold, shown in its condition text.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("满2000元可用", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.coupon_condition)).getText().toString());

        // Tapping row 3 only toasts and must leave the screen open, which is why isFinishing is
        // still false afterwards.
        list.getAdapter().getView(3, null, list).performClick();
        waitFor(() -> "暂未维护该机车类型".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // Row 1's tap finishes this screen and starts SelectVehicleActivity with position 1, the
        // extra that screen reads to choose its type.
        list.getAdapter().getView(1, null, list).performClick();
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectVehicleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
    }
}
