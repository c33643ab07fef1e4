package com.telmelor.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The device's time or time zone changed: the login session is refreshed.
 */
public class DateTimeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new ReceiverSyncTask(this, context).run();
    }
}
