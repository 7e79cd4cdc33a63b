// Stand-in for the EasyPay library com.xgr.easypay (not served by any registry here): IPayInfo, marks the order data of one payment way.
package com.xgr.easypay.base;

public interface IPayInfo {
}
