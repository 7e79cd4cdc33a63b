/*
 * Seeds two audited vehicles, one enabled and one not, then opens the user home screen and taps
 * its nearby-vehicles entry. NearbyCarActivity is built from the Intent that tap started. Its
 * markers list is expected to end up with a single marker, for the enabled vehicle, titled with
 * the type name and with the model and an idle state as its snippet.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.usermould.UserMainActivity;

public class NearbyCarActivityTest extends ServerTest {

    /** An audited vehicle of the type that reports a position, enabled (1) or not (0). */
    private static void vehicle(String type, int enabled, double lat, double lon) {
        JsonObject row = new JsonObject();
        // Joining the type and the enabled flag gives the two rows of the test distinct codes.
        row.addProperty("uniqueCode", type + enabled);
        row.addProperty("vehicleTypeCode", type);
        // Only WaJueJi gets the excavator name; any other code gets the crane name.
        row.addProperty("vehicleTypeName", type.equals("WaJueJi") ? "挖掘机" : "汽车吊");
        row.addProperty("modelName", "PC200");
        row.addProperty("enabled", enabled);
        row.addProperty("auditStatus", "审核成功");
        row.addProperty("gpsLatitude", lat);
        row.addProperty("gpsLongitude", lon);
        server.table("Vehicle").add(row);
    }

    @Test
    public void nearCarShowsTheEnabledVehiclesAsMarkers() {
        signIn("13800000004", "PassengerCode", "王女士");
        vehicle("WaJueJi", 1, 30.5, 114.3);
        vehicle("QiCheDiao", 0, 30.6, 114.4);
        UserMainActivity home = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        // Idling the main looper lets posted main-thread work run before the content frame is
        // searched for the entry view.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout content = home.findViewById(R.id.id_content);
        View nearCar = content.findViewById(R.id.near_car);
        nearCar.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NearbyCarActivity.class.getName(), intent.getComponent().getClassName());

        NearbyCarActivity activity = Robolectric.buildActivity(NearbyCarActivity.class, intent).setup().get();
        // Markers appear only after the vehicle request is answered. The disabled vehicle at
        // 30.6/114.4 must produce none.
        waitFor(() -> !activity.markers.isEmpty());
        assertEquals(1, activity.markers.size());
        assertEquals("挖掘机", activity.markers.get(0).getTitle());
        assertEquals("PC200  空闲", activity.markers.get(0).getSnippet());
    }
}
