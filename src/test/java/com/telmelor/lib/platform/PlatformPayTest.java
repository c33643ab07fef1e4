/*
 * Checks BasePlatform's pay paths through SdkCase. A BasePlatform subclass whose payResult only
 * records the order text shows what the platform receives from the server, while the Google Play
 * test uses the SDK's own platform with TestBilling paying. Empty and refused answers are fed
 * straight into PayOrderCallback and ChannelPayCallback to show that they reach neither payResult
 * nor GameCore.payCallBack.
 */
package com.telmelor.lib.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.android.billingclient.api.TestBilling;
import com.telmelor.lib.GameSdk;
import com.telmelor.lib.SdkCase;
import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.core.GameCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform's pay: the server's order goes to payResult; a channel payment is reported back. */
@RunWith(RobolectricTestRunner.class)
public class PlatformPayTest extends SdkCase {
    /**
     * A one-element array so the anonymous subclass can write to it; null means payResult was
     * never called.
     */
    private final String[] order = {null};
    private final BasePlatform channel = new BasePlatform() {
        @Override
        public void payResult(Context context, PayParams payParams, String result, CallBack callBack) {
            order[0] = result;
        }
    };

    @Test
    public void googlePlayPayBuysTheServersOrderAndReportsItToTheCaller() throws Exception {
        signIn();
        TestBilling.setPaid(true);
        Answer paid = new Answer();
        // The platform buys the server's order through billing, and the caller's Answer gets the
        // verified result, with money as the text 499.
        GameSdk.getInstance().getPlatform().pay(game, order("wdsw_4.99", 499), paid);
        JSONObject result = new JSONObject(paid.await().result).getJSONObject("result");
        assertEquals("wdsw_4.99", result.getString("productid"));
        assertEquals("499", result.getString("money"));
    }

    @Test
    public void aChannelPaymentOfTheOrderReachesThePayCallback() throws Exception {
        signIn();
        Answer paid = new Answer();
        GameCore.payCallBack = paid;
        // The three-argument pay gets an order and hands its text to payResult; this subclass
        // ignores the null callback.
        channel.pay(game, order("gold_100", 100), null);
        until(() -> order[0] != null);
        JSONObject made = new JSONObject(order[0]).getJSONObject("result");
        assertEquals("gold_100", made.getString("productid"));

        Map<String, String> report = new HashMap<>();
        report.put("out_trade_no", made.getString("out_trade_no"));
        // The two-argument pay reports the payment by out_trade_no alone, and the pay callback
        // then gets an empty result.
        channel.pay(game, report);
        assertEquals("", paid.await().result);
    }

    @Test
    public void emptyOrRefusedAnswersReachNeitherPayResultNorThePayCallback() throws Exception {
        Answer paid = new Answer();
        GameCore.payCallBack = paid;
        // Empty and 404 answers are fed straight into the callbacks; neither may reach payResult
        // or the pay callback.
        new PayOrderCallback(channel, game, order("gold_100", 100), paid).onResponse("");
        new ChannelPayCallback(channel).onResponse("");
        new ChannelPayCallback(channel).onResponse("{\"code\":404,\"msg\":\"Unknown order\",\"result\":{}}");
        assertNull(order[0]);
        assertFalse(paid.done);
    }
}
