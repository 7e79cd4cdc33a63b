// Stand-in for the EasyPay library's Alipay part com.xgr.alipay (not served by any registry here): AliPay, the Alipay payment way; it reaches no service (see EasyPay).
package com.xgr.alipay.alipay;

import com.xgr.easypay.base.IPayStrategy;

public class AliPay implements IPayStrategy<AlipayInfoImpli> {
}
