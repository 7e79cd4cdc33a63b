/*
 * Checks what choosing an identity does once login has stored a mobile and a company. Choosing
 * user creates a single PassengerCode company user, stores its code and the mobile, logs the jump,
 * and opens the user home. Choosing driver opens registration, carrying the audit status once a
 * driver record exists, until the driver is approved. After approval it opens the driver home and
 * stores the driver's code, name and photo in preferences.
 */
package gsg.gpyh.excavatingmachinery.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;
import gsg.gpyh.excavatingmachinery.allmould.usermould.UserMainActivity;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class ChooseIdentityActivityTest extends ServerTest {

    private static final String MOBILE = "13800000002";
    private String company;

    /** As login leaves it: the company made and the mobile stored. */
    @Before
    public void loggedIn() {
        // The company code and lastMobile are stored in preferences before any activity is built,
        // as the identity screen starts from what login left.
        company = call("POST", "Company", "{\"mobile\":\"" + MOBILE + "\"}").getAsJsonObject().get("uniqueCode").getAsString();
        SharedPreferencesHelper.getInstance().putString("lastMobile", MOBILE);
        SharedPreferencesHelper.getInstance().putString("companyUniqueCode", company);
    }

    /** Clicks user or driver and answers the screen it opened. */
    private Intent choose(int button) {
        ChooseIdentityActivity activity = Robolectric.buildActivity(ChooseIdentityActivity.class).setup().get();
        activity.findViewById(button).performClick();
        // The click's reply comes back asynchronously, so it waits with peek and only then takes
        // the started intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String pref(String key) {
        return SharedPreferencesHelper.getInstance().getString(key, null);
    }

    @Test
    public void userIdentityIsCreatedOnceAndOpensUserHome() {
        // Choosing user twice must reuse the first CompanyUser rather than make a second one.
        for (int round = 0; round < 2; round++) {
            Intent next = choose(R.id.user);
            assertEquals(UserMainActivity.class.getName(), next.getComponent().getClassName());
        }
        assertEquals(1, server.table("CompanyUser").size());
        JsonObject user = server.table("CompanyUser").get(0);
        assertEquals("PassengerCode", user.get("dictCode").getAsString());
        assertEquals(company, user.get("companyUniqueCode").getAsString());
        assertEquals(user.get("uniqueCode").getAsString(), pref("companyUserUniqueCode"));
        assertEquals(MOBILE, pref("telPhone"));
        // A preference keyed by the mobile number itself is set to "true".
        assertEquals("true", pref(MOBILE));
        // One Log row is written per round, so the two rounds give two rows.
        waitFor(() -> server.table("Log").size() == 2);
        assertEquals("从选择身份页跳转至首页", server.table("Log").get(0).get("content").getAsString());
    }

    @Test
    public void driverGoesToRegistrationUntilApprovedThenToDriverHome() {
        Intent next = choose(R.id.driver);
        assertEquals(PersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        // Before any driver record exists, registration opens without an AuditStatus extra.
        assertFalse(next.hasExtra("AuditStatus"));

        // The driver is registered directly on the server with a PersonPhoto image, so the later
        // checks see its audit state.
        String driver = call("POST", "CompanyUser", "{\"mobile\":\"" + MOBILE + "\",\"type\":\"DriverCode\",\"realName\":\"张师傅\","
                + "\"companyUniqueCode\":\"" + company + "\",\"addCompanyUserList\":[{\"type\":\"PersonPhoto\",\"imgUrlOrigin\":\"upload/p.jpg\"}]}")
                .getAsJsonObject().get("uniqueCode").getAsString();
        next = choose(R.id.driver);
        assertEquals(PersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("审核中", next.getStringExtra("AuditStatus"));
        server.auditCompanyUser(driver, false);
        assertEquals("审核失败", choose(R.id.driver).getStringExtra("AuditStatus"));
        // A failed audit still leads to registration and stores no companyUserUniqueCode.
        assertNull(pref("companyUserUniqueCode"));

        server.auditCompanyUser(driver, true);
        next = choose(R.id.driver);
        assertEquals(DriverMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(driver, pref("companyUserUniqueCode"));
        assertEquals("张师傅", pref("realName"));
        // Only the end is checked, because the stored photo path can carry a prefix before
        // upload/p.jpg.
        assertTrue(pref("PersonPhoto").endsWith("upload/p.jpg"));
        // The one CompanyUser is the driver made above; choosing driver never creates a record
        // itself.
        assertEquals(1, server.table("CompanyUser").size());
    }
}
