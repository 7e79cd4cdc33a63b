// Stand-in for the EasyPay library com.xgr.easypay (not served by any registry here): IPayStrategy, a payment way (AliPay, WXPay) taking order data of type T.
package com.xgr.easypay.base;

/** Names a payment way for EasyPay.pay; the stand-in reaches no payment service through it. */
public interface IPayStrategy<T extends IPayInfo> {
}
