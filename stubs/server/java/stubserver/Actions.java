// Stand-in for the app's HTTP API (the real one can't be had): the action endpoints, one small handler per "VERB Path"; plain table paths are served generically by ApiServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.ApiServer.blank;
import static stubserver.ApiServer.field;
import static stubserver.ApiServer.str;

/**
 * Each entry maps "VERB Path" (Path exactly as in HttpRequest, after api) to a handler that returns
 * resultData or throws ApiServer.Refusal with the message the app shows. Handlers run while the
 * server is locked, so they may read and change the tables freely. Add a table a new path needs
 * as a key of data.json (an empty array if it has no seed rows).
 *
 * <p>Here: SMS codes, companies, and the catalogue look-ups that are more than a table filter.
 * Orders are in {@link OrderActions}, identities / vehicles / favourites / uploads in
 * {@link PartyActions}, wallets and withdrawals in {@link WalletActions}. This class also holds
 * the helpers they share.
 *
 * <p>Served generically, without an entry: GET PlatformContract (by type), GET Company (by
 * mobile), POST Log, GET CompanyUser (by mobile), GET Dictionary (by dictCode, dictParentCode),
 * GET DicVehicle / DicBrand / DicSosCall / DicRoadWork / DicVehicleModel, GET VehicleBrandModel
 * (by type), GET VehicleBrandModelItem (by vehicleType), GET VehicleModelItemPrice (by
 * vehicleModelItemName), GET VehicleModelPrice (by vehicleType, vehicleModel), GET / PUT / DELETE
 * PassengerAddress, GET Vehicle, GET VehicleImage, GET PassengerWorkRecord, GET
 * PassengerOrderComment, DELETE PassengerDriverCollect / PassengerDriverBlackList, GET BackWithdraw,
 * GET DriverWalletLog, GET / POST / PUT DriverReceiptAddress, GET AppAutoUpdate.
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
            if (blank(mobile)) throw no("手机号不能为空");
            JsonObject row = new JsonObject();
            row.addProperty("type", str(body, "type"));
            row.addProperty("mobile", mobile);
            row.addProperty("content", ApiServer.randomDigits(6));
            return s.insert("MsmContent", row);
        });

        // 注册公司账号: {mobile, randCode}; the code is not kept.
        a.put("POST Company", req -> {
            String mobile = str(req.body(), "mobile");
            if (blank(mobile)) throw no("手机号不能为空");
            JsonObject row = new JsonObject();
            row.addProperty("mobile", mobile.trim());
            return s.insert("Company", row);
        });

        // 广告: by locationCode; the images (advertiseImageExtendDtos) only with isGetAdvertiseImage=true.
        a.put("GET Advertise", req -> {
            boolean images = truthy(req.param("isGetAdvertiseImage"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.query("Advertise", unpaged(req)).rows()) {
                JsonObject copy = row.deepCopy();
                if (!images) copy.remove("advertiseImageExtendDtos");
                rows.add(copy);
            }
            return page(rows, req);
        });

        // 起步价: the row of the type / price type (and model, where a row names one) whose
        // minNumber..maxNumber holds number (= the hours asked).
        a.put("GET PassengerInitPrice", req -> {
            JsonObject row = initPrice(s, arg(req, "vehicleType"), arg(req, "vehicleModel"),
                    arg(req, "vehiclePriceType"), num(arg(req, "number"), 1));
            return row == null ? List.of() : List.of(row);
        });

        // 我的优惠券: the coupons this user may still use (for vehicleType, when it is given).
        a.put("GET Coupon/GetPersonCoupon", req -> page(personCoupons(s, arg(req, "companyUserUniqueCode"),
                arg(req, "vehicleType")), req));

        // 客服电话: a String, the dictName of Dictionary CustomerServiceMobile.
        a.put("GET PassengerOrder/OrderCustomerServciceMobile", req -> {
            String mobile = dictText(s, "CustomerServiceMobile");
            if (blank(mobile)) throw no("暂无客服电话");
            return mobile;
        });

        OrderActions.register(s);
        PartyActions.register(s);
        WalletActions.register(s);
    }

    // ---- catalogue look-ups shared by the actions ----

    /** The starting-price row for these choices, or null (a row's blank vehicleModel fits every model). */
    static JsonObject initPrice(ApiServer s, String type, String model, String priceType, double number) {
        for (JsonObject row : s.table("PassengerInitPrice")) {
            if (!same(str(row, "vehicleType"), type) || !same(str(row, "vehiclePriceType"), priceType)) continue;
            String m = str(row, "vehicleModel");
            if (!blank(m) && !m.equals(model)) continue;
            if (number < num(row, "minNumber") || number > num(row, "maxNumber")) continue;
            return row;
        }
        return null;
    }

    /**
     * The coupons a user may use: seeded for everyone (blank companyUserUniqueCode) or for this
     * user, of this vehicle type when one is given, and not taken by an order of the user that is
     * not cancelled. Each row carries "uniquecode", the key CouponResult reads.
     */
    static List<JsonObject> personCoupons(ApiServer s, String user, String vehicleType) {
        List<JsonObject> out = new ArrayList<>();
        if (blank(user)) return out;
        for (JsonObject c : s.table("Coupon")) {
            String owner = str(c, "companyUserUniqueCode");
            if (!blank(owner) && !owner.equals(user)) continue;
            if (!blank(vehicleType) && !vehicleType.equals(str(c, "vehicleType"))) continue;
            String code = str(c, "uniqueCode");
            boolean used = false;
            for (JsonObject o : s.table("PassengerOrder")) {
                used |= user.equals(str(o, "companyUserUniqueCode")) && code.equals(str(o, "couponUniqueCode"))
                        && !OrderActions.CANCELLED.equals(str(o, "status"));
            }
            if (used) continue;
            JsonObject copy = c.deepCopy();
            copy.addProperty("uniquecode", code);
            out.add(copy);
        }
        return out;
    }

    /** The Dictionary row with this dictCode and no dictParentCode, or null. */
    static JsonObject dict(ApiServer s, String code) {
        for (JsonObject row : s.table("Dictionary")) {
            if (code.equals(str(row, "dictCode")) && blank(str(row, "dictParentCode"))) return row;
        }
        return null;
    }

    static double dictNumber(ApiServer s, String code, double fallback) {
        JsonObject row = dict(s, code);
        return row == null || field(row, "dictNumberValue") == null ? fallback : num(row, "dictNumberValue");
    }

    static String dictText(ApiServer s, String code) {
        JsonObject row = dict(s, code);
        return row == null ? null : str(row, "dictName");
    }

    /** nameField of the first row of table whose codeField equals code; "" when there is none. */
    static String nameOf(ApiServer s, String table, String codeField, String code, String nameField) {
        JsonObject row = first(s.table(table), codeField, code);
        String name = row == null ? null : str(row, nameField);
        return name == null ? "" : name;
    }

    // ---- rows ----

    /** The first row whose field equals value (compared as text), or null. */
    static JsonObject first(List<JsonObject> rows, String field, String value) {
        if (value == null) return null;
        for (JsonObject row : rows) if (value.equals(str(row, field))) return row;
        return null;
    }

    static List<JsonObject> where(List<JsonObject> rows, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        if (value == null) return out;
        for (JsonObject row : rows) if (value.equals(str(row, field))) out.add(row);
        return out;
    }

    /** Newest first (the tables keep insertion order). */
    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** A page of rows by the request's currentPage / pageSize (all of them without pageSize). */
    static ApiServer.Page page(List<JsonObject> rows, ApiServer.Req req) {
        int size = (int) num(req.param("pageSize"), 0);
        if (size <= 0) return new ApiServer.Page(rows, rows.size());
        int pageNo = Math.max(1, (int) num(req.param("currentPage"), 1));
        int from = (int) Math.min((long) (pageNo - 1) * size, rows.size());
        return new ApiServer.Page(new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size()))), rows.size());
    }

    /** The request's params without currentPage / pageSize. */
    static Map<String, String> unpaged(ApiServer.Req req) {
        Map<String, String> p = new java.util.LinkedHashMap<>(req.params);
        p.keySet().removeIf(k -> k.equalsIgnoreCase("currentPage") || k.equalsIgnoreCase("pageSize"));
        return p;
    }

    /** An object from name, value pairs (String, Number, Boolean, JsonElement or null values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e.deepCopy();
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(v.toString());
    }

    static void put(JsonObject o, String name, Object value) {
        String k = ApiServer.fieldName(o, name);
        if (k != null && !k.equals(name)) o.remove(k);
        o.add(name, json(value));
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement e = field(o, name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // ---- values ----

    static ApiServer.Refusal no(String message) {
        return new ApiServer.Refusal(message);
    }

    /** The first of these names given as a param or as a field of the JSON body; null if none. */
    static String arg(ApiServer.Req req, String... names) {
        for (String n : names) {
            String v = req.param(n);
            if (v != null) return v;
        }
        if (req.json != null && req.json.isJsonObject()) {
            for (String n : names) {
                String v = str(req.json.getAsJsonObject(), n);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A field as text, "" when absent or null. */
    static String text(JsonObject o, String name) {
        String v = str(o, name);
        return v == null ? "" : v;
    }

    static double num(JsonObject o, String name) {
        return num(str(o, name), 0);
    }

    static double num(String s, double fallback) {
        if (blank(s)) return fallback;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String name) {
        return truthy(str(o, name));
    }

    static boolean truthy(String s) {
        return s != null && (s.trim().equalsIgnoreCase("true") || s.trim().equals("1"));
    }

    /** Rounded to cents. */
    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String cents(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A number as short text: 8.0 → "8", 1.5 → "1.5". */
    static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
