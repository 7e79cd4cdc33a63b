/*
 * Tests the emergency call screen against the test server. open() runs before each test: it signs
 * in, grants location, storage and camera permissions, mounts external storage and builds the
 * screen. The helpers tap a danger type once five types have loaded, and walk a photo through the
 * camera or album picker, the uCrop step and the upload. With them the main test posts a call that
 * has a type, two images, a remark and a location fed straight into the screen's listener. The
 * other tests check the refusals in their order, a failed address lookup, and that location
 * restarts on resume.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;

public class SOSActivityTest extends ServerTest {

    /**
     * The small PNG written to temp files to answer the picker and the cropper.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /**
     * Kept so a test can pause and resume the same instance the helpers act on.
     */
    private ActivityController<SOSActivity> controller;
    private SOSActivity activity;

    @Before
    public void open() {
        signIn("13800000011", "PassengerCode", "陈先生");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(SOSActivity.class).setup();
        activity = controller.get();
    }

    /** Taps a danger type once the types arrived. */
    private void chooseType(int index) {
        TagFlowLayout types = activity.findViewById(R.id.m_flowLayout);
        // The flow layout gets its children only after the types arrive; five is the count the
        // tests rely on.
        waitFor(() -> types.getChildCount() == 5);
        types.getChildAt(index).performClick();
    }

    /**
     * Taps the view, picks camera (0) or album (1), answers the picker and the cropper with a
     * small PNG, and waits until the upload is shown in the slot's image view after the upload.
     */
    private void photo(int view, int source, int slot) throws IOException {
        activity.findViewById(view).performClick();
        // Item 0 of the chooser is the camera and item 1 the album, as the action checked below
        // confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(source == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, picker.intent.getAction());
        // The file lives in the activity's cache directory, so the file Uri handed back points at
        // readable content.
        File png = File.createTempFile("sos", ".png", activity.getCacheDir());
        Files.write(png.toPath(), PNG);
        // The camera's answer carries no data Intent, while the album's answer carries the file
        // Uri.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, source == 0 ? null : new Intent().setData(Uri.fromFile(png)));
        // A successful pick must start the cropper under UCrop.REQUEST_CROP; the output Uri it
        // returns is the file that gets uploaded.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(png)));
        // The loading dialog closes when the upload is answered. Idling the looper afterwards lets
        // the image be placed before the slot's visibility is checked.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(slot).getVisibility());
    }

    @Test
    public void sosCallIsPostedWithTypePhotosDescriptionAndPosition() throws IOException {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(30.5);
        location.setLongitude(114.3);
        // Calling the listener directly gives the screen a position without a real location fix.
        activity.mLocationListener.onLocationChanged(location);
        chooseType(1);
        photo(R.id.upload, 0, R.id.image1);
        photo(R.id.upload, 1, R.id.image2);
        // With both slots filled, another tap on upload is refused with a toast that allows at
        // most two photos.
        activity.findViewById(R.id.upload).performClick();
        assertEquals("最多上传两张险情", ShadowToast.getTextOfLatestToast());
        // Tapping a filled slot replaces its photo instead of adding one, so the call still
        // carries exactly two images.
        photo(R.id.image1, 1, R.id.image1);
        ((EditText) activity.findViewById(R.id.remark)).setText("车辆陷入泥坑");
        activity.findViewById(R.id.call).performClick();
        waitFor(activity::isFinishing);
        assertEquals("呼叫成功", ShadowToast.getTextOfLatestToast());

        JsonObject call = server.table("SOSCall").get(0);
        // Type index 1 is posted as Rollover. The contact name and mobile come from the signed-in
        // account, not from the form.
        assertEquals("Rollover", call.get("type").getAsString());
        assertEquals("车辆陷入泥坑", call.get("desc").getAsString());
        assertEquals("陈先生", call.get("linkName").getAsString());
        assertEquals("13800000011", call.get("linkMobile").getAsString());
        assertEquals(30.5, call.get("gpsLatitude").getAsDouble(), 0);
        JsonArray images = call.getAsJsonArray("sosCallImageList");
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            JsonObject image = images.get(i).getAsJsonObject();
            // For each image, the thumbnail URL must equal the original URL with "_thumb" inserted
            // before ".png".
            assertEquals(image.get("imgUrlOrigin").getAsString().replace(".png", "_thumb.png"), image.get("imgUrlThumb").getAsString());
        }
    }

    @Test
    public void callNeedsADangerTypeAPhotoAndAPosition() throws IOException {
        // The checks run in a fixed order, type then photo then position. Each tap on call is
        // refused at the first missing item, and no SOSCall row is written.
        activity.findViewById(R.id.call).performClick();
        assertEquals("请选择一种险情", ShadowToast.getTextOfLatestToast());
        chooseType(0);
        activity.findViewById(R.id.call).performClick();
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        photo(R.id.upload, 1, R.id.image1);
        activity.findViewById(R.id.call).performClick();
        assertEquals("未获取到当前位置，请开启定位后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("SOSCall").isEmpty());
    }

    @Test
    public void aFailedAddressLookupKeepsTheScreen() {
        // A null result with a non-zero code must leave the address text empty and the screen
        // running.
        activity.onRegeocodeSearched(null, 1802);
        assertEquals("", ((TextView) activity.findViewById(R.id.choose_address)).getText().toString());
    }

    /** A location client that only keeps whether it was last started or stopped. */
    static class RecordingClient extends AMapLocationClient {
        boolean started;

        /**
         * The parent constructor takes a Context and may throw, hence the throws clause on every
         * use.
         */
        RecordingClient() throws Exception {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void startLocation() {
            started = true;
        }

        @Override
        public void stopLocation() {
            started = false;
        }
    }

    @Test
    public void locationGoesOnAfterAPause() throws Exception {
        RecordingClient client = new RecordingClient();
        // Swapping in the recording client shows that pause stops location and resume starts it
        // again.
        activity.mLocationClient = client;
        controller.pause();
        assertFalse(client.started);
        controller.resume();
        assertTrue(client.started);
    }
}
