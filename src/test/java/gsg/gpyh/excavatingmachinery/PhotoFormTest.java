package gsg.gpyh.excavatingmachinery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yalantis.ucrop.UCrop;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Base of the tests of the document and vehicle forms: photos through album and cropper, and the
 * pop-up pick lists. Native graphics: the forms show each cropped file through
 * ImageView.setImageURI.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PhotoFormTest extends ServerTest {

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR4nGP4z8AARAwoFABE0AX7pM/egAAAAABJRU5ErkJggg==";

    /** Taps the slot, picks the album and answers album and cropper with a small PNG; waits for the upload. */
    protected static void photo(Activity activity, int slot) throws IOException {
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
    protected static void answer(Activity activity, Intent result) {
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static ListView choices() {
        return popup().getContentView().findViewById(R.id.listline);
    }

    /** Taps the field, waits for its list (type and brand are fetched on the first tap) and picks a row. */
    protected static void pick(Activity activity, int field, int position) {
        PopupWindow before = popup();
        activity.findViewById(field).performClick();
        waitFor(() -> popup() != before);
        choices().performItemClick(null, position, position);
    }

    /** The models of the picked type arrive without a sign: the model list is opened until it has them. */
    protected static void pickModel(Activity activity, int position) {
        waitFor(() -> {
            activity.findViewById(R.id.vehicle_model).performClick();
            return choices().getCount() > 0;
        });
        choices().performItemClick(null, position, position);
    }
}
