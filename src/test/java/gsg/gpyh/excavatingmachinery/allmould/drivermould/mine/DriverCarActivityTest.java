/*
 * Tests the vehicle detail screen: showing a stored vehicle, changing it, and switching it on or
 * off. vehicle() seeds a vehicle with a photo and a certificate through the server API, and
 * server.auditVehicle marks it audited. open() waits for the list to hold that one row and opens
 * it, so every call reloads the current server state. Enabling depends on the audit status, and an
 * enabled vehicle refuses changes.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import gsg.gpyh.excavatingmachinery.PhotoFormTest;
import gsg.gpyh.excavatingmachinery.R;

public class DriverCarActivityTest extends PhotoFormTest {

    /** A vehicle (审核中) with a photo and a certificate and no nameplate. */
    private static String vehicle(String driver) {
        // Posts straight to the server; the returned uniqueCode is what auditVehicle takes. Each
        // image's isOne value names the form slot it belongs to.
        return call("POST", "Vehicle", "{\"companyUserUniqueCode\":\"" + driver + "\",\"type\":\"Crane\",\"model\":\"Crane_25\","
                + "\"brand\":\"XCMG\",\"licenseNumber\":\"京D33333\",\"addVerhicleList\":["
                + "{\"isOne\":\"uploadPhotosPath1\",\"type\":\"VehiclePhote\",\"imgUrlOrigin\":\"upload/p.png\",\"imgUrlThumb\":\"upload/p_t.png\"},"
                + "{\"isOne\":\"Certification\",\"type\":\"Certification\",\"imgUrlOrigin\":\"upload/c.png\",\"imgUrlThumb\":\"upload/c_t.png\"}]}")
                .getAsJsonObject().get("uniqueCode").getAsString();
    }

    /** My vehicles → the first row. */
    private static DriverCarActivity open() {
        MyCarListActivity list = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        // The list fills from a server reply. Clicking before the adapter holds the row would open
        // nothing.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        return Robolectric.buildActivity(DriverCarActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void vehicleShowsItsDataAndPhotosAndChangeSendsANewPhotoOfAnEmptySlot() throws IOException {
        String driver = signIn("13800000033", "DriverCode", "钱师傅");
        String code = vehicle(driver);
        server.auditVehicle(code, true);
        DriverCarActivity activity = open();
        // The stored codes Crane, Crane_25 and XCMG come back as display names, so the screen maps
        // codes to names.
        assertEquals("汽车吊", text(activity, R.id.vehicle_type));
        assertEquals("25吨汽车吊", text(activity, R.id.vehicle_model));
        assertEquals("徐工", text(activity, R.id.vehicle_brand));
        assertEquals("京D33333", text(activity, R.id.license_plate_number));
        // A freshly created vehicle is not enabled, so the switch starts unchecked.
        assertFalse(((CheckBox) activity.findViewById(R.id.is_start)).isChecked());
        // the stored photos are loaded into their slots
        waitFor(() -> activity.findViewById(R.id.upload_certificate).getTag(R.id.glide_custom_view_target_tag) != null);

        // The nameplate slot was empty in the seeded vehicle, so the change must add a new image
        // rather than replace one.
        photo(activity, R.id.upload_vehicle_nameplate);
        activity.findViewById(R.id.vehicle_brand).performClick();
        // The brand picker opens as a popup window. Choosing its first row changes the stored
        // brand code to SANY.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listline)).performItemClick(null, 0, 0);
        ((TextView) activity.findViewById(R.id.license_plate_number)).setText("京D44444");
        activity.findViewById(R.id.change_car).performClick();
        waitFor(() -> "车辆修改成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject stored = server.table("Vehicle").get(0);
        // The audit status is back to pending although the vehicle was audited before, so a change
        // sends it for audit again.
        assertEquals("SANY Crane_25 京D44444 审核中", stored.get("brandTypeCode").getAsString() + " " + stored.get("model").getAsString()
                + " " + stored.get("licenseNumber").getAsString() + " " + stored.get("auditStatus").getAsString());
        List<String> images = new ArrayList<>();
        for (JsonObject image : server.table("VehicleImage")) images.add(image.get("type").getAsString());
        // The existing images keep their order, and the new nameplate is appended as the third row
        // with an uploaded path.
        assertEquals(List.of("VehiclePhote", "Certification", "VehicleNameplate"), images);
        assertTrue(server.table("VehicleImage").get(2).get("imgUrlOrigin").getAsString().startsWith("upload/"));
    }

    @Test
    public void enablingWaitsForTheAuditAndAnEnabledVehicleCannotBeChanged() {
        String driver = signIn("13800000034", "DriverCode", "孙师傅");
        String code = vehicle(driver);
        DriverCarActivity pending = open();
        // While the audit is pending the switch is refused, and enabled stays 0 on the server.
        pending.findViewById(R.id.is_start).performClick();
        assertEquals("启用失败，车辆审核中!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("Vehicle").get(0).get("enabled").getAsInt());

        server.auditVehicle(code, true);
        // Reopening after the audit reloads the list, so the new screen sees the audited status.
        DriverCarActivity audited = open();
        audited.findViewById(R.id.is_start).performClick();
        // A successful toggle closes the screen once the server has answered.
        waitFor(audited::isFinishing);
        assertEquals("启用车辆", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("Vehicle").get(0).get("enabled").getAsInt());

        DriverCarActivity enabled = open();
        assertTrue(((CheckBox) enabled.findViewById(R.id.is_start)).isChecked());
        // With the vehicle enabled, change is refused locally.
        enabled.findViewById(R.id.change_car).performClick();
        assertEquals("启用中不能修改车辆！", ShadowToast.getTextOfLatestToast());
        enabled.findViewById(R.id.is_start).performClick();
        waitFor(enabled::isFinishing);
        assertEquals("取消启用", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("Vehicle").get(0).get("enabled").getAsInt());
    }

    @Test
    public void enablingWithoutAVehicleShowsTheRefusal() {
        signIn("13800000035", "DriverCode", "周师傅");
        // Built without an Intent, so the screen has no vehicle data. The server reply is a
        // not-found toast, and the screen stays open.
        DriverCarActivity empty = Robolectric.buildActivity(DriverCarActivity.class).setup().get();
        empty.findViewById(R.id.is_start).performClick();
        waitFor(() -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.isFinishing());
    }
}
