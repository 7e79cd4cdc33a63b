/*
 * Drives the deposit payment screen. open() creates an order with a deposit detail through the
 * server, then launches the screen with the deposit's code and amount. Billing.paid sets whether
 * the payment SDK reports success. Before it is set, the first tap is expected to write a
 * PayRecord and toast that the service is unavailable. The second test plants reply objects
 * without pay data in the activity's fields and checks that each tap asks the server again, once
 * per channel.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xgr.easypay.Billing;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.dataresult.AliOrderDepositPayResult;
import gsg.gpyh.excavatingmachinery.dataresult.WxOrderDepositPayResult;

public class DepositPaymentActivityTest extends ServerTest {

    /** As the order screen opens it after CreatePassengerOrder. */
    private static DepositPaymentActivity open() {
        // With an expectAmount of 500, the server answers a depositAmount of 50.0. That is the
        // figure the screen prints and the amount the PayRecord holds.
        String user = signIn("13800000005", "PassengerCode", "张三");
        JsonObject order = call("POST", "PassengerOrder", "{\"companyUserUniqueCode\":\"" + user + "\",\"vehicleType\":\"Excavator\","
                + "\"hailingTime\":\"2030-01-01 09:00\",\"expectAmount\":500,\"passengerOrderDetailDtos\":[{\"type\":\"Deposit\"}]}").getAsJsonObject();
        // dingJinId is read from the stored order row, not from the reply. dingjin is the amount
        // the screen shows under number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositPaymentActivity.class)
                .putExtra("dingJinId", server.table("PassengerOrder").get(0).get("depositUniqueCode").getAsString())
                .putExtra("dingjin", order.get("depositAmount").getAsDouble());
        return Robolectric.buildActivity(DepositPaymentActivity.class, intent).setup().get();
    }

    @Test
    public void weChatPaysWithTheServersPrepayOrderOnceMade() {
        DepositPaymentActivity a = open();
        assertEquals("50.0", ((TextView) a.findViewById(R.id.number)).getText().toString());

        // lin_wei selects WeChat before paying. The PayRecord names the channel in Chinese.
        a.findViewById(R.id.lin_wei).performClick();
        a.findViewById(R.id.to_pay).performClick();
        waitFor(() -> "支付服务不可用".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject pay = server.table("PayRecord").get(0);
        assertEquals("微信", pay.get("channel").getAsString());
        assertEquals(50, pay.get("amount").getAsDouble(), 0);
        assertFalse(a.isFinishing());

        // Once the SDK reports success, the same tap finishes the screen at once with result code
        // 106, a success toast and PAYState "success". No second PayRecord is written, so the pay
        // order from the first tap is reused.
        Billing.paid(true);
        a.findViewById(R.id.to_pay).performClick();
        assertTrue(a.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("PayRecord").size());
        assertEquals(106, shadowOf(a).getResultCode());
        assertEquals("success", shadowOf(a).getResultIntent().getStringExtra("PAYState"));
    }

    @Test
    public void aReplyWithoutPayDataIsAskedForAgainOnTheNextTap() {
        DepositPaymentActivity a = open();
        // As the order replies are kept when the server answers them without resultData.
        ReflectionHelpers.setField(a, "aliOrderDepositPayResult", new AliOrderDepositPayResult());
        ReflectionHelpers.setField(a, "wxOrderDepositPayResult", new WxOrderDepositPayResult());
        // The first tap uses the screen's default channel, which the record shows as Alipay.
        // Switching to lin_wei and tapping again yields a second record on the WeChat channel.
        a.findViewById(R.id.to_pay).performClick();
        waitFor(() -> server.table("PayRecord").size() == 1);
        a.findViewById(R.id.lin_wei).performClick();
        a.findViewById(R.id.to_pay).performClick();
        waitFor(() -> server.table("PayRecord").size() == 2);
        assertEquals("支付宝", server.table("PayRecord").get(0).get("channel").getAsString());
        assertEquals("微信", server.table("PayRecord").get(1).get("channel").getAsString());
    }
}
