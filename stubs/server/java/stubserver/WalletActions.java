// Stand-in for the app's HTTP API: the drivers' wallets, the invite rewards and the withdrawals of both.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Actions.arg;
import static stubserver.Actions.dictNumber;
import static stubserver.Actions.first;
import static stubserver.Actions.money;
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
 * A driver's wallet is a DriverWallet row (balanceAmount, made on first use) with DriverWalletLog
 * rows {amount (+ income, − withdrawal), desc, createTime}. The invite rewards of a person (a
 * mobile, whichever identity asks) are PassengerWalletLog rows in the same shape; their sum is the
 * Invitation balanceAmount. A withdrawal takes the amount off at once and waits as a BackWithdraw
 * row (auditStatus 未审核) until a test audits it (ApiServer.auditWithdraw); a failed audit gives
 * the amount back.
 */
final class WalletActions {

    static final String PENDING = "未审核";
    private static final String DRIVER_KIND = "司机订单";
    private static final String INVITE_KIND = "邀请奖励";

    private WalletActions() {
    }

    static void register(ApiServer s) {
        Map<String, ApiServer.Action> a = s.actions;

        a.put("GET DriverWallet", req -> {
            String code = arg(req, "companyUserUniqueCode");
            if (!blank(code) && s.find("CompanyUser", code) != null) wallet(s, code);
            return page(s.query("DriverWallet", Actions.unpaged(req)).rows(), req);
        });

        a.put("GET DriverWalletLog", req -> page(newestFirst(s.query("DriverWalletLog", Actions.unpaged(req)).rows()), req));

        // The invite-reward log of the person (mobile) behind companyUserUniqueCode.
        a.put("GET PassengerWalletLog", req -> {
            String code = arg(req, "companyUserUniqueCode");
            JsonObject id = s.find("CompanyUser", code);
            List<JsonObject> rows = id == null ? where(s.table("PassengerWalletLog"), "companyUserUniqueCode", code)
                    : where(s.table("PassengerWalletLog"), "mobile", str(id, "mobile"));
            return page(newestFirst(rows), req);
        });

        // 邀请有礼 (searchKey = mobile): one row with the people invited and the reward balance.
        a.put("GET Invitation", req -> {
            String mobile = arg(req, "searchKey", "mobile");
            if (blank(mobile)) throw no("缺少手机号");
            Set<String> invited = new HashSet<>();
            for (JsonObject id : where(s.table("CompanyUser"), "inviterphone", mobile)) {
                if (!mobile.equals(str(id, "mobile"))) invited.add(str(id, "mobile"));
            }
            int asUser = 0, asDriver = 0;
            for (JsonObject o : s.table("PassengerOrder")) {
                if (!OrderActions.DONE.equals(str(o, "status"))) continue;
                if (invited.contains(mobileOf(s, str(o, "companyUserUniqueCode")))) asUser++;
                if (invited.contains(mobileOf(s, str(o, "driverUniqueCode")))) asDriver++;
            }
            double earned = 0, withdrawn = 0;
            for (JsonObject log : where(s.table("PassengerWalletLog"), "mobile", mobile)) {
                double v = num(log, "amount");
                if (v > 0) earned += v;
                else withdrawn -= v;
            }
            JsonObject company = first(s.table("Company"), "mobile", mobile);
            return List.of(obj("sourceMobile", mobile, "sourceUniqueCode", company == null ? "" : str(company, "uniqueCode"),
                    "invitationPeoples", invited.size(), "orderPassengerCount", asUser, "orderDriverCount", asDriver,
                    "invitationDesc", "已邀请" + invited.size() + "人", "balanceAmount", money(earned - withdrawn),
                    "withdrawMoney", money(withdrawn), "totalMoney", money(earned), "isFreezeStatus", false, "freezeDesc", ""));
        });

        // 司机提现: from the wallet.
        a.put("POST BackWithdraw/DriverWithDraw", req -> {
            JsonObject b = req.body();
            JsonObject id = s.find("CompanyUser", str(b, "companyUserUniqueCode"));
            if (id == null) throw no("司机身份不存在");
            JsonObject w = wallet(s, str(id, "uniqueCode"));
            double amount = check(b, num(w, "balanceAmount"));
            put(w, "balanceAmount", money(num(w, "balanceAmount") - amount));
            put(w, "withdrawAmount", money(num(w, "withdrawAmount") + amount));
            driverLog(s, w, -amount, "提现申请（" + str(b, "payTool") + "）", null);
            return withdrawal(s, b, DRIVER_KIND, str(id, "uniqueCode"), str(id, "mobile"), amount);
        });

        // 邀请奖励提现: from the invite-reward balance of the person.
        a.put("POST BackWithdraw/CompanyWithDraw", req -> {
            JsonObject b = req.body();
            String mobile = mobileOf(s, str(b, "companyUserUniqueCode"));
            if (blank(mobile)) {
                JsonObject c = s.find("Company", str(b, "companyUniqueCode"));
                mobile = c == null ? null : str(c, "mobile");
            }
            if (blank(mobile)) throw no("账号不存在");
            double balance = 0;
            for (JsonObject log : where(s.table("PassengerWalletLog"), "mobile", mobile)) balance += num(log, "amount");
            double amount = check(b, money(balance));
            s.insert("PassengerWalletLog", obj("mobile", mobile, "companyUserUniqueCode", str(b, "companyUserUniqueCode"),
                    "amount", -amount, "desc", "提现申请（" + str(b, "payTool") + "）"));
            return withdrawal(s, b, INVITE_KIND, text(b, "companyUserUniqueCode"), mobile, amount);
        });
    }

    /** Adds income to a driver's wallet (nothing for no driver or no amount). */
    static void credit(ApiServer s, String driver, double amount, String desc, String orderCode) {
        if (blank(driver) || amount <= 0) return;
        JsonObject w = wallet(s, driver);
        put(w, "balanceAmount", money(num(w, "balanceAmount") + amount));
        put(w, "totalAmount", money(num(w, "totalAmount") + amount));
        driverLog(s, w, amount, desc, orderCode);
    }

    /** The reward (Dictionary InviteRewardAmount) for the inviter of a person who just registered. */
    static void inviteReward(ApiServer s, String inviter, String mobile) {
        if (blank(inviter) || inviter.equals(mobile)) return;
        List<JsonObject> ids = where(s.table("CompanyUser"), "mobile", inviter);
        if (ids.isEmpty() && first(s.table("Company"), "mobile", inviter) == null) return;
        double amount = money(dictNumber(s, "InviteRewardAmount", 0));
        if (amount <= 0) return;
        String masked = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        s.insert("PassengerWalletLog", obj("mobile", inviter, "companyUserUniqueCode", ids.isEmpty() ? "" : str(ids.get(0), "uniqueCode"),
                "amount", amount, "desc", "邀请" + masked + "注册奖励"));
    }

    /** A test's audit of a pending withdrawal (ApiServer.auditWithdraw). */
    static void audit(ApiServer s, String code, boolean pass) {
        JsonObject bw = s.require("BackWithdraw", code);
        if (!PENDING.equals(str(bw, "auditStatus"))) throw no("提现已审核");
        put(bw, "auditStatus", pass ? "审核通过" : "审核失败");
        if (pass) return;
        double amount = num(bw, "amount");
        if (DRIVER_KIND.equals(str(bw, "type"))) {
            JsonObject w = wallet(s, str(bw, "companyUserUniqueCode"));
            put(w, "balanceAmount", money(num(w, "balanceAmount") + amount));
            put(w, "withdrawAmount", money(num(w, "withdrawAmount") - amount));
            driverLog(s, w, amount, "提现退回", null);
        } else {
            s.insert("PassengerWalletLog", obj("mobile", str(bw, "mobile"), "companyUserUniqueCode", str(bw, "companyUserUniqueCode"),
                    "amount", amount, "desc", "提现退回"));
        }
    }

    /** The driver's wallet, made empty on first use. */
    static JsonObject wallet(ApiServer s, String driver) {
        JsonObject w = first(s.table("DriverWallet"), "companyUserUniqueCode", driver);
        if (w != null) return w;
        JsonObject id = s.find("CompanyUser", driver);
        return s.insert("DriverWallet", obj("companyUserUniqueCode", driver, "companyUniqueCode", id == null ? "" : str(id, "companyUniqueCode"),
                "balanceAmount", 0.0, "totalAmount", 0.0, "withdrawAmount", 0.0));
    }

    private static void driverLog(ApiServer s, JsonObject w, double amount, String desc, String orderCode) {
        s.insert("DriverWalletLog", obj("companyUserUniqueCode", str(w, "companyUserUniqueCode"), "type", amount > 0 ? "收入" : "支出",
                "amount", money(amount), "desc", desc, "passengerOrderUniqueCode", orderCode, "balanceAmount", num(w, "balanceAmount")));
    }

    /** The amount asked (CompanyWithDrawBean), refused unless 0 < amount ≤ balance and a channel is named. */
    private static double check(JsonObject b, double balance) {
        double amount = money(num(b, "amount"));
        if (amount <= 0) throw no("提现金额需大于0元");
        if (blank(str(b, "payTool"))) throw no("请选择提现方式");
        if (amount > balance) throw no("金额不得大于可提现金额");
        return amount;
    }

    /** The pending BackWithdraw row (BackWithdrawResult: amount, payTool, auditStatus, createTime). */
    private static JsonObject withdrawal(ApiServer s, JsonObject b, String kind, String who, String mobile, double amount) {
        double fee = money(amount * dictNumber(s, "WithdrawalSevicePrice", 0) / 100);
        return s.insert("BackWithdraw", obj("type", kind, "auditStatus", PENDING, "searchKey", who, "companyUserUniqueCode", who,
                "companyUniqueCode", str(b, "companyUniqueCode"), "mobile", mobile, "amount", amount, "serviceAmount", fee,
                "realAmount", money(amount - fee), "payTool", str(b, "payTool"), "aliAccount", str(b, "aliAccount"),
                "aliName", str(b, "aliName"), "wxCode", str(b, "wxCode")));
    }

    private static String mobileOf(ApiServer s, String companyUserUniqueCode) {
        JsonObject id = s.find("CompanyUser", companyUserUniqueCode);
        return id == null ? null : str(id, "mobile");
    }
}
