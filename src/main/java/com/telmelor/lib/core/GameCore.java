package com.telmelor.lib.core;

import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.callback.IListener;

/**
 * Callbacks the game hands to the SDK: iListener gets product queries, payCallBack the result of
 * the order being paid.
 */
public class GameCore {
    public static IListener iListener;
    public static CallBack payCallBack;
}
