// Stand-in for the EasyPay library com.xgr.easypay (not served by any registry here): EasyPay, a billing stand-in that answers every payment as NOT paid.
package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

/**
 * No payment service is reachable, so pay() never takes money: it answers through
 * callback.failed(PAY_UNAVAILABLE, "支付服务不可用") on the activity's UI thread (at once when
 * called on it). Only a test class in this package can set paidForTests, which makes pay()
 * answer callback.success() instead.
 */
public final class EasyPay {

    /** The code failed() gets: no payment service. */
    public static final int PAY_UNAVAILABLE = -1;

    /** Test-only switch: package-private, so nothing outside com.xgr.easypay (main code) can set it. */
    static boolean paidForTests = false;

    private EasyPay() {
    }

    public static <T extends IPayInfo> void pay(IPayStrategy<T> payWay, Activity activity, T payInfo,
                                                final IPayCallback callback) {
        if (callback == null) {
            return;
        }
        final boolean paid = paidForTests;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.success();
                } else {
                    callback.failed(PAY_UNAVAILABLE, "支付服务不可用");
                }
            }
        });
    }
}
