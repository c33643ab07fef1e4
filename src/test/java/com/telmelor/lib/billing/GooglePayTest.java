/*
 * Drives GooglePayManager through TestBilling and GameServer: TestBilling.setPaid decides whether
 * an order is paid, a paid purchase reaches GameCore.payCallBack after the server verifies it, and
 * product queries reach the platform's callbacks. missedPurchase buys through a billing client
 * whose listener only keeps the purchase, leaving it unconsumed, so later tests can check what
 * init and restorePurchases do with it. VerifyCallback is then called directly to see which
 * answers schedule a retry on the main looper.
 */
package com.telmelor.lib.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestBilling;
import com.telmelor.lib.GameSdk;
import com.telmelor.lib.SdkCase;
import com.telmelor.lib.bean.GoogleProductInfo;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.core.GameCore;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Google Play orders through the billing stand-in: pay, no pay, product query, restore, verify retry. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest extends SdkCase {
    private final GooglePayManager pay = GooglePayManager.getInstance();

    /** A paid order whose purchase the app never handled: it stays unconsumed in the store. */
    private Purchase missedPurchase(String productId) {
        // The manager's billingClient is replaced by one whose listener only stores the first
        // purchase, so the manager never handles it.
        TestBilling.setPaid(true);
        Purchase[] missed = {null};
        pay.billingClient = BillingClient.newBuilder(game).setListener((result, list) -> missed[0] = list.get(0)).build();
        // The replacement client is connected before createOrder buys on it.
        pay.billingClient.startConnection(new BillingConnectionListener(pay));
        pay.createOrder(game, order(productId, 199));
        until(() -> missed[0] != null);
        return missed[0];
    }

    @Test
    public void aPaidOrderIsConsumedVerifiedAndReportedToThePayCallback() throws Exception {
        signIn();
        TestBilling.setPaid(true);
        Answer paid = new Answer();
        GameCore.payCallBack = paid;
        pay.createOrder(game, order("wdsw_0.99", 99));
        // The callback's JSON holds a result object with the product and the signed-in uid, and
        // the progress dialog has closed by then.
        JSONObject result = new JSONObject(paid.await().result).getJSONObject("result");
        assertEquals("wdsw_0.99", result.getString("productid"));
        assertEquals(UserSession.uid, result.getString("uid"));
        assertFalse(pay.progressDialog.isShowing());
    }

    @Test
    public void aProductQueryReachesTheListener() {
        List<String> got = new ArrayList<>();
        GameSdk.getInstance().getPlatform().addCallback((code, products) -> {
            for (GoogleProductInfo product : products) {
                got.add(code + " " + product.getProductId() + " " + product.getPrice());
            }
        });
        GameSdk.getInstance().getPlatform().queryGoogleProduct(Arrays.asList("wdsw_0.99", "wdsw_4.99"));
        until(() -> got.size() >= 2);
        assertEquals(Arrays.asList("0 wdsw_0.99 $0.99", "0 wdsw_4.99 $4.99"), got);
    }

    @Test
    public void aPurchaseTheAppMissedIsVerifiedOnceAtTheNextStartEvenWithARestoreBesideIt() throws Exception {
        signIn();
        Answer paid = new Answer();
        GameCore.payCallBack = paid;
        missedPurchase("wdsw_1.99");
        // Nothing was verified while the purchase went unhandled.
        assertFalse(paid.done);
        // init and restorePurchases both find the same unconsumed purchase, and it must still be
        // credited only once.
        pay.init(game);
        pay.restorePurchases();
        assertEquals("wdsw_1.99", new JSONObject(paid.await().result).getJSONObject("result").getString("productid"));
        // After the first answer, a pause and one more idle let any second verify arrive; times
        // stays 1 and no task is left scheduled on the main looper.
        Thread.sleep(300);
        until(() -> true);
        assertEquals(1, paid.times);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aFailedOrRefusedVerifyIsSentAgainASecondLaterAnEmptyAnswerIsNotAndAnOrderIsPaidOnce() throws Exception {
        signIn();
        Purchase purchase = missedPurchase("wdsw_1.99");
        // Consuming the purchase here leaves the VerifyCallback built below as the only path that
        // credits it.
        pay.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (result, token) -> { });
        // The out_trade_no is read from the JSON held in the purchase's account identifiers.
        String outTradeNo = new JSONObject(purchase.getAccountIdentifiers().getObfuscatedProfileId()).getString("out_trade_no");
        VerifyCallback verify = new VerifyCallback(pay, purchase.getOriginalJson(), UserSession.uid, "199", outTradeNo,
                purchase.getSignature());
        Answer paid = new Answer();
        GameCore.payCallBack = paid;
        ShadowLooper main = shadowOf(Looper.getMainLooper());

        // A network failure schedules a retry exactly 1000 ms ahead; idling one second runs it,
        // and that retry credits the order once.
        verify.onFailure("timeout", new IOException("timeout"));
        assertEquals(SystemClock.uptimeMillis() + 1000, main.getLastScheduledTaskTime().toMillis());
        main.idleFor(Duration.ofSeconds(1));
        until(() -> paid.times == 1);

        // An empty answer schedules nothing: the last scheduled time stays below now plus 1000.
        verify.onResponse("");
        assertTrue(main.getLastScheduledTaskTime().toMillis() < SystemClock.uptimeMillis() + 1000);

        // the order is paid now: the server refuses it, so it is credited once and tried again
        verify.onResponse("{\"code\":500,\"msg\":\"busy\"}");
        // The refused answer again schedules a retry one second ahead, and the payment count still
        // stays at 1.
        assertEquals(SystemClock.uptimeMillis() + 1000, main.getLastScheduledTaskTime().toMillis());
        main.idleFor(Duration.ofSeconds(1));
        // The wait ends when the retry, refused in turn, has scheduled its own follow-up one
        // second later, so retries keep coming while the order is counted once.
        until(() -> main.getLastScheduledTaskTime().toMillis() == SystemClock.uptimeMillis() + 1000);
        assertEquals(1, paid.times);
    }
}
