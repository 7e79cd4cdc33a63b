// Stand-in for the app's HTTP API: the hire orders (PassengerOrder), the drivers' grabs (DriverOrder), work records, comments and invoices.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Actions.arg;
import static stubserver.Actions.array;
import static stubserver.Actions.bool;
import static stubserver.Actions.cents;
import static stubserver.Actions.dictNumber;
import static stubserver.Actions.dictText;
import static stubserver.Actions.first;
import static stubserver.Actions.nameOf;
import static stubserver.Actions.newestFirst;
import static stubserver.Actions.no;
import static stubserver.Actions.num;
import static stubserver.Actions.obj;
import static stubserver.Actions.page;
import static stubserver.Actions.plain;
import static stubserver.Actions.put;
import static stubserver.Actions.truthy;
import static stubserver.Actions.money;
import static stubserver.ApiServer.blank;
import static stubserver.ApiServer.str;

/**
 * An order is one PassengerOrder row. Its "status" is the state both sides' screens read through
 * OrderStatusGet: 未支付 (deposit unpaid) → 未接单 (deposit paid, open in the grab hall) → 未开始
 * (booked by a driver) → 未结束 (started) → 等待付款 (ended) → 已完结 (paid online, or paid offline
 * with the driver's agreement); 已取消 from 未支付 / 未接单 / 未开始. "offlinePayAsked" is the
 * isPayStatusDialog the screens read while the user's offline-payment request waits for the driver.
 *
 * <p>Money: the order amount is expectAmount ((hours × unit price + starting price) × units +
 * accessories − coupon, as the booking screen adds it), the total adds urgentAmount and
 * otherAmount, the deposit is Dictionary DepositPercent % of expectAmount, and payamount (what is
 * still to pay) is the total less the deposit once that is paid. A completed order credits the
 * driver's wallet with what went through the platform (the deposit, plus the final payment when
 * it was online); a cancel after booking gives the driver Dictionary CancelDeductPercent % of the
 * paid deposit.
 */
final class OrderActions {

    static final String UNPAID = "未支付";
    static final String OPEN = "未接单";
    static final String BOOKED = "未开始";
    static final String WORKING = "未结束";
    static final String WAIT_PAY = "等待付款";
    static final String DONE = "已完结";
    static final String CANCELLED = "已取消";
    private static final String T = "PassengerOrder";
    private static final DateTimeFormatter SERIAL = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private OrderActions() {
    }

    static void register(ApiServer s) {
        Map<String, ApiServer.Action> a = s.actions;

        a.put("POST PassengerOrder", req -> create(s, req.body()));

        // 订单查询 (grab hall, booking screen's poll): field filters (uniquecode, auditStatus, isBooked,
        // vehicleType ...); isOnlyShowPayedDeposit=true keeps only the open orders (未接单).
        a.put("GET PassengerOrder", req -> {
            boolean openOnly = truthy(req.param("isOnlyShowPayedDeposit"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : newestFirst(s.query(T, Actions.unpaged(req)).rows())) {
                if (!openOnly || OPEN.equals(str(o, "status"))) rows.add(o.deepCopy());
            }
            return page(rows, req);
        });

        // 我的订单: the user's (isDrive=false) or the driver's (isDrive=true) orders of one tab:
        // status 进行中 / 已完成 / 已取消; isNoInvoiced=true leaves out the invoiced ones.
        a.put("GET PassengerOrder/PersonPassenger", req -> {
            String who = arg(req, "companyUserUniqueCode");
            String tab = arg(req, "status");
            boolean drive = truthy(arg(req, "isDrive"));
            boolean noInvoiced = truthy(arg(req, "isNoInvoiced"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : newestFirst(s.table(T))) {
                if (blank(who) || !who.equals(str(o, drive ? "driverUniqueCode" : "companyUserUniqueCode"))) continue;
                if (!blank(tab) && !tab.equals(tab(o))) continue;
                if (noInvoiced && num(o, "isInvoice") != 0) continue;
                rows.add(listRow(o));
            }
            return page(rows, req);
        });

        a.put("GET PassengerOrder/PersonPassengerDetail", req -> List.of(detail(s, order(s, arg(req, "uniqueCode")))));

        a.put("GET PassengerOrder/OrderStatusGet", req -> {
            JsonObject o = order(s, arg(req, "orderuniqueCode", "uniqueCode"));
            return obj("orderStatus", str(o, "status"), "isPayStatusDialog", bool(o, "offlinePayAsked"));
        });

        // The deduction a cancel would take from the deposit: "0" unless a driver booked the order
        // after the deposit was paid, else "N%" (Dictionary CancelDeductPercent).
        a.put("GET PassengerOrder/GetCancelPencent", req -> {
            JsonObject o = order(s, arg(req, "uniquecode"));
            return deduction(s, o) > 0 ? plain(dictNumber(s, "CancelDeductPercent", 0)) + "%" : "0";
        });

        a.put("PUT PassengerOrder/CancelPassengerOrder", req -> {
            JsonObject o = order(s, arg(req, "uniquecode"));
            String st = str(o, "status");
            if (CANCELLED.equals(st)) return true;
            if (DONE.equals(st)) throw no("订单已完结，不能取消");
            if (WORKING.equals(st) || WAIT_PAY.equals(st)) throw no("订单已开始，不能取消");
            double deduct = deduction(s, o);
            if (deduct > 0) WalletActions.credit(s, str(o, "driverUniqueCode"), deduct, "订单取消补偿 " + str(o, "serial"), str(o, "uniqueCode"));
            put(o, "cancelDeduct", deduct);
            put(o, "refundAmount", bool(o, "depositPaid") ? money(num(o, "depositAmount") - deduct) : 0);
            put(o, "cancelTime", ApiServer.now());
            put(o, "status", CANCELLED);
            return true;
        });

        // 加急 (before a driver books): sets the urgent fee (tip) of the order.
        a.put("PUT PassengerOrder/UrgentPassengerOrder", req -> urgent(s, arg(req, "uniquecode"), arg(req, "uniquemoney")));
        a.put("PUT PassengerOrder/ChangeUrgentAmount", req -> urgent(s, arg(req, "uniquecode"), arg(req, "urgentamount")));

        // 附加费 (while the order waits for payment).
        a.put("PUT PassengerOrder/AddachPassengerOrder", req -> otherFee(s, arg(req, "uniquecode"), arg(req, "uniquemoney"), arg(req, "addachnote"), true));
        a.put("PUT PassengerOrder/ChangeEWaiFeiYong", req -> otherFee(s, arg(req, "uniquecode"), arg(req, "otheramount"), null, false));

        // 修改用车时长 (driver): the order amount is worked out again for the new hours.
        a.put("PUT PassengerOrder/ChangeUseHours", req -> {
            JsonObject o = order(s, arg(req, "uniquecode"));
            double hours = num(arg(req, "expecthours"), 0);
            if (hours < 1) throw no("用车工期不能小于1");
            String st = str(o, "status");
            if (!(BOOKED.equals(st) || WORKING.equals(st) || WAIT_PAY.equals(st)) || bool(o, "offlinePayAsked")) {
                throw no("订单当前状态不能修改时长");
            }
            JsonObject init = Actions.initPrice(s, str(o, "vehicleType"), str(o, "vehicleModel"), str(o, "vehiclePriceType"), hours);
            double initPrice = init == null ? 0 : num(init, "initPrice");
            double amount = (hours * num(o, "unitPrice") + initPrice) * num(o, "unitCount")
                    + num(o, "accessoriesAmount") - num(o, "couponAmount");
            put(o, "expectTimeInterval", hours);
            put(o, "initPrice", initPrice);
            put(o, "expectAmount", money(Math.max(0, amount)));
            return true;
        });

        // 线下支付: the user asks (等待付款), the driver agrees (→ 已完结) or refuses (the ask is dropped).
        a.put("PUT PassengerOrder/OffinePay", req -> {
            JsonObject o = order(s, arg(req, "uniquecode"));
            if (!WAIT_PAY.equals(str(o, "status"))) throw no("订单当前状态不能线下支付");
            put(o, "offlinePayAsked", true);
            return true;
        });
        a.put("PUT PassengerOrder/AgreenOffinePay", req -> {
            JsonObject o = order(s, arg(req, "uniquecode"));
            if (!WAIT_PAY.equals(str(o, "status")) || !bool(o, "offlinePayAsked")) throw no("用户未申请线下支付");
            if (truthy(arg(req, "isagree"))) complete(s, o, "线下支付");
            else put(o, "offlinePayAsked", false);
            return true;
        });

        // Payments: these only make the payment's order info (the billing SDK's input); a test
        // marks the payment done with ApiServer.payDeposit / payOrder.
        a.put("POST PassengerOrder/AliOrderDepositPay", req -> aliInfo(s, payment(s, depositOrder(s, req), "Deposit", "支付宝")));
        a.put("POST PassengerOrder/WxOrderDepositPay", req -> wxInfo(s, payment(s, depositOrder(s, req), "Deposit", "微信")));
        a.put("POST PassengerOrder/AliOrderPay", req -> aliInfo(s, payment(s, finalOrder(s, req), "Order", "支付宝")));
        a.put("POST PassengerOrder/WxOrderPay", req -> wxInfo(s, payment(s, finalOrder(s, req), "Order", "微信")));

        // 抢单: DriverOrderBean → a DriverOrder row; the order is booked by this driver with his
        // enabled vehicle of the order's type.
        a.put("POST DriverOrder", req -> grab(s, req.body()));

        // 开始 / 结束: isStart=true (未开始 → 未结束) or false (未结束 → 等待付款).
        a.put("PUT DriverOrder/StartEnd", req -> {
            JsonObject o = order(s, arg(req, "uniquecode"));
            String st = str(o, "status");
            if (truthy(arg(req, "isStart"))) {
                if (!BOOKED.equals(st)) throw no(WORKING.equals(st) ? "订单已开始" : "订单当前状态不能开始");
                put(o, "status", WORKING);
                put(o, "beginTime", ApiServer.now());
                JsonObject vehicle = s.find("Vehicle", str(o, "vehicleUniqueCode"));
                if (vehicle != null) {
                    put(vehicle, "gpsLatitude", num(o, "gpsLatitude"));
                    put(vehicle, "gpsLongitude", num(o, "gpsLongitude"));
                }
            } else {
                if (!WORKING.equals(st)) throw no(BOOKED.equals(st) ? "订单未开始" : "订单当前状态不能结束");
                put(o, "status", WAIT_PAY);
                put(o, "endTime", ApiServer.now());
            }
            return true;
        });

        // 报工 (while the order runs): answers true.
        a.put("POST PassengerWorkRecord", req -> {
            JsonObject b = req.body();
            JsonObject o = order(s, str(b, "passengerOrderUniqueCode"));
            if (!WORKING.equals(str(o, "status"))) throw no("订单不在进行中，不能报工");
            double hours = num(str(b, "workRecordHours"), 0);
            if (hours <= 0) throw no("报工数量不能小于0");
            JsonObject driver = s.find("CompanyUser", str(o, "driverUniqueCode"));
            s.insert("PassengerWorkRecord", obj("orderSerial", str(o, "serial"), "passengerOrderUniqueCode", str(o, "uniqueCode"),
                    "workRecordHours", hours, "driverUniqueCode", str(o, "driverUniqueCode"),
                    "driverName", driver == null ? "" : str(driver, "realName"), "workRecordTime", ApiServer.now()));
            return true;
        });

        // 评价 (a completed order, once per user): the row keeps the order's driver for DriveStar.
        a.put("POST PassengerOrderComment", req -> {
            JsonObject b = req.body();
            JsonObject o = order(s, str(b, "passengerOrderUniqueCode"));
            if (!DONE.equals(str(o, "status"))) throw no("订单未完结，不能评价");
            int star = (int) num(b, "starLevel");
            if (star < 1 || star > 5) throw no("请选择评分");
            String user = blank(str(b, "passengerUniqueCode")) ? str(o, "companyUserUniqueCode") : str(b, "passengerUniqueCode");
            for (JsonObject c : Actions.where(s.table("PassengerOrderComment"), "passengerOrderUniqueCode", str(o, "uniqueCode"))) {
                if (user.equals(str(c, "passengerUniqueCode"))) throw no("该订单已评价");
            }
            return s.insert("PassengerOrderComment", obj("passengerOrderUniqueCode", str(o, "uniqueCode"), "passengerUniqueCode", user,
                    "driverUniqueCode", str(o, "driverUniqueCode"), "content", str(b, "content"), "starLevel", star));
        });

        // 司机星级: the rounded average star of the driver's comments (an int, 0 without any).
        a.put("GET PassengerOrderComment/DriveStar", req -> {
            List<JsonObject> mine = Actions.where(s.table("PassengerOrderComment"), "driverUniqueCode", arg(req, "useruniquecode"));
            double sum = 0;
            for (JsonObject c : mine) sum += num(c, "starLevel");
            return mine.isEmpty() ? 0 : (int) Math.round(sum / mine.size());
        });

        // 申请发票: the listed completed orders of the user become invoiced.
        a.put("POST PassengerApplyInvoice", req -> invoice(s, req.body()));
        a.put("GET PassengerApplyInvoice/LastApplyInvoiceByUserUniqueCode", req -> {
            String user = arg(req, "userUniuqueCode", "userUniqueCode", "companyUserUniqueCode");
            List<JsonObject> mine = Actions.where(s.table("PassengerApplyInvoice"), "companyUserUniqueCode", user);
            return mine.isEmpty() ? List.of() : List.of(mine.get(mine.size() - 1));
        });
    }

    // ---- test controls (ApiServer.payDeposit / payOrder) ----

    static void payDeposit(ApiServer s, String code) {
        JsonObject o = byDepositOrOrder(s, code);
        if (CANCELLED.equals(str(o, "status"))) throw no("订单已取消");
        if (bool(o, "depositPaid")) throw no("定金已支付");
        put(o, "depositPaid", true);
        put(o, "payStatus", "已支付定金");
        if (UNPAID.equals(str(o, "status"))) put(o, "status", OPEN);
        paid(s, o, "Deposit");
    }

    static void payOrder(ApiServer s, String code) {
        JsonObject o = order(s, code);
        if (!WAIT_PAY.equals(str(o, "status"))) throw no("订单当前不需要支付");
        complete(s, o, "在线支付");
        paid(s, o, "Order");
    }

    // ---- the order's life ----

    private static JsonObject create(ApiServer s, JsonObject b) {
        String user = str(b, "companyUserUniqueCode");
        if (blank(user)) throw no("请先选择用户身份");
        String type = str(b, "vehicleType");
        if (first(s.table("DicVehicle"), "dictCode", type) == null) throw no("请选择车辆类型");
        if (blank(str(b, "hailingTime"))) throw no("请选择预计工期");
        double expect = money(num(b, "expectAmount"));
        if (expect <= 0) throw no("该机车暂无价格");
        String model = str(b, "vehicleModel");
        String priceType = str(b, "vehiclePriceType");
        double hours = num(b, "expectTimeInterval");

        double unitPrice = 0, count = 1, accessories = 0, coupon = 0;
        String couponCode = null;
        List<String> accessoryNames = new ArrayList<>();
        JsonArray lines = array(b, "passengerOrderDetailDtos");
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            String kind = String.valueOf(str(line, "type"));
            switch (kind) {
                case "VehiclePassenger" -> {
                    unitPrice = num(line, "realPrice");
                    count = Math.max(1, num(line, "realNumber"));
                }
                case "Accessories" -> {
                    accessories += num(line, "realAmount");
                    String name = "";
                    for (JsonObject item : Actions.where(s.table("VehicleBrandModelItem"), "vehicleModelItem", str(line, "itemUniqueCode"))) {
                        if (type.equals(str(item, "vehicleType"))) name = str(item, "vehicleModelItemName");
                    }
                    accessoryNames.add(blank(name) ? String.valueOf(str(line, "itemUniqueCode")) : name);
                }
                case "DiscountCoupon" -> {
                    couponCode = str(line, "itemUniqueCode");
                    JsonObject c = first(Actions.personCoupons(s, user, type), "uniqueCode", couponCode);
                    if (c == null) throw no("优惠券不可用");
                    coupon = num(c, "amount");
                }
                default -> {
                }
            }
        }
        JsonObject init = Actions.initPrice(s, type, model, priceType, hours);
        double deposit = money(expect * dictNumber(s, "DepositPercent", 0) / 100);
        String mainAddress = Actions.text(b, "passengerMainAddress");
        String detailAddress = Actions.text(b, "passengerDetailAddress");
        JsonObject price = null;
        for (JsonObject p : Actions.where(s.table("VehicleModelPrice"), "priceType", priceType)) {
            if (type.equals(str(p, "vehicleType")) && (price == null || Actions.same(model, str(p, "vehicleModel")))) price = p;
        }
        String remark = !blank(str(b, "passengerremark")) ? str(b, "passengerremark") : Actions.text(b, "desc");

        JsonObject row = obj(
                "serial", "DD" + LocalDateTime.now().format(SERIAL) + ApiServer.randomDigits(4),
                "companyUniqueCode", str(b, "companyUniqueCode"), "companyUserUniqueCode", user,
                "type", blank(str(b, "type")) ? "SpinningPlatForm" : str(b, "type"),
                "vehicleType", type, "vehicleTypeDesc", nameOf(s, "DicVehicle", "dictCode", type, "dictName"),
                "vehicleModel", model, "modelName", nameOf(s, "VehicleBrandModel", "model", model, "modelname"),
                "vehiclePriceType", priceType, "priceTypeDesc", price == null ? "" : str(price, "priceTypeDesc"),
                "showReportPerformance", price != null && bool(price, "isShowReportPerformance"),
                "workType", str(b, "workType"), "workName", nameOf(s, "DicRoadWork", "dictCode", str(b, "workType"), "dictName"),
                "linkName", str(b, "linkName"), "linkMobile", str(b, "linkMobile"),
                "passengerAddressUniqueCode", str(b, "passengerAddressUniqueCode"),
                "mainAddress", mainAddress, "detailAddress", detailAddress, "addressDesc", mainAddress + detailAddress,
                "passengerLinkName", str(b, "passengerLinkName"), "passengerLinkMobile", str(b, "passengerLinkMobile"),
                "gpsLatitude", num(b, "gpsLatitude"), "gpsLongitude", num(b, "gpsLongitude"),
                "unloadetaildaddress", str(b, "unloadetaildaddress"),
                "unloadAddressGPSLatitude", num(b, "unloadAddressGPSLatitude"), "unloadAddressGPSLongitude", num(b, "unloadAddressGPSLongitude"),
                "desc", remark, "hailingTime", str(b, "hailingTime"),
                "expectAmount", expect, "expectTimeInterval", hours,
                "unitPrice", unitPrice, "unitCount", count, "initPrice", init == null ? 0 : num(init, "initPrice"),
                "accessoriesAmount", money(accessories), "accessoriesNames", String.join("、", accessoryNames),
                "couponUniqueCode", couponCode, "couponAmount", coupon,
                "depositAmount", deposit, "depositPaid", false,
                "urgentAmount", 0, "isUrgent", false, "otherAmount", 0, "otherNote", "",
                "status", UNPAID, "payStatus", "未支付", "isBooked", false, "auditStatus", "审核成功",
                "isInvoice", 0, "sort", 0, "payTool", null, "payedTime", "", "offlinePayAsked", false,
                "driverUniqueCode", "", "vehicleUniqueCode", "", "beginTime", "", "endTime", "",
                "createName", str(b, "linkName"), "createUniqueCode", user);
        JsonObject o = s.insert(T, row);
        String code = str(o, "uniqueCode");

        JsonArray details = new JsonArray();
        boolean hasDeposit = false;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            line.remove("uniqueCode");
            if ("Deposit".equals(str(line, "type"))) {
                hasDeposit = true;
                put(line, "realPrice", deposit);
                put(line, "realAmount", deposit);
            }
            put(line, "uniqueCode", ApiServer.newCode());
            put(line, "passengerOrderUniqueCode", code);
            details.add(line);
        }
        if (!hasDeposit) {
            details.add(obj("uniqueCode", ApiServer.newCode(), "passengerOrderUniqueCode", code, "type", "Deposit",
                    "realNumber", 1, "realPrice", deposit, "realAmount", deposit));
        }
        for (JsonElement e : details) {
            if ("Deposit".equals(str(e.getAsJsonObject(), "type"))) put(o, "depositUniqueCode", str(e.getAsJsonObject(), "uniqueCode"));
        }
        put(o, "passengerOrderDetailList", details);
        return obj("uniqueCode", code, "serial", str(o, "serial"), "depositAmount", deposit, "passengerOrderDetailList", details);
    }

    private static JsonObject grab(ApiServer s, JsonObject b) {
        String driver = str(b, "companyUserUniqueCode");
        if (blank(driver)) throw no("请先选择司机身份");
        JsonObject o = order(s, str(b, "passengerOrderUniqueCode"));
        if (CANCELLED.equals(str(o, "status"))) throw no("订单已取消");
        if (bool(o, "isBooked")) throw no("订单已被其他司机抢走");
        if (!bool(o, "depositPaid")) throw no("订单未支付定金，暂不能接单");
        for (JsonObject bl : Actions.where(s.table("PassengerDriverBlackList"), "driverUniqueCode", driver)) {
            if (Actions.same(str(bl, "companyUserUniqueCode"), str(o, "companyUserUniqueCode"))) throw no("您已被该用户拉黑，无法接单");
        }
        JsonObject vehicle = null;
        for (JsonObject v : Actions.where(s.table("Vehicle"), "companyUserUniqueCode", driver)) {
            boolean usable = num(v, "enabled") == 1 && "审核成功".equals(str(v, "auditStatus"))
                    && Actions.same(str(v, "vehicleTypeCode"), str(o, "vehicleType"));
            if (usable && (vehicle == null || str(v, "uniqueCode").equals(str(b, "vehicleUniqueCode")))) vehicle = v;
        }
        if (vehicle == null) throw no("您没有启用该类型的车辆，无法接单");
        JsonObject d = s.insert("DriverOrder", obj("companyUniqueCode", str(b, "companyUniqueCode"), "companyUserUniqueCode", driver,
                "vehicleUniqueCode", str(vehicle, "uniqueCode"), "passengerOrderUniqueCode", str(o, "uniqueCode"),
                "linkName", str(b, "linkName"), "linkMobile", str(b, "linkMobile")));
        put(o, "isBooked", true);
        put(o, "status", BOOKED);
        put(o, "driverUniqueCode", driver);
        put(o, "vehicleUniqueCode", str(vehicle, "uniqueCode"));
        put(o, "driverOrderUniqueCode", str(d, "uniqueCode"));
        put(o, "bookedTime", ApiServer.now());
        return obj("uniqueCode", str(d, "uniqueCode"), "passengerOrderUniqueCode", str(o, "uniqueCode"));
    }

    private static boolean urgent(ApiServer s, String code, String amountText) {
        JsonObject o = order(s, code);
        String st = str(o, "status");
        if (CANCELLED.equals(st)) throw no("订单已取消");
        if (!UNPAID.equals(st) && !OPEN.equals(st)) throw no("订单已被接单，不能加急");
        double amount = money(num(amountText, 0));
        if (amount <= 0) throw no("加急费用需大于0元");
        put(o, "isUrgent", true);
        put(o, "urgentAmount", amount);
        return true;
    }

    private static boolean otherFee(ApiServer s, String code, String amountText, String note, boolean adding) {
        JsonObject o = order(s, code);
        if (!WAIT_PAY.equals(str(o, "status"))) throw no("订单结束后才能修改附加费");
        if (bool(o, "offlinePayAsked")) throw no("已申请线下支付，不能修改附加费");
        double amount = money(num(amountText, -1));
        if (amount < 0 || (adding && amount == 0)) throw no("附加费不能为空");
        put(o, "otherAmount", amount);
        if (note != null) put(o, "otherNote", note);
        return true;
    }

    /** Completes an order waiting for payment and credits its driver with what the platform took. */
    private static void complete(ApiServer s, JsonObject o, String payTool) {
        double credit = (bool(o, "depositPaid") ? num(o, "depositAmount") : 0) + ("在线支付".equals(payTool) ? payAmount(o) : 0);
        WalletActions.credit(s, str(o, "driverUniqueCode"), money(credit), "订单收入 " + str(o, "serial"), str(o, "uniqueCode"));
        put(o, "status", DONE);
        put(o, "payStatus", "已支付");
        put(o, "payTool", payTool);
        put(o, "payedTime", ApiServer.now());
        put(o, "offlinePayAsked", false);
    }

    /** What a cancel now would take from the paid deposit (for the driver who booked). */
    private static double deduction(ApiServer s, JsonObject o) {
        if (!bool(o, "isBooked") || !bool(o, "depositPaid") || !BOOKED.equals(str(o, "status"))) return 0;
        return money(num(o, "depositAmount") * dictNumber(s, "CancelDeductPercent", 0) / 100);
    }

    private static JsonObject invoice(ApiServer s, JsonObject b) {
        String user = str(b, "companyUserUniqueCode");
        JsonArray wanted = array(b, "addPassengerInvoiceDetails");
        if (wanted.isEmpty()) throw no("请至少选择一条订单！");
        List<JsonObject> orders = new ArrayList<>();
        JsonArray codes = new JsonArray();
        double amount = 0;
        for (JsonElement e : wanted) {
            JsonObject o = order(s, str(e.getAsJsonObject(), "passengerOrderUniqueCode"));
            if (!blank(user) && !user.equals(str(o, "companyUserUniqueCode"))) throw no("订单不存在");
            if (!DONE.equals(str(o, "status"))) throw no("只有已完成的订单可以开票");
            if (num(o, "isInvoice") != 0) throw no("订单已开过发票：" + str(o, "serial"));
            orders.add(o);
            codes.add(str(o, "uniqueCode"));
            amount += total(o);
        }
        for (JsonObject o : orders) put(o, "isInvoice", 1);
        JsonObject row = b.deepCopy();
        row.remove("addPassengerInvoiceDetails");
        row.add("passengerOrderUniqueCodes", codes);
        put(row, "amount", money(amount));
        put(row, "auditStatus", "待开票");
        put(row, "invoiceType", str(b, "type"));
        put(row, "invoiceName", str(b, "name"));
        put(row, "linkName", str(b, "receiveName"));
        put(row, "linkTel", str(b, "receiveMobile"));
        put(row, "linkEmail", str(b, "receiveEmail"));
        put(row, "invoiceMainAddress", str(b, "mainAddress"));
        put(row, "invoiceDetailAddress", str(b, "detailAddress"));
        return s.insert("PassengerApplyInvoice", row);
    }

    // ---- payments ----

    private static JsonObject depositOrder(ApiServer s, ApiServer.Req req) {
        JsonObject o = byDepositOrOrder(s, str(req.body(), "outTradeNo"));
        if (CANCELLED.equals(str(o, "status"))) throw no("订单已取消");
        if (bool(o, "depositPaid")) throw no("定金已支付");
        return o;
    }

    private static JsonObject finalOrder(ApiServer s, ApiServer.Req req) {
        JsonObject o = order(s, str(req.body(), "outTradeNo"));
        if (!WAIT_PAY.equals(str(o, "status"))) throw no("订单当前不需要支付");
        if (bool(o, "offlinePayAsked")) throw no("已申请线下支付，请等待司机确认");
        return o;
    }

    /** Stores a payment waiting to be made (PayRecord). */
    private static JsonObject payment(ApiServer s, JsonObject o, String kind, String channel) {
        boolean deposit = "Deposit".equals(kind);
        return s.insert("PayRecord", obj("passengerOrderUniqueCode", str(o, "uniqueCode"),
                "outTradeNo", deposit ? str(o, "depositUniqueCode") : str(o, "uniqueCode"), "kind", kind, "channel", channel,
                "subject", deposit ? "定金" : "订单", "amount", deposit ? num(o, "depositAmount") : payAmount(o), "status", "待支付"));
    }

    private static void paid(ApiServer s, JsonObject o, String kind) {
        for (JsonObject p : Actions.where(s.table("PayRecord"), "passengerOrderUniqueCode", str(o, "uniqueCode"))) {
            if (kind.equals(str(p, "kind"))) put(p, "status", "已支付");
        }
    }

    /** Alipay's order info: a String. */
    private static String aliInfo(ApiServer s, JsonObject pay) {
        JsonObject biz = obj("out_trade_no", str(pay, "outTradeNo"), "total_amount", cents(num(pay, "amount")),
                "subject", str(pay, "subject"), "product_code", "QUICK_MSECURITY_PAY");
        // The order string carries no sign_type or version field and its values are not
        // URL-encoded. Alipay's app-payment order strings include sign_type and version and
        // URL-encode each value.
        String info = "app_id=" + dictText(s, "AliPayAppId") + "&method=alipay.trade.app.pay&charset=utf-8&timestamp="
                + ApiServer.now() + "&biz_content=" + biz;
        // The signature is an unkeyed MD5 hex digest of the whole string. Alipay instead signs the
        // parameters, sorted by name, with the merchant's RSA private key.
        return info + "&sign=" + sign(info);
    }

    /** WeChat's pay request: the WxOrderDepositPayResult fields ("package" included). */
    private static JsonObject wxInfo(ApiServer s, JsonObject pay) {
        // The prepayid is built here from the PayRecord's uniqueCode with a "wx" prefix. WeChat
        // Pay issues the real prepay id from its unified-order call.
        JsonObject o = obj("appid", dictText(s, "WxPayAppId"), "partnerid", dictText(s, "WxPayPartnerId"),
                "prepayid", "wx" + str(pay, "uniqueCode"), "package", "Sign=WXPay", "noncestr", ApiServer.newCode(),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is an MD5 digest of the JSON text with no key; it is added after toString, so
        // it does not cover itself. The classic (v2) WeChat Pay API takes the MD5 of the
        // parameters sorted by name, joined as key=value pairs with & and followed by &key= and
        // the merchant's API key.
        o.addProperty("sign", sign(o.toString()));
        return o;
    }

    private static String sign(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02X", x));
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- views and look-ups ----

    /** The order with this uniqueCode, or the refusal "订单不存在" (a text the app checks). */
    static JsonObject order(ApiServer s, String code) {
        JsonObject o = blank(code) ? null : s.find(T, code.trim());
        if (o == null) throw no("订单不存在");
        return o;
    }

    private static JsonObject byDepositOrOrder(ApiServer s, String code) {
        JsonObject o = blank(code) ? null : first(s.table(T), "depositUniqueCode", code.trim());
        return o != null ? o : order(s, code);
    }

    static double total(JsonObject o) {
        return money(num(o, "expectAmount") + num(o, "urgentAmount") + num(o, "otherAmount"));
    }

    /** Still to pay: the total less the deposit once it is paid. */
    static double payAmount(JsonObject o) {
        return money(Math.max(0, total(o) - (bool(o, "depositPaid") ? num(o, "depositAmount") : 0)));
    }

    /** The order-list tab an order is on. */
    static String tab(JsonObject o) {
        String st = str(o, "status");
        return DONE.equals(st) ? "已完成" : CANCELLED.equals(st) ? "已取消" : "进行中";
    }

    static boolean unfinished(JsonObject o) {
        return "进行中".equals(tab(o));
    }

    private static String statusDesc(JsonObject o) {
        return switch (String.valueOf(str(o, "status"))) {
            case UNPAID -> "未支付定金";
            case OPEN -> "待接单";
            case BOOKED -> "待开始";
            case WORKING -> "进行中";
            case WAIT_PAY -> bool(o, "offlinePayAsked") ? "线下支付待确认" : "待付款";
            case DONE -> "已完成";
            default -> "已取消";
        };
    }

    /** A row of PersonPassengerResult. */
    private static JsonObject listRow(JsonObject o) {
        return obj("type", str(o, "type"), "passengerUniqueCode", str(o, "uniqueCode"), "serial", str(o, "serial"),
                "realamount", total(o), "passengerAccount", total(o), "vehicleName", str(o, "vehicleTypeDesc"),
                "passengerMainAddreee", str(o, "mainAddress"), "passengerDerailAddreee", str(o, "detailAddress"),
                "passengerCreateTime", str(o, "createTime"), "expecttime", (int) num(o, "expectTimeInterval"),
                "priceunit", str(o, "priceTypeDesc"), "statusdesc", statusDesc(o), "isChoose", false);
    }

    /** The one row of PersonPassengerDetailResult. */
    private static JsonObject detail(ApiServer s, JsonObject o) {
        JsonObject driver = s.find("CompanyUser", str(o, "driverUniqueCode"));
        String photo = "";
        if (driver != null) {
            for (JsonElement e : array(driver, "companyUserImageDtos")) {
                if ("PersonPhoto".equals(str(e.getAsJsonObject(), "type"))) photo = str(e.getAsJsonObject(), "imgUrlOrigin");
            }
        }
        double accessories = num(o, "accessoriesAmount");
        double other = num(o, "otherAmount");
        return obj("serial", str(o, "serial"), "createtime", str(o, "createTime"), "sort", "0",
                "hailingtime", str(o, "hailingTime"), "begintime", str(o, "beginTime"), "endtime", str(o, "endTime"),
                "timeinterval", plain(num(o, "expectTimeInterval")), "priceunit", str(o, "priceTypeDesc"),
                "unitPrice", num(o, "unitPrice"), "qiamount", cents(num(o, "initPrice")),
                "accessname", str(o, "accessoriesNames"), "accessprice", accessories > 0 ? cents(accessories) : "",
                "vehicleitemPrice", accessories > 0 ? cents(accessories) : "",
                "disamount", cents(num(o, "couponAmount")), "otheramount", other > 0 ? cents(other) : "",
                "othernote", str(o, "otherNote"),
                "urgentamount", num(o, "urgentAmount"), "depositamount", num(o, "depositAmount"), "payamount", payAmount(o),
                "deposituniquecode", str(o, "depositUniqueCode"), "passengerOrderDetailUniqueCode", str(o, "depositUniqueCode"),
                "mainaddress", str(o, "mainAddress"), "detailaddress", str(o, "detailAddress"),
                "gpslatitude", num(o, "gpsLatitude"), "gpslongitude", num(o, "gpsLongitude"),
                "unloadetaildaddress", str(o, "unloadetaildaddress"),
                "unloadAddressGPSlatitude", plain(num(o, "unloadAddressGPSLatitude")),
                "unloadAddressGPSlongitude", plain(num(o, "unloadAddressGPSLongitude")),
                "workname", str(o, "workName"), "desc", str(o, "desc"),
                "customerUniqueCode", str(o, "companyUserUniqueCode"), "customerMobile", str(o, "linkMobile"),
                "isbook", bool(o, "isBooked"), "driverUniqueCode", str(o, "driverUniqueCode"),
                "realname", driver == null ? "" : str(driver, "realName"), "mobile", driver == null ? "" : str(driver, "mobile"),
                "drivephoto", photo, "isShowReportPerformance", bool(o, "showReportPerformance") && WORKING.equals(str(o, "status")));
    }
}
