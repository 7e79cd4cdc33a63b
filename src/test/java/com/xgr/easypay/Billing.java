package com.xgr.easypay;

/**
 * Test-only switch of the billing stand-in: a payment answers paid while it is on. Every test
 * starts with it off (ServerTest).
 */
public final class Billing {

    private Billing() {
    }

    public static void paid(boolean paid) {
        EasyPay.paidForTests = paid;
    }
}
