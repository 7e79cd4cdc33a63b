// Stand-in for the EasyPay library com.xgr.easypay (not served by any registry here): IPayCallback, the outcome of a payment.
package com.xgr.easypay.callback;

public interface IPayCallback {
    void success();

    void failed(int code, String message);

    void cancel();
}
