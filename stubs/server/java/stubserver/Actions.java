// Stand-in for the app's HTTP API (the real one can't be had): the action endpoints, one small handler per "VERB Path"; plain table paths are served generically by ApiServer.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.ApiServer.blank;
import static stubserver.ApiServer.str;

/**
 * Each entry maps "VERB Path" (Path exactly as in HttpRequest, after api) to a handler that returns
 * resultData or throws ApiServer.Refusal with the message the app shows. Handlers run while the
 * server is locked, so they may read and change the tables freely. Add a table a new path needs
 * as a key of data.json (an empty array if it has no seed rows).
 *
 * <p>Served generically, without an entry here: GET PlatformContract (filter by type),
 * GET Company (filter by mobile), POST Log (stores the entry, answers the stored row).
 */
final class Actions {

    private Actions() {
    }

    static void register(ApiServer s) {
        Map<String, ApiServer.Action> a = s.actions;

        // 发送验证码: a fresh 6-digit code per request, stored and answered; the app compares resultData.content.
        a.put("POST MsmContent", req -> {
            JsonObject body = req.body();
            String mobile = str(body, "mobile");
            if (blank(mobile)) throw new ApiServer.Refusal("手机号不能为空");
            JsonObject row = new JsonObject();
            row.addProperty("type", str(body, "type"));
            row.addProperty("mobile", mobile);
            row.addProperty("content", ApiServer.randomDigits(6));
            return s.insert("MsmContent", row);
        });

        // 注册公司账号: {mobile, randCode}; the code is not kept.
        a.put("POST Company", req -> {
            String mobile = str(req.body(), "mobile");
            if (blank(mobile)) throw new ApiServer.Refusal("手机号不能为空");
            JsonObject row = new JsonObject();
            row.addProperty("mobile", mobile.trim());
            return s.insert("Company", row);
        });
    }
}
