/*
 * Keeps one lazily created SDK object whose platform is always a new GooglePlayPlatform, and
 * forwards event logging and customer service calls to that platform. getInstance is synchronized,
 * so threads that race on the first call still get the same object.
 */
package com.telmelor.lib;

import com.telmelor.lib.bean.RoleParams;
import com.telmelor.lib.callback.ILogicApi;
import com.telmelor.lib.platform.GooglePlayPlatform;

/**
 * The SDK's entry point: the game reaches its platform through it.
 */
public class GameSdk {
    private static GameSdk instance;
    /**
     * Created together with the SDK object, so every getPlatform caller shares this one platform
     * instance.
     */
    private final ILogicApi platform = new GooglePlayPlatform();

    public static synchronized GameSdk getInstance() {
        if (instance == null) {
            instance = new GameSdk();
        }
        return instance;
    }

    public ILogicApi getPlatform() {
        return platform;
    }

    public void eventName(String action, double value) {
        platform.eventName(action, value);
    }

    public void showCS(RoleParams roleParams) {
        platform.showCS(roleParams);
    }
}
