/*
 * Contract that the game reaches through GameSdk.getPlatform. GooglePlayPlatform is the
 * implementation GameSdk creates. Results arrive later through the CallBack passed in, or through
 * the IListener registered with addCallback for product queries, not as return values.
 */
package com.telmelor.lib.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.bean.RoleParams;

import java.util.List;

/**
 * What a channel platform offers the game: start, login, pay, customer service and the activity
 * lifecycle hooks.
 */
public interface ILogicApi {
    /**
     * GooglePlayPlatform keeps this activity for showCS and sets up the event logger and billing
     * here, so init has to come before those calls.
     */
    void init(Activity context, CallBack back);

    void initOnApplication(Context context);

    void login(Context context, CallBack callBack);

    void logout(Context context);

    void pay(Context context, PayParams params, CallBack back);

    void reportData(Context context, RoleParams roleParams);

    void exitGame(Context context);

    void exitGame(Context context, CallBack callBack);

    String getGameUrl();

    void showCS(RoleParams roleParams);

    void loadSetting(Context context, RoleParams roleParams);

    void loadPrivacyPolicy(Context context);

    void facebookShareWithBitmap(Activity activity);

    void facebookShareWithBitmap(Activity activity, CallBack callBack);

    void setLogoutCallback(CallBack callBack);

    /**
     * The prices are not returned; they reach the listener given to addCallback, with code -1 for
     * a failed or empty query.
     */
    void queryGoogleProduct(List<String> productList);

    /**
     * The four-argument form also carries a currency and whether the event is an in-app purchase.
     */
    void eventName(String action, double value, String currency, boolean iap);

    /**
     * GameSdk.eventName forwards to this two-argument form.
     */
    void eventName(String action, double param);

    void onNewIntent(Context context, Intent intent);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onRestart(Context context);

    void onStart(Context context);

    void onSaveInstanceState(Context context, Bundle bundle);

    boolean onBackPressed(Context context);

    void onConfigurationChanged(Context context, Configuration configuration);

    void onDestroy(Context context);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent intent);

    void onCreate(Context context, Bundle bundle);

    /**
     * GooglePlayPlatform stores the listener in the static GameCore.iListener, so each call
     * replaces the previous listener.
     */
    void addCallback(IListener listener);
}
