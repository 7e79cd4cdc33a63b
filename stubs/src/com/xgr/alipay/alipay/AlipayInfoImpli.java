// Stand-in for the EasyPay library's Alipay part com.xgr.alipay (not served by any registry here): AlipayInfoImpli, the Alipay order string.
package com.xgr.alipay.alipay;

import com.xgr.easypay.base.IPayInfo;

public class AlipayInfoImpli implements IPayInfo {
    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
