package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;

/** Native graphics: the screen shows each cropped file through ImageView.setImageURI. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCarActivityTest extends ServerTest {

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR4nGP4z8AARAwoFABE0AX7pM/egAAAAABJRU5ErkJggg==";

    /** My vehicles → add. */
    private static AddCarActivity open() {
        MyCarListActivity list = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        list.findViewById(R.id.add).performClick();
        return Robolectric.buildActivity(AddCarActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Taps the slot, picks the album and answers album and cropper with a small PNG; waits for the upload. */
    private static void photo(Activity activity, int slot) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.findViewById(slot).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File png = File.createTempFile("album", ".png", activity.getCacheDir());
        Files.write(png.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        answer(activity, new Intent().setData(Uri.fromFile(png)));
        answer(activity, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(png)));
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    /** Gives the result of the screen started last (the album, then the cropper). */
    private static void answer(Activity activity, Intent result) {
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ListView choices() {
        return popup().getContentView().findViewById(R.id.listline);
    }

    /** Type and brand: their list is fetched on the first tap and opens when it arrives. */
    private static void pick(Activity activity, int field, int position) {
        PopupWindow before = popup();
        activity.findViewById(field).performClick();
        waitFor(() -> popup() != before);
        choices().performItemClick(null, position, position);
    }

    /** The models of the picked type arrive without a sign: the model list is opened until it has them. */
    private static void pickModel(Activity activity, int position) {
        waitFor(() -> {
            activity.findViewById(R.id.vehicle_model).performClick();
            return choices().getCount() > 0;
        });
        choices().performItemClick(null, position, position);
    }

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
        waitFor(activity::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        JsonObject vehicle = server.table("Vehicle").get(0);
        assertEquals(driver, vehicle.get("companyUserUniqueCode").getAsString());
        assertEquals("Loader_5 柳工 京E55555 周师傅 审核中", vehicle.get("model").getAsString() + " " + vehicle.get("brandTypeName").getAsString()
                + " " + vehicle.get("licenseNumber").getAsString() + " " + vehicle.get("realName").getAsString() + " " + vehicle.get("auditStatus").getAsString());
        assertEquals("[{\"exceptpricetype\":\"Hours\",\"exceptprice\":200.0}]", vehicle.get("expectPrices").toString());
        assertEquals(2, server.table("VehicleImage").size());
        assertEquals("Certification", server.table("VehicleImage").get(1).get("type").getAsString());
    }

    @Test
    public void submitRefusesEachMissingItemInOrder() throws IOException {
        signIn("13800000036", "DriverCode", "吴师傅");
        AddCarActivity activity = open();
        activity.findViewById(R.id.vehicle_model).performClick();
        assertEquals("请先选择车辆类型！", ShadowToast.getTextOfLatestToast());
        submitRefused(activity, "请选择车辆类型！");
        pick(activity, R.id.vehicle_type, 0);
        submitRefused(activity, "请选择车辆型号！");
        pickModel(activity, 0);
        submitRefused(activity, "请选择车辆品牌！");
        pick(activity, R.id.vehicle_brand, 0);
        submitRefused(activity, "请上传车辆照片！");
        photo(activity, R.id.upload_photos2);
        submitRefused(activity, "请上传车辆合格证或车辆铭牌！");
        assertTrue(server.table("Vehicle").isEmpty());
    }
}
