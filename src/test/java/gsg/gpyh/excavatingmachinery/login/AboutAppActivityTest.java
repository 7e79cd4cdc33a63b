/*
 * Checks that the two settings rows for the privacy agreement and the about page open their
 * screens with the right contract type. Each screen's web view must show the same content the
 * server returns for that type.
 */
package gsg.gpyh.excavatingmachinery.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.allmould.usermould.mine.SettingActivity;

public class AboutAppActivityTest extends ServerTest {

    /** The content the server keeps for a PlatformContract type. */
    private static String contract(String type) {
        // Takes the content of the first element of the array the server returns for the type.
        return call("GET", "PlatformContract", "type=" + type).getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString();
    }

    /** Opens the settings row and answers the text the opened screen shows. */
    private static String open(int row, Class<? extends AboutAppActivity> screen, String type) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings row must start the given screen class with the contract type as its type
        // extra.
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        AboutAppActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // Content is loaded asynchronously, so it waits until the web view has received
        // loadDataWithBaseURL and then returns the data passed to it.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void agreementAndAboutShowTheirContractText() {
        signIn("13800000006", "PassengerCode", "钱女士");
        assertEquals(contract("PrivacyAgreement"), open(R.id.lin_app_clause, AboutAppActivity.class, "PrivacyAgreement"));
        assertEquals(contract("InRegardToAPP"), open(R.id.lin_about_app, AppShowActivity.class, "InRegardToAPP"));
    }
}
