// Stand-in for the EasyPay library's WeChat Pay part com.xgr.wechatpay (not served by any registry here): WXPay, the WeChat Pay payment way; it reaches no service (see EasyPay).
package com.xgr.wechatpay.wxpay;

import com.xgr.easypay.base.IPayStrategy;

public class WXPay implements IPayStrategy<WXPayInfoImpli> {
    private static WXPay instance;

    private WXPay() {
    }

    public static synchronized WXPay getInstance() {
        if (instance == null) {
            instance = new WXPay();
        }
        return instance;
    }
}
