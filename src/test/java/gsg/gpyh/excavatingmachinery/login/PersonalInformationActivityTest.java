/*
 * Tests PersonalInformationActivity, the driver documents screen reached from
 * ChooseIdentityActivity. Each test first stores a Company and its mobile as login would, then
 * taps driver and checks the AuditStatus extra passed along: null without a driver identity,
 * otherwise the stored status. The screen gathers a name and photos into a CompanyUserBean and, on
 * next, starts MyCarActivity for result with that bean. Its refusals are checked in order, and a
 * driver already awaiting audit gets a tip dialog.
 */
package gsg.gpyh.excavatingmachinery.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import gsg.gpyh.excavatingmachinery.PhotoFormTest;
import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.databean.CompanyUserBean;
import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;

public class PersonalInformationActivityTest extends PhotoFormTest {

    private static final String MOBILE = "13800000021";

    /** Logged in (company and preferences) with no identity yet. */
    private static String loggedIn() {
        // The created Company's code is returned so the bean's companyUniqueCode can be compared
        // with it.
        String company = call("POST", "Company", "{\"mobile\":\"" + MOBILE + "\"}").getAsJsonObject().get("uniqueCode").getAsString();
        SharedPreferencesHelper.getInstance().putString("lastMobile", MOBILE);
        SharedPreferencesHelper.getInstance().putString("companyUniqueCode", company);
        return company;
    }

    /** The identity choice's "driver" button, answered with the documents screen it opens. */
    private static PersonalInformationActivity chooseDriver(String auditStatus) {
        ChooseIdentityActivity choose = Robolectric.buildActivity(ChooseIdentityActivity.class).setup().get();
        choose.findViewById(R.id.driver).performClick();
        // Wait with peek, then consume the intent with get.
        waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        // The status extra shows whether a driver identity exists and how its audit stands.
        assertEquals(auditStatus, next.getStringExtra("AuditStatus"));
        return Robolectric.buildActivity(PersonalInformationActivity.class, next).setup().get();
    }

    @Test
    public void driverChoiceOpensDocumentsWhoseNextCarriesNameAndUploads() throws IOException {
        String company = loggedIn();
        PersonalInformationActivity activity = chooseDriver(null);
        ((TextView) activity.findViewById(R.id.name)).setText("张师傅");
        // Seven uploads with both ID sides given twice; a repeat replaces the earlier entry, so
        // five entries remain.
        for (int slot : new int[]{R.id.upload_portrait, R.id.upload_the_national, R.id.upload_photos,
                R.id.upload_drivers_license, R.id.upload_operation_certificate, R.id.upload_portrait, R.id.upload_the_national}) {
            photo(activity, slot);
        }
        activity.findViewById(R.id.next).performClick();

        // Started for result with request code 1024.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyCarActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1024, next.requestCode);
        CompanyUserBean bean = (CompanyUserBean) next.intent.getSerializableExtra("CompanyUserBean");
        assertEquals(MOBILE + " DriverCode 张师傅 " + company,
                bean.getMobile() + " " + bean.getType() + " " + bean.getRealName() + " " + bean.getCompanyUniqueCode());
        List<String> kinds = new ArrayList<>();
        for (CompanyUserBean.AddCompanyUserListBean image : bean.getAddCompanyUserList()) {
            // Type and isOne together tell the two ID sides apart.
            kinds.add(image.getType() + "/" + image.getIsOne());
            // Every entry points at an uploaded path and records a width of 2.
            assertTrue(image.getImgUrlOrigin().startsWith("upload/"));
            assertEquals(2, image.getImgUrlWidthOrigin());
        }
        // a second upload of each ID side replaces its entry
        assertEquals(List.of("IDIdentification/IDIdentification1", "IDIdentification/IDIdentification2", "PersonPhoto/PersonPhoto",
                "DriverLicense/DriverLicense", "OperationCertificate/OperationCertificate"), kinds);
    }

    @Test
    public void nextRefusesMissingNameAndPhotosInOrder() throws IOException {
        loggedIn();
        PersonalInformationActivity activity = chooseDriver(null);
        View next = activity.findViewById(R.id.next);
        next.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.name)).setText("张师傅");
        // Parallel arrays: the refusal expected while each slot is still empty, in the order
        // checked.
        String[] refusals = {"请上传身份证正面", "请上传身份证反面", "请上传个人照片"};
        int[] slots = {R.id.upload_portrait, R.id.upload_the_national, R.id.upload_photos};
        for (int i = 0; i < slots.length; i++) {
            next.performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            photo(activity, slots[i]);
        }
        next.performClick();
        // Once the three required photos are in, next proceeds without the licence and
        // certificate.
        assertEquals(MyCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void driverAwaitingAuditSeesItsStatusClosableOnlyWhenFailed() {
        loggedIn();
        String driver = call("POST", "CompanyUser", "{\"mobile\":\"" + MOBILE + "\",\"type\":\"DriverCode\",\"realName\":\"张师傅\"}")
                .getAsJsonObject().get("uniqueCode").getAsString();
        // First round while the audit is pending, second after it has failed.
        for (String status : new String[]{"审核中", "审核失败"}) {
            if (status.equals("审核失败")) server.auditCompanyUser(driver, false);
            chooseDriver(status);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertEquals(status, ((TextView) tip.findViewById(R.id.tip)).getText().toString());
            // The close button shows only for a failed audit.
            assertEquals(status.equals("审核失败") ? View.VISIBLE : View.GONE, tip.findViewById(R.id.close).getVisibility());
        }
    }
}
