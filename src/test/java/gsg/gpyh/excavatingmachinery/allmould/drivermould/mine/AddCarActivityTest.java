/*
 * Exercises the add-vehicle form reached through the vehicle list's add button, using the
 * PhotoFormTest helpers to pick list values and attach photos. One test fills every field and then
 * reads the rows the server stored in its Vehicle and VehicleImage tables. The other presses
 * submit after each step and expects the toast to name the next missing item. This shows
 * validation runs in a fixed order and stops at the first gap.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import gsg.gpyh.excavatingmachinery.PhotoFormTest;
import gsg.gpyh.excavatingmachinery.R;

public class AddCarActivityTest extends PhotoFormTest {

    /** My vehicles → add. */
    private static AddCarActivity open() {
        MyCarListActivity list = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        list.findViewById(R.id.add).performClick();
        // The form is built from the Intent the list's add button started, so it opens exactly as
        // the app would open it.
        return Robolectric.buildActivity(AddCarActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * Only the latest toast is checked, so each call must come straight after the step it is meant
     * to test.
     */
    private static void submitRefused(Activity activity, String message) {
        activity.findViewById(R.id.submit_for_review).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addedVehicleIsStoredForAuditWithPhotosAndPrices() throws IOException {
        String driver = signIn("13800000035", "DriverCode", "周师傅");
        AddCarActivity activity = open();
        pick(activity, R.id.vehicle_type, 2);
        pickModel(activity, 1);
        pick(activity, R.id.vehicle_brand, 2);
        ((TextView) activity.findViewById(R.id.license_plate_number)).setText("京E55555");
        ((TextView) activity.findViewById(R.id.hour)).setText("200");
        photo(activity, R.id.upload_photos1);
        photo(activity, R.id.upload_certificate);
        activity.findViewById(R.id.submit_for_review).performClick();
        // Submission waits on the server reply. The form finishing marks that the vehicle was
        // created.
        waitFor(activity::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        JsonObject vehicle = server.table("Vehicle").get(0);
        assertEquals(driver, vehicle.get("companyUserUniqueCode").getAsString());
        // Joining five fields into one string makes a failure show all of them at once. The picks
        // above (type 2, model 1, brand 2) end up as model Loader_5, and the new vehicle starts in
        // audit.
        assertEquals("Loader_5 柳工 京E55555 周师傅 审核中", vehicle.get("model").getAsString() + " " + vehicle.get("brandTypeName").getAsString()
                + " " + vehicle.get("licenseNumber").getAsString() + " " + vehicle.get("realName").getAsString() + " " + vehicle.get("auditStatus").getAsString());
        assertEquals("[{\"exceptpricetype\":\"Hours\",\"exceptprice\":200.0}]", vehicle.get("expectPrices").toString());
        assertEquals(2, server.table("VehicleImage").size());
        // The certificate is the second image row and is typed Certification, after the vehicle
        // photo.
        assertEquals("Certification", server.table("VehicleImage").get(1).get("type").getAsString());
    }

    @Test
    public void submitRefusesEachMissingItemInOrder() throws IOException {
        signIn("13800000036", "DriverCode", "吴师傅");
        AddCarActivity activity = open();
        // Opening the model picker before a type is chosen gives its own toast, because the model
        // list depends on the type.
        activity.findViewById(R.id.vehicle_model).performClick();
        assertEquals("请先选择车辆类型！", ShadowToast.getTextOfLatestToast());
        submitRefused(activity, "请选择车辆类型！");
        pick(activity, R.id.vehicle_type, 0);
        submitRefused(activity, "请选择车辆型号！");
        pickModel(activity, 0);
        submitRefused(activity, "请选择车辆品牌！");
        pick(activity, R.id.vehicle_brand, 0);
        submitRefused(activity, "请上传车辆照片！");
        // A photo in the second photo slot is enough to pass the photo check, since the next
        // refusal asks for the certificate instead.
        photo(activity, R.id.upload_photos2);
        submitRefused(activity, "请上传车辆合格证或车辆铭牌！");
        // None of the refused submits wrote a Vehicle row.
        assertTrue(server.table("Vehicle").isEmpty());
    }
}
