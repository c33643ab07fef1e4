/*
 * Runnable that, when run, asks LoginService to refresh using the context captured at
 * construction.
 */
package com.telmelor.lib.receiver;

import android.content.Context;

import com.telmelor.lib.account.login.service.LoginService;

class ReceiverSyncTask implements Runnable {
    final DateTimeReceiver receiver;
    final Context context;

    ReceiverSyncTask(DateTimeReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        LoginService.getInstance().refresh(context);
    }
}
