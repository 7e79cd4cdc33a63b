/*
 * Exercises the saved-address list screen against the test server. Addresses are posted through
 * the server's PassengerAddress endpoint, the screen is opened after sign-in, and its rows are
 * read back from the adapter. One row is then edited through the edit screen, another is deleted
 * through the confirm dialog, and the one left is picked as the screen's result. The steps of the
 * single test depend on their order: the delete assumes the edit left two rows, and the pick
 * assumes only the first saved address remains.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;

public class CommonAddressActivityTest extends ServerTest {

    /**
     * Posts one address with the fixed coordinates 30.5/114.4 and returns the uniqueCode the
     * server assigns. The values are spliced into the JSON text as they are, so they must contain
     * no quote characters.
     */
    static String save(String main, String detail, String name, String mobile) {
        return call("POST", "PassengerAddress", "{\"mainAddress\":\"" + main + "\",\"detailAddress\":\"" + detail
                + "\",\"linkName\":\"" + name + "\",\"linkMobile\":\"" + mobile + "\",\"gpsLatitude\":30.5,\"gpsLongitude\":114.4}")
                .getAsJsonObject().get("uniqueCode").getAsString();
    }

    /**
     * Passing null as the convert view makes the adapter build a fresh row for the position's
     * current data, whatever the ListView itself has laid out.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opened as the user's Mine page opens it; the list of the server's addresses is loaded. */
    static ActivityController<CommonAddressActivity> open(int rows) {
        // Sign-in must come before setup(), which takes the activity through create, start and
        // resume.
        signIn("13800000003", "PassengerCode", "张三");
        ActivityController<CommonAddressActivity> c = Robolectric.buildActivity(CommonAddressActivity.class).setup();
        ListView list = c.get().findViewById(R.id.list_view);
        // The list fills after the server answers, so the controller is returned only once the
        // adapter count equals rows.
        waitFor(() -> list.getAdapter().getCount() == rows);
        return c;
    }

    @Test
    public void savedAddressesAreListedEditedDeletedAndPicked() {
        // The address saved second is expected in row 0, so the list shows the newest first. Row
        // 1's address text joins the main and detail parts with nothing between them.
        String first = save("武汉市洪山区珞喻路1号", "3栋", "王五", "13700000000");
        save("武汉市江夏区藏龙岛", "", "赵六", "13600000000");
        ActivityController<CommonAddressActivity> c = open(2);
        CommonAddressActivity a = c.get();
        ListView list = a.findViewById(R.id.list_view);
        assertEquals("武汉市洪山区珞喻路1号3栋", text(row(list, 1), R.id.address_text));
        assertEquals("赵六", text(row(list, 0), R.id.address_name));

        // The test builds the edit screen from the Intent the list started, so the detail address
        // it shows is the one the list passed along.
        row(list, 1).findViewById(R.id.address_edit).performClick();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("3栋", ((TextView) edit.findViewById(R.id.address_detail)).getText().toString());
        ((TextView) edit.findViewById(R.id.name)).setText("王五五");
        edit.findViewById(R.id.save).performClick();
        // The edit screen finishes only after the save is answered, which is why the toast is
        // checked after the wait.
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The list is expected to reload on resume, so a pause and resume cycle matches returning
        // from the edit screen before the new contact name is awaited.
        c.pause().resume();
        waitFor(() -> "王五五".equals(text(row(list, 1), R.id.address_name)));

        // Row 0 holds the newer address. Deleting it leaves the first saved one, which the
        // server's table then holds at index 0.
        row(list, 0).findViewById(R.id.address_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该地址？", ((TextView) confirm.findViewById(R.id.update)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(first, server.table("PassengerAddress").get(0).get("uniqueCode").getAsString());

        // Tapping the remaining row finishes the screen with result code 104. Its Intent carries
        // the address code, both address parts, the contact, and the coordinates under the keys
        // lag and lon.
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(a.isFinishing());
        assertEquals(104, shadowOf(a).getResultCode());
        Intent picked = shadowOf(a).getResultIntent();
        assertEquals(first, picked.getStringExtra("UniqueCode"));
        assertEquals("武汉市洪山区珞喻路1号", picked.getStringExtra("address"));
        assertEquals("3栋", picked.getStringExtra("address2"));
        assertEquals("王五五", picked.getStringExtra("name"));
        assertEquals("13700000000", picked.getStringExtra("phone"));
        assertEquals(30.5, picked.getDoubleExtra("lag", 0), 0);
        assertEquals(114.4, picked.getDoubleExtra("lon", 0), 0);
    }
}
