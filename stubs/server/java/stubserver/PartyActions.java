// Stand-in for the app's HTTP API: identities (CompanyUser), vehicles, uploaded images, favourite / blacklisted drivers, addresses and SOS calls.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.Actions.arg;
import static stubserver.Actions.array;
import static stubserver.Actions.bool;
import static stubserver.Actions.dictNumber;
import static stubserver.Actions.first;
import static stubserver.Actions.newestFirst;
import static stubserver.Actions.no;
import static stubserver.Actions.num;
import static stubserver.Actions.obj;
import static stubserver.Actions.page;
import static stubserver.Actions.put;
import static stubserver.Actions.text;
import static stubserver.Actions.where;
import static stubserver.ApiServer.blank;
import static stubserver.ApiServer.str;

/**
 * An identity is a CompanyUser row in the CompanyUserResult shape: dictCode "DriverCode" (a driver,
 * 审核中 until audited) or "PassengerCode" (a user, 审核成功 at once). A vehicle is a Vehicle row in
 * the SelectVehicleResult shape (vehicleUniqueCode = its uniqueCode), 审核中 and not enabled when
 * made or changed; its images are VehicleImage rows. A vehicle gets a position (GPSVehicle) where
 * its driver starts an order.
 */
final class PartyActions {

    static final String DRIVER = "DriverCode";
    static final String USER = "PassengerCode";
    static final String PASSED = "审核成功";

    private PartyActions() {
    }

    static void register(ApiServer s) {
        Map<String, ApiServer.Action> a = s.actions;

        a.put("POST CompanyUser", req -> createIdentity(s, req.body()));

        // 注销账号 (mobile / companyUniqueCode / companyUserUniqueCode): true, or why not.
        a.put("GET CompanyUser/IsDropUser", req -> {
            dropCheck(s, identities(s, req));
            return true;
        });
        a.put("DELETE CompanyUser/CompanyUserDrop", req -> {
            List<JsonObject> ids = identities(s, req);
            dropCheck(s, ids);
            for (JsonObject id : ids) {
                for (JsonObject v : where(s.table("Vehicle"), "companyUserUniqueCode", str(id, "uniqueCode"))) {
                    s.table("VehicleImage").removeAll(where(s.table("VehicleImage"), "vehicleUniqueCode", str(v, "uniqueCode")));
                    s.table("Vehicle").remove(v);
                }
                s.table("CompanyUser").remove(id);
            }
            return true;
        });

        a.put("POST Vehicle", req -> {
            JsonObject b = req.body();
            JsonObject driver = s.find("CompanyUser", str(b, "companyUserUniqueCode"));
            if (driver == null || !DRIVER.equals(str(driver, "dictCode"))) throw no("司机身份不存在");
            JsonObject row = vehicleFields(s, b, new JsonObject(), driver);
            photoCheck(array(b, "addVerhicleList"));
            put(row, "companyUserUniqueCode", str(driver, "uniqueCode"));
            put(row, "companyUniqueCode", blank(str(b, "companyUniqueCode")) ? str(driver, "companyUniqueCode") : str(b, "companyUniqueCode"));
            put(row, "auditStatus", "审核中");
            put(row, "enabled", 0);
            row.add("expectPrices", array(b, "addVerhicleExpectPriceList"));
            JsonObject v = s.insert("Vehicle", row);
            put(v, "vehicleUniqueCode", str(v, "uniqueCode"));
            saveImages(s, str(v, "uniqueCode"), array(b, "addVerhicleList"));
            return v;
        });

        // 修改车辆 (not while enabled): the vehicle goes back to 审核中.
        a.put("PUT Vehicle", req -> {
            JsonObject b = req.body();
            JsonObject v = s.find("Vehicle", str(b, "uniqueCode"));
            if (v == null) throw no("车辆不存在");
            if (num(v, "enabled") == 1) throw no("启用中不能修改车辆！");
            JsonArray images = array(b, "addVerhicleList");
            if (!images.isEmpty()) photoCheck(images);
            vehicleFields(s, b, v, s.find("CompanyUser", str(v, "companyUserUniqueCode")));
            put(v, "auditStatus", "审核中");
            if (!images.isEmpty()) saveImages(s, str(v, "uniqueCode"), images);
            return v;
        });

        // 启用 / 停用: only an audited vehicle; a driver works with one enabled vehicle at a time.
        a.put("PUT Vehicle/OpenVehicleEnable", req -> {
            JsonObject b = req.body();
            JsonObject v = s.find("Vehicle", str(b, "vehicleUniqueCode"));
            if (v == null) throw no("车辆不存在");
            String driver = str(v, "companyUserUniqueCode");
            if (!blank(str(b, "driveUniqueCode")) && !str(b, "driveUniqueCode").equals(driver)) throw no("车辆不属于当前司机");
            if (bool(b, "isEnabled")) {
                if (!PASSED.equals(str(v, "auditStatus"))) throw no("启用失败，车辆" + str(v, "auditStatus") + "!");
                for (JsonObject other : where(s.table("Vehicle"), "companyUserUniqueCode", driver)) put(other, "enabled", 0);
                put(v, "enabled", 1);
            } else {
                for (JsonObject o : where(s.table("PassengerOrder"), "vehicleUniqueCode", str(v, "uniqueCode"))) {
                    if (OrderActions.unfinished(o)) throw no("车辆有未完成的订单，不能停用");
                }
                put(v, "enabled", 0);
            }
            return true;
        });

        // 附近车辆: enabled, audited vehicles with a position (by vehicleType; within distance km,
        // default Dictionary NearbyVehicleDistance, of gpsLatitude / gpsLongitude when given).
        a.put("GET Vehicle/GPSVehicle", req -> {
            String type = arg(req, "vehicleType", "vehicleTypeCode");
            double lat = num(arg(req, "gpsLatitude", "latitude"), Double.NaN);
            double lon = num(arg(req, "gpsLongitude", "longitude"), Double.NaN);
            double radius = num(arg(req, "distance"), dictNumber(s, "NearbyVehicleDistance", Double.MAX_VALUE));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : s.table("Vehicle")) {
                if (num(v, "enabled") != 1 || !PASSED.equals(str(v, "auditStatus")) || str(v, "gpsLatitude") == null) continue;
                if (!blank(type) && !type.equals(str(v, "vehicleTypeCode"))) continue;
                double vLat = num(v, "gpsLatitude"), vLon = num(v, "gpsLongitude");
                if (!Double.isNaN(lat) && !Double.isNaN(lon) && km(lat, lon, vLat, vLon) > radius) continue;
                boolean working = false;
                for (JsonObject o : where(s.table("PassengerOrder"), "vehicleUniqueCode", str(v, "uniqueCode"))) {
                    working |= OrderActions.WORKING.equals(str(o, "status"));
                }
                rows.add(obj("vehicleUniqueCode", str(v, "uniqueCode"), "vehicelTypeName", str(v, "vehicleTypeName"),
                        "vehicelModel", str(v, "modelName"), "vehicelStatus", working ? "工作中" : "空闲",
                        "gpslatitude", vLat, "gpslongitude", vLon));
            }
            return page(rows, req);
        });

        // 上传图片 (multipart "file"): kept in memory, served at GET /v1/<imgUrlOrigin>.
        a.put("POST UploadImage", req -> {
            ApiServer.Upload file = null;
            for (ApiServer.Upload u : req.uploads) if (file == null || ("file".equals(u.field()) && !"file".equals(file.field()))) file = u;
            if (file == null || file.bytes().length == 0) throw no("请选择要上传的图片");
            int[] size = imageSize(file.bytes());
            String ext = size[2] == 1 ? "png" : size[2] == 2 ? "jpg" : size[2] == 3 ? "gif" : extension(file.fileName());
            String code = ApiServer.newCode();
            String origin = "upload/" + code + "." + ext;
            String thumb = "upload/" + code + "_thumb." + ext;
            s.files.put(origin, file.bytes());
            s.files.put(thumb, file.bytes());
            return obj("imgUrlOrigin", origin, "imgUrlThumb", thumb, "imgUrlWidthOrigin", size[0], "imgUrlHeightOrigin", size[1],
                    "imgUrlWidthThumb", size[0], "imgUrlHeightThumb", size[1]);
        });

        // 收藏司机 / 拉黑司机: one row per user and driver (a second POST answers the first row).
        for (String table : List.of("PassengerDriverCollect", "PassengerDriverBlackList")) {
            a.put("POST " + table, req -> {
                JsonObject b = req.body();
                String user = str(b, "companyUserUniqueCode");
                String driver = str(b, "driverUniqueCode");
                if (blank(user)) throw no("请先选择用户身份");
                if (blank(driver)) throw no("缺少司机信息");
                for (JsonObject row : where(s.table(table), "driverUniqueCode", driver)) {
                    if (user.equals(str(row, "companyUserUniqueCode"))) return row;
                }
                return s.insert(table, obj("companyUniqueCode", str(b, "companyUniqueCode"), "companyUserUniqueCode", user, "driverUniqueCode", driver));
            });
            // By companyUserUniqueCode and driveUniqueCode (or driverUniqueCode), with the driver's
            // name, mobile, photo and enabled vehicle.
            a.put("GET " + table, req -> {
                String user = arg(req, "companyUserUniqueCode");
                String driver = arg(req, "driveUniqueCode", "driverUniqueCode");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject row : newestFirst(s.table(table))) {
                    if (!blank(user) && !user.equals(str(row, "companyUserUniqueCode"))) continue;
                    if (!blank(driver) && !driver.equals(str(row, "driverUniqueCode"))) continue;
                    rows.add(withDriver(s, row.deepCopy()));
                }
                return page(rows, req);
            });
        }

        // 常用地址: the user's (by companyUserUniqueCode), and those stored without an owner (the
        // app's CreatePassengerAddressBean carries none).
        a.put("GET PassengerAddress", req -> {
            String user = arg(req, "companyUserUniqueCode");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : newestFirst(s.table("PassengerAddress"))) {
                String owner = str(row, "companyUserUniqueCode");
                if (blank(user) || blank(owner) || user.equals(owner)) rows.add(row);
            }
            return page(rows, req);
        });

        a.put("POST SOSCall", req -> {
            JsonObject b = req.body();
            JsonObject type = first(s.table("DicSosCall"), "dictCode", str(b, "type"));
            if (type == null) throw no("请选择一种险情");
            if (array(b, "sosCallImageList").isEmpty()) throw no("请上传照片");
            put(b, "typeName", str(type, "dictName"));
            put(b, "status", "待处理");
            return s.insert("SOSCall", b);
        });
    }

    /** A test's audit of an identity or a vehicle (ApiServer.auditCompanyUser / auditVehicle). */
    static void audit(ApiServer s, String table, String code, boolean pass) {
        JsonObject row = s.require(table, code);
        put(row, "auditStatus", pass ? PASSED : "审核失败");
        if (pass && "CompanyUser".equals(table)) put(row, "isNewDriver", false);
    }

    /**
     * CompanyUserBean → an identity (SelectCompanyUserResult: the row). The identity of this
     * mobile and type, when it exists, takes the new name and documents instead (a driver who
     * failed the audit goes back to 审核中).
     */
    private static JsonObject createIdentity(ApiServer s, JsonObject b) {
        String mobile = text(b, "mobile").trim();
        if (mobile.isEmpty()) throw no("手机号不能为空");
        String type = str(b, "type");
        if (!DRIVER.equals(type) && !USER.equals(type)) throw no("身份类型不正确");
        boolean driver = DRIVER.equals(type);
        if (driver && blank(str(b, "realName"))) throw no("请输入姓名");
        String company = str(b, "companyUniqueCode");
        if (blank(company)) {
            JsonObject c = first(s.table("Company"), "mobile", mobile);
            company = c == null ? "" : str(c, "uniqueCode");
        }
        JsonArray images = array(b, "addCompanyUserList");
        List<JsonObject> mine = where(s.table("CompanyUser"), "mobile", mobile);
        JsonObject existing = first(mine, "dictCode", type);
        if (existing != null) {
            if (!blank(str(b, "realName"))) put(existing, "realName", str(b, "realName"));
            if (!images.isEmpty()) existing.add("companyUserImageDtos", images.deepCopy());
            if (!company.isEmpty()) put(existing, "companyUniqueCode", company);
            if (driver && "审核失败".equals(str(existing, "auditStatus"))) put(existing, "auditStatus", "审核中");
            return existing;
        }
        JsonObject row = obj("companyUniqueCode", company, "dictUniqueCode", "", "dictCode", type, "dictName", driver ? "司机" : "用户",
                "mobile", mobile, "realName", text(b, "realName"), "isNewDriver", driver, "searchKeys", mobile,
                "auditStatus", driver ? "审核中" : PASSED, "orderCount", 0, "driverOrderCount", 0, "averagescore", 0,
                "balanceAmount", 0, "totalAmount", 0, "onlinePayTotalAmount", 0, "offlinePayTotalAmount", 0,
                "driverWithDrawAmount", 0, "registerDateTime", ApiServer.now(), "inviterphone", text(b, "inviterphone"),
                "companyUserImageDtos", images);
        JsonObject stored = s.insert("CompanyUser", row);
        if (mine.isEmpty()) WalletActions.inviteReward(s, str(b, "inviterphone"), mobile);
        return stored;
    }

    /** The identities named by the request (mobile, companyUniqueCode or companyUserUniqueCode). */
    private static List<JsonObject> identities(ApiServer s, ApiServer.Req req) {
        String mobile = arg(req, "mobile"), company = arg(req, "companyUniqueCode"), code = arg(req, "companyUserUniqueCode");
        if (blank(mobile) && blank(company) && blank(code)) throw no("缺少账号信息");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject id : s.table("CompanyUser")) {
            if ((!blank(mobile) && mobile.equals(str(id, "mobile"))) || (!blank(company) && company.equals(str(id, "companyUniqueCode")))
                    || (!blank(code) && code.equals(str(id, "uniqueCode")))) out.add(id);
        }
        return out;
    }

    private static void dropCheck(ApiServer s, List<JsonObject> ids) {
        for (JsonObject id : ids) {
            String code = str(id, "uniqueCode");
            for (JsonObject o : s.table("PassengerOrder")) {
                if (!OrderActions.unfinished(o)) continue;
                if (code.equals(str(o, "companyUserUniqueCode"))) throw no("您还有未完成的订单，暂不能注销账号");
                if (code.equals(str(o, "driverUniqueCode"))) throw no("您还有未完成的接单，暂不能注销账号");
            }
        }
    }

    /** Checks and copies type / model / brand (with their names), plate and driver name into row. */
    private static JsonObject vehicleFields(ApiServer s, JsonObject b, JsonObject row, JsonObject driver) {
        String type = str(b, "type");
        JsonObject t = first(s.table("DicVehicle"), "dictCode", type);
        if (t == null) throw no("请选择车辆类型！");
        JsonObject m = null;
        for (JsonObject x : where(s.table("VehicleBrandModel"), "model", str(b, "model"))) if (type.equals(str(x, "type"))) m = x;
        if (m == null) throw no("请选择车辆型号！");
        JsonObject brand = first(s.table("DicBrand"), "dictCode", str(b, "brand"));
        if (brand == null) throw no("请选择车辆品牌！");
        put(row, "vehicleTypeCode", type);
        put(row, "vehicleTypeName", str(t, "dictName"));
        put(row, "model", str(m, "model"));
        put(row, "modelName", str(m, "modelname"));
        put(row, "modelDesc", blank(str(b, "modelDesc")) ? str(m, "modelname") : str(b, "modelDesc"));
        put(row, "brandTypeCode", str(brand, "dictCode"));
        put(row, "brandTypeName", str(brand, "dictName"));
        put(row, "licenseNumber", text(b, "licenseNumber"));
        put(row, "realName", !blank(str(b, "driverName")) ? str(b, "driverName") : driver == null ? "" : text(driver, "realName"));
        return row;
    }

    private static void photoCheck(JsonArray list) {
        boolean photo = false;
        for (JsonElement e : list) photo |= "VehiclePhote".equals(str(e.getAsJsonObject(), "type"));
        if (!photo) throw no("请上传车辆照片！");
    }

    /** Replaces the vehicle's images by the AddVerhicleListBean entries. */
    private static void saveImages(ApiServer s, String vehicle, JsonArray list) {
        s.table("VehicleImage").removeAll(where(s.table("VehicleImage"), "vehicleUniqueCode", vehicle));
        for (JsonElement e : list) {
            JsonObject img = e.getAsJsonObject().deepCopy();
            put(img, "vehicleUniqueCode", vehicle);
            s.insert("VehicleImage", img);
        }
    }

    private static JsonObject withDriver(ApiServer s, JsonObject row) {
        JsonObject d = s.find("CompanyUser", str(row, "driverUniqueCode"));
        String photo = "";
        if (d != null) {
            for (JsonElement e : array(d, "companyUserImageDtos")) {
                if ("PersonPhoto".equals(str(e.getAsJsonObject(), "type"))) photo = str(e.getAsJsonObject(), "imgUrlOrigin");
            }
        }
        JsonObject vehicle = null;
        for (JsonObject v : where(s.table("Vehicle"), "companyUserUniqueCode", str(row, "driverUniqueCode"))) {
            if (num(v, "enabled") == 1) vehicle = v;
        }
        put(row, "drivePhoto", photo);
        put(row, "driverRealName", d == null ? "" : text(d, "realName"));
        put(row, "driverMobile", d == null ? "" : text(d, "mobile"));
        put(row, "vegicleUniqueCode", vehicle == null ? "" : str(vehicle, "uniqueCode"));
        put(row, "driverEnableVehicleType", vehicle == null ? "" : str(vehicle, "vehicleTypeName"));
        return row;
    }

    /** {width, height, kind}: kind 1 PNG, 2 JPEG, 3 GIF, 0 unknown (sizes 0). */
    static int[] imageSize(byte[] b) {
        if (b.length >= 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[] {be(b, 16, 4), be(b, 20, 4), 1};
        }
        if (b.length >= 10 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return new int[] {(b[6] & 0xff) | (b[7] & 0xff) << 8, (b[8] & 0xff) | (b[9] & 0xff) << 8, 3};
        }
        if (b.length >= 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            int i = 2;
            while (i + 9 < b.length) {
                if ((b[i] & 0xff) != 0xff) break;
                int marker = b[i + 1] & 0xff;
                if (marker == 0xff) {
                    i++;
                    continue;
                }
                if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                    return new int[] {be(b, i + 7, 2), be(b, i + 5, 2), 2};
                }
                i += 2 + be(b, i + 2, 2);
            }
            return new int[] {0, 0, 2};
        }
        return new int[] {0, 0, 0};
    }

    private static int be(byte[] b, int at, int n) {
        int v = 0;
        for (int k = 0; k < n; k++) v = v << 8 | (b[at + k] & 0xff);
        return v;
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        return ext.matches("[a-z0-9]{1,5}") ? ext : "jpg";
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
