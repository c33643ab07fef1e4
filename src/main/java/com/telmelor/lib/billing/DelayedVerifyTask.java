/*
 * Holds one purchase's verification arguments so that scheduleVerify can post them to the
 * main-thread handler and rerun verifyPayment one second later. VerifyCallback schedules it again
 * after any failed or non-200 reply, so retries repeat until the server answers 200 or sends an
 * empty body.
 */
package com.telmelor.lib.billing;

class DelayedVerifyTask implements Runnable {
    final GooglePayManager manager;
    final String signatureData;
    final String outTradeNo;
    final String money;
    final String signature;
    final String accountId;

    DelayedVerifyTask(GooglePayManager googlePayManager, String str, String str2, String str3, String str4, String str5) {
        this.manager = googlePayManager;
        this.signatureData = str;
        this.outTradeNo = str2;
        this.money = str3;
        this.signature = str4;
        this.accountId = str5;
    }

    @Override
    public void run() {
        this.manager.verifyPayment(this.signatureData, this.outTradeNo, this.money, this.signature, this.accountId);
    }
}
