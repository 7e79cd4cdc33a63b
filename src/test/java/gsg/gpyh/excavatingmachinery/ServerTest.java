package gsg.gpyh.excavatingmachinery;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.xgr.easypay.Billing;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import gsg.gpyh.excavatingmachinery.util.SharedPreferencesHelper;
import stubserver.ApiServer;

/**
 * Base of the app's tests: the stand-in API server runs in-process on a free port, HttpRequest
 * points at it, and its tables are fresh for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static final ApiServer server = ApiServer.start(0);

    static {
        System.setProperty("api", server.api());
    }

    @Before
    public void resetServer() {
        server.reset();
        Billing.paid(false);
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Calls the stand-in server as the app would (path after api, e.g. "PassengerOrder/OffinePay";
     * a JSON body or form params "k=v&..." or null) and answers resultData; a refusal fails.
     */
    protected static JsonElement call(String method, String path, String body) {
        try {
            boolean json = body != null && body.startsWith("{");
            String query = body != null && !json && (method.equals("GET") || method.equals("DELETE")) ? "?" + body : "";
            HttpURLConnection connection = (HttpURLConnection) new URL(server.api() + path + query).openConnection();
            connection.setRequestMethod(method);
            if (body != null && query.isEmpty()) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", json ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (reply.get("resultCode").getAsInt() != 200) {
                    throw new AssertionError(reply.get("resultMsg").getAsString());
                }
                return reply.get("resultData");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs the mobile in as login and identity choice leave it (company, identity of the given
     * dictCode, approved, and the preferences the screens read); answers the identity's code.
     */
    protected static String signIn(String mobile, String dictCode, String realName) {
        String company = call("POST", "Company", "{\"mobile\":\"" + mobile + "\"}").getAsJsonObject().get("uniqueCode").getAsString();
        String identity = call("POST", "CompanyUser", "{\"mobile\":\"" + mobile + "\",\"type\":\"" + dictCode
                + "\",\"realName\":\"" + realName + "\",\"companyUniqueCode\":\"" + company + "\"}")
                .getAsJsonObject().get("uniqueCode").getAsString();
        server.auditCompanyUser(identity, true);
        SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance();
        preferences.putString("lastMobile", mobile);
        preferences.putString("companyUniqueCode", company);
        preferences.putString("companyUserUniqueCode", identity);
        preferences.putString("realName", realName);
        return identity;
    }
}
