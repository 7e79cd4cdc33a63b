/*
 * Tests MyCarActivity, the vehicle form that follows the driver documents screen, against the test
 * server. The full path stores a Company's code and mobile as login would, taps driver on
 * ChooseIdentityActivity, and fills PersonalInformationActivity with a name and three photos.
 * MyCarActivity is then opened with the intent that screen started. Submitting creates the driver
 * identity and its vehicle together, both awaiting audit. Other tests start the form directly with
 * a CompanyUserBean extra to check its field refusals and the case where a driver identity already
 * exists.
 */
package gsg.gpyh.excavatingmachinery.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import gsg.gpyh.excavatingmachinery.PhotoFormTest;
import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.allmould.drivermould.DriverMainActivity;
import gsg.gpyh.excavatingmachinery.databean.CompanyUserBean;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class MyCarActivityTest extends PhotoFormTest {

    private static final String MOBILE = "13800000022";

    private static void loggedIn() {
        // POST Company answers with the created row; its uniqueCode and the mobile go into
        // preferences, as a login leaves them.
        String company = call("POST", "Company", "{\"mobile\":\"" + MOBILE + "\"}").getAsJsonObject().get("uniqueCode").getAsString();
        SharedPreferencesHelper.getInstance().putString("lastMobile", MOBILE);
        SharedPreferencesHelper.getInstance().putString("companyUniqueCode", company);
    }

    private static Intent chooseDriver() {
        ChooseIdentityActivity choose = Robolectric.buildActivity(ChooseIdentityActivity.class).setup().get();
        choose.findViewById(R.id.driver).performClick();
        // peek waits without consuming; the following get consumes the intent.
        waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
        return shadowOf(choose).getNextStartedActivity();
    }

    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Document upload as login.PersonalInformationActivity does it, then its next. */
    private static Intent documents() throws IOException {
        PersonalInformationActivity documents = Robolectric.buildActivity(PersonalInformationActivity.class, chooseDriver()).setup().get();
        setText(documents, R.id.name, "李师傅");
        // The three photos the documents screen requires before next is accepted.
        for (int slot : new int[]{R.id.upload_portrait, R.id.upload_the_national, R.id.upload_photos}) photo(documents, slot);
        documents.findViewById(R.id.next).performClick();
        return shadowOf(documents).getNextStartedActivity();
    }

    /** Picks type, model and brand, one photo, and submits until the vehicle is created. */
    private static void submitVehicle(MyCarActivity activity, int model) throws IOException {
        // First type and brand with the given model index; with the seed data, model 1 yields
        // Excavator_M and brand 三一重工.
        pick(activity, R.id.vehicle_type, 0);
        pickModel(activity, model);
        pick(activity, R.id.vehicle_brand, 0);
        photo(activity, R.id.upload_photos2);
        activity.findViewById(R.id.submit_for_review).performClick();
        // Creation is asynchronous, so the test waits for its success toast.
        waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String field(JsonObject row, String name) {
        return row.get(name).getAsString();
    }

    @Test
    public void firstVehicleRegistersDriverAndVehicleForAudit() throws IOException {
        loggedIn();
        // The intent from documents() carries the CompanyUserBean built on that screen.
        MyCarActivity activity = Robolectric.buildActivity(MyCarActivity.class, documents()).setup().get();
        setText(activity, R.id.license_plate_number, "京A12345");
        setText(activity, R.id.starting_price, "300");
        setText(activity, R.id.hour, "180");
        setText(activity, R.id.tan_ban, "1500");
        photo(activity, R.id.upload_vehicle_nameplate);
        submitVehicle(activity, 1);

        assertEquals(1, server.table("CompanyUser").size());
        JsonObject driver = server.table("CompanyUser").get(0);
        // Joined into one string so one assert shows identity type, name and audit state together.
        assertEquals("DriverCode 李师傅 审核中", field(driver, "dictCode") + " " + field(driver, "realName") + " " + field(driver, "auditStatus"));
        // Three images, the three document photos uploaded earlier.
        assertEquals(3, driver.getAsJsonArray("companyUserImageDtos").size());
        JsonObject vehicle = server.table("Vehicle").get(0);
        assertEquals(field(driver, "uniqueCode"), field(vehicle, "companyUserUniqueCode"));
        assertEquals("Excavator_M 三一重工 京A12345 李师傅 审核中", field(vehicle, "model") + " " + field(vehicle, "brandTypeName") + " "
                + field(vehicle, "licenseNumber") + " " + field(vehicle, "realName") + " " + field(vehicle, "auditStatus"));
        // Three expected prices, as many as the price fields filled above.
        assertEquals(3, vehicle.getAsJsonArray("expectPrices").size());
        List<String> images = new ArrayList<>();
        for (JsonObject image : server.table("VehicleImage")) images.add(field(image, "type"));
        // Nameplate then vehicle photo, in insertion order; "VehiclePhote" is the stored type
        // string.
        assertEquals(List.of("VehicleNameplate", "VehiclePhote"), images);
        // After creation the flow returns to identity choice.
        assertEquals(ChooseIdentityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the driver side opens once the stored audit has passed
        assertEquals("审核中", chooseDriver().getStringExtra("AuditStatus"));
        server.auditCompanyUser(field(driver, "uniqueCode"), true);
        assertEquals(DriverMainActivity.class.getName(), chooseDriver().getComponent().getClassName());
    }

    private static MyCarActivity startWith(String realName) {
        CompanyUserBean bean = new CompanyUserBean();
        bean.setMobile(MOBILE);
        bean.setType("DriverCode");
        bean.setRealName(realName);
        // Starts the form from a bare bean, skipping the documents screen.
        return Robolectric.buildActivity(MyCarActivity.class, new Intent().putExtra("CompanyUserBean", bean)).setup().get();
    }

    private static void refused(Activity activity, String message) {
        activity.findViewById(R.id.submit_for_review).performClick();
        // Refusals are checked synchronously, so the toast is read right after the click.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitRefusesMissingTypeModelBrandAndPhoto() {
        loggedIn();
        MyCarActivity activity = startWith("李师傅");
        // The model picker refuses to open before a type is chosen.
        activity.findViewById(R.id.vehicle_model).performClick();
        assertEquals("请先选择车辆类型！", ShadowToast.getTextOfLatestToast());
        refused(activity, "请选择车辆类型！");
        pick(activity, R.id.vehicle_type, 1);
        refused(activity, "请选择车辆型号！");
        pickModel(activity, 0);
        refused(activity, "请选择车辆品牌！");
        pick(activity, R.id.vehicle_brand, 1);
        refused(activity, "请上传车辆照片！");
        // No refused submit reached the server.
        assertTrue(server.table("CompanyUser").isEmpty());
    }

    @Test
    public void existingDriverIdentityGetsTheVehicleWithoutASecondIdentity() throws IOException {
        loggedIn();
        // The driver identity exists before submitting, so the vehicle must attach to it.
        String driver = field(call("POST", "CompanyUser", "{\"mobile\":\"" + MOBILE + "\",\"type\":\"DriverCode\",\"realName\":\"李师傅\"}")
                .getAsJsonObject(), "uniqueCode");
        submitVehicle(startWith("李师傅"), 0);
        // Still one CompanyUser, and the vehicle points at the existing identity.
        assertEquals(1, server.table("CompanyUser").size());
        assertEquals(driver, field(server.table("Vehicle").get(0), "companyUserUniqueCode"));
    }
}
