/*
 * Robolectric tests of AddAddressActivity, reached from the saved-address list's add button. The
 * first test fills the form from a map-picker result and from a contact chosen out of a fake
 * contacts cursor, saves it, and checks the row stored on the server. The second test checks the
 * name and phone checks on save, and the settings dialog shown when the contacts permission is
 * denied.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;

public class AddAddressActivityTest extends ServerTest {

    /** The phone's contacts: name and number rows. */
    private static final class Contacts extends BaseCursor {
        /**
         * getString(column) indexes the current row directly, so column 0 is the name and column 1
         * the number. Any other column throws ArrayIndexOutOfBoundsException.
         */
        private final String[][] rows = {{"韩梅梅", "13600001111"}, {"李雷", "135 1111-2222"}};
        /**
         * The cursor starts before the first row. moveToNext moves it to 0 and then 1, and returns
         * false on reaching 2.
         */
        private int at = -1;

        @Override
        public boolean moveToNext() {
            return ++at < rows.length;
        }

        @Override
        public String getString(int column) {
            return rows[at][column];
        }

        @Override
        public void close() {
        }
    }

    /** Opened by the add button of the saved-address list. */
    private static AddAddressActivity open() {
        // The list is built through CommonAddressActivityTest.open(0), and AddAddressActivity is
        // started from the exact intent that the add button fired.
        CommonAddressActivity list = CommonAddressActivityTest.open(0).get();
        list.findViewById(R.id.add).performClick();
        return Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String text(AddAddressActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newAddressTakesTheMapAddressAndAContactThenIsSaved() {
        AddAddressActivity a = open();
        assertEquals("新增地址", text(a, R.id.title));
        a.findViewById(R.id.address).performClick();
        ShadowActivity.IntentForResult map = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CarAddressActivity2.class.getName(), map.intent.getComponent().getClassName());
        // The map answers with result code 104 plus address, detail and coordinates. The lag extra
        // of 30.55 is saved later as gpsLatitude.
        shadowOf(a).receiveResult(map.intent, 104, new Intent().putExtra("address", "武汉市武昌区中北路").putExtra("address2", "5楼")
                .putExtra("lag", 30.55).putExtra("lon", 114.33));
        assertEquals("5楼", text(a, R.id.address_detail));

        // The permission is granted and the cursor installed before the tap, so the contact dialog
        // opens directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(a.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new Contacts());
        a.findViewById(R.id.mail_list).performClick();
        ListView people = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        assertEquals(2, people.getAdapter().getCount());
        // Choosing row 1 picks the second contact. Its number "135 1111-2222" reaches the phone
        // field as "13511112222", with the space and dash removed.
        people.performItemClick(people.getAdapter().getView(1, null, people), 1, 1);
        assertEquals("李雷", text(a, R.id.name));
        assertEquals("13511112222", text(a, R.id.phone));

        a.findViewById(R.id.save).performClick();
        // The activity finishes only after the save has gone through, so the test waits for it
        // before reading the toast and the table.
        waitFor(a::isFinishing);
        assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.table("PassengerAddress").get(0);
        assertEquals("武汉市武昌区中北路", saved.get("mainAddress").getAsString());
        assertEquals("5楼", saved.get("detailAddress").getAsString());
        assertEquals("李雷", saved.get("linkName").getAsString());
        assertEquals(30.55, saved.get("gpsLatitude").getAsDouble(), 0);
    }

    @Test
    public void formRefusesMissingNameOrPhoneAndOffersSettingsWithoutContacts() {
        AddAddressActivity a = open();
        // On an empty form the name is checked first, and the phone is checked only once a name is
        // filled in.
        a.findViewById(R.id.save).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.name)).setText("李雷");
        a.findViewById(R.id.save).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.mail_list).performClick();
        // The denial is delivered by calling the permission callback directly.
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("操作提示", shadowOf(settings).getTitle().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next;
        // Other starts may already be queued, so the loop drains started intents until it finds
        // the app-details settings action or the queue runs out.
        do {
            next = shadowOf(a).getNextStartedActivity();
        } while (next != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction()));
        assertTrue(next != null);
        // Neither refused save reached the server.
        assertTrue(server.table("PassengerAddress").isEmpty());
    }
}
