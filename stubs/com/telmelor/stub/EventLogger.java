// Stand-in for Facebook's app-event logging (ad measurement), a service these machines cannot
// reach: each event goes to the log instead.
package com.telmelor.stub;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class EventLogger {
    private final String packageName;

    private EventLogger(String packageName) {
        this.packageName = packageName;
    }

    public static EventLogger newLogger(Context context) {
        return new EventLogger(context.getPackageName());
    }

    public void logEvent(String name, double value, Bundle params) {
        Log.d("EventLogger", packageName + " " + name + " " + value + (params == null ? "" : " " + params));
    }

    public void logEvent(String name, double value) {
        logEvent(name, value, null);
    }
}
