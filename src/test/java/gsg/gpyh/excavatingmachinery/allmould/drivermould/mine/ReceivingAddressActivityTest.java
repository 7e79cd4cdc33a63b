/*
 * Robolectric tests of the driver's receipt-address screen, run against the test server that
 * ServerTest provides. Each test signs a driver in and may seed a DriverReceiptAddress row through
 * call. It then reaches the screen the way a user does, from the settings screen, and checks both
 * the toasts and the stored row. The helpers open, fill and save share no state. The screen loads
 * the stored address asynchronously, so checks that follow a load or a save wait for their
 * condition instead of asserting at once.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;

public class ReceivingAddressActivityTest extends ServerTest {

    /** Settings → receipt address; with stored = true once the stored address is shown. */
    private static ReceivingAddressActivity open(boolean stored) {
        // The screen is not built directly: clicking the settings row records the intent it would
        // start, and replaying that intent gives the activity the same extras the app passes.
        DriverSettingActivity settings = Robolectric.buildActivity(DriverSettingActivity.class).setup().get();
        settings.findViewById(R.id.lin_address).performClick();
        ReceivingAddressActivity activity = Robolectric.buildActivity(ReceivingAddressActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // When stored is false the condition is already true, so open returns without waiting.
        // When it is true, open waits until the name field is filled, which marks the stored
        // address as loaded.
        waitFor(() -> !stored || !text(activity, R.id.name).isEmpty());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fill(Activity activity, String name, String phone, String address) {
        ((TextView) activity.findViewById(R.id.name)).setText(name);
        ((TextView) activity.findViewById(R.id.phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.address)).setText(address);
    }

    private static void save(Activity activity, String answer) {
        // Clearing the toast shadow first means the wait can match only a toast raised by this
        // click, not an identical one left from an earlier save.
        ShadowToast.reset();
        activity.findViewById(R.id.save).performClick();
        // This waits for the exact expected answer, so a different toast, such as a refusal, keeps
        // it waiting rather than passing.
        waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void firstAddressIsCreatedThenUpdatedAndShownAsSaved() {
        // The returned driver code is checked later as the owner of the stored row.
        String driver = signIn("13800000038", "DriverCode", "冯师傅");
        ReceivingAddressActivity activity = open(false);
        fill(activity, "冯师傅", "13800000038", "建国路1号");
        // with no stored address the form becomes editable once the (empty) load has arrived
        waitFor(() -> {
            // The reset happens on every attempt, so a refusal from an earlier try is never read
            // as this one's. The loop ends once the click is no longer refused as unedited, and
            // the next wait then needs the success toast.
            ShadowToast.reset();
            activity.findViewById(R.id.save).performClick();
            return !"请先编辑内容".equals(ShadowToast.getTextOfLatestToast());
        });
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a save the form is locked again, which shows here as the address field no longer
        // being focusable.
        assertFalse(activity.findViewById(R.id.address).isFocusable());
        // Edit unlocks the form; without it the second save would be refused as unedited.
        activity.findViewById(R.id.edit).performClick();
        fill(activity, "冯师傅", "13900000000", "建国路2号");
        // The second save by the same driver must update the row rather than add one, so the table
        // still holds a single row.
        save(activity, "修改成功");

        assertEquals(1, server.table("DriverReceiptAddress").size());
        JsonObject stored = server.table("DriverReceiptAddress").get(0);
        assertEquals(driver, stored.get("companyUserUniqueCode").getAsString());
        assertEquals("13900000000", stored.get("linkMobile").getAsString());
        assertEquals("建国路2号", stored.get("detailAddress").getAsString());
        // Reopening with stored = true reads the saved values back from the server and shows them
        // locked.
        ReceivingAddressActivity again = open(true);
        assertEquals("冯师傅", text(again, R.id.name));
        assertEquals("建国路2号", text(again, R.id.address));
        assertFalse(again.findViewById(R.id.address).isFocusable());
    }

    @Test
    public void savingAnAddressWithAMainPartKeepsItOnce() {
        String driver = signIn("13800000039", "DriverCode", "陈师傅");
        // The seeded address has both a mainAddress and a detailAddress part.
        call("POST", "DriverReceiptAddress", "{\"companyUserUniqueCode\":\"" + driver + "\",\"linkName\":\"陈师傅\","
                + "\"linkMobile\":\"13800000039\",\"mainAddress\":\"北京市朝阳区\",\"detailAddress\":\"建国路1号\"}");
        // Two rounds are needed. A save that wrote the joined text back as the detail would only
        // show up as a doubled main part on the second reopen.
        for (String phone : new String[]{"13900000001", "13900000002"}) {
            ReceivingAddressActivity activity = open(true);
            // The address field shows mainAddress followed directly by detailAddress, with nothing
            // between them.
            assertEquals("北京市朝阳区建国路1号", text(activity, R.id.address));
            activity.findViewById(R.id.edit).performClick();
            ((TextView) activity.findViewById(R.id.phone)).setText(phone);
            save(activity, "修改成功");
        }
        JsonObject stored = server.table("DriverReceiptAddress").get(0);
        assertEquals("北京市朝阳区", stored.get("mainAddress").getAsString());
        assertEquals("建国路1号", stored.get("detailAddress").getAsString());
        assertEquals("北京市朝阳区建国路1号", text(open(true), R.id.address));
    }

    @Test
    public void saveRefusesEmptyFieldsAndSavingWithoutEditing() {
        String driver = signIn("13800000040", "DriverCode", "褚师傅");
        // This seed has no mainAddress, so the address field shows only the detail part.
        call("POST", "DriverReceiptAddress", "{\"companyUserUniqueCode\":\"" + driver + "\",\"linkName\":\"褚师傅\","
                + "\"linkMobile\":\"13800000040\",\"detailAddress\":\"建国路1号\"}");
        ReceivingAddressActivity activity = open(true);
        // Refusals pair with forms by index. The first three forms each blank one field, in the
        // order name, phone, address. The fourth changes only the phone but never presses edit, so
        // it is refused as unedited.
        String[] refusals = {"请输入联系人姓名", "请输入手机号码", "请输入地址", "请先编辑内容"};
        String[][] forms = {{"", "13800000040", "建国路1号"}, {"褚师傅", "", "建国路1号"}, {"褚师傅", "13800000040", ""},
                {"褚师傅", "13800000041", "建国路1号"}};
        for (int i = 0; i < forms.length; i++) {
            fill(activity, forms[i][0], forms[i][1], forms[i][2]);
            // There is no wait here: each refusal is expected as soon as the click returns, before
            // any server call.
            activity.findViewById(R.id.save).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
        }
        // None of the four forms reached the server, so the seeded phone number is unchanged.
        assertEquals("13800000040", server.table("DriverReceiptAddress").get(0).get("linkMobile").getAsString());
    }
}
