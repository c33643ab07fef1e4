package com.telmelor.lib.utils;

import com.telmelor.stub.EventLogger;

/**
 * The ad-event logger, created when the SDK starts.
 */
public class Common {
    public static EventLogger logger;
}
