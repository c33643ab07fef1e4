/*
 * Stand-in for the game this SDK serves: the cocos2d-x game that SplashActivity hands over to
 * through the "<package>.main" action. Neither that game nor its engine is part of this project.
 * This activity does the host's part and no more, through the SDK's platform as a game calls it:
 * it starts the SDK (which starts GooglePayManager), logs in with the SDK's login dialog and, once
 * logged in, shows its products' prices and offers the SDK entry points a game calls. It is the
 * SDK's example.
 */
package com.telmelor.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garberen.game_hy_yw.R;
import com.telmelor.lib.GameSdk;
import com.telmelor.lib.bean.GoogleProductInfo;
import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.bean.RoleParams;
import com.telmelor.lib.billing.GooglePayManager;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.callback.ILogicApi;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.ui.dialog.AccountBindDialog;
import com.telmelor.lib.ui.dialog.ChangeAccountDialog;
import com.telmelor.lib.ui.dialog.ConfirmDialog;
import com.telmelor.lib.ui.dialog.NoticeDialog;
import com.telmelor.lib.ui.dialog.PermissionDeniedDialog;
import com.telmelor.lib.ui.dialog.RatingDialog2;
import com.telmelor.lib.ui.dialog.RoleCodeDialog;
import com.telmelor.lib.ui.dialog.UpdateDialog;
import com.telmelor.lib.utils.permission.PermissionManager;

import java.util.Arrays;

public class HostGameActivity extends Activity {
    /** Bought on Google Play; the server answers the "wallet." one as a wallet order. */
    private static final String PRODUCT = "diamond_0.99", WALLET_PRODUCT = "wallet.diamond_4.99";
    private final ILogicApi platform = GameSdk.getInstance().getPlatform();
    private LinearLayout menu;
    private TextView status;

    /** Shows the answer of an SDK call in the status line. */
    private final CallBack report = new CallBack() {
        @Override
        public void onSuccess(String result) {
            status.setText("ok " + result);
        }

        @Override
        public void onFailure(int code, String msg) {
            status.setText("failed " + code + " " + msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        menu.addView(status);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(menu);
        setContentView(scroll);
        platform.init(this, report);
        platform.addCallback((code, products) -> {
            StringBuilder prices = new StringBuilder("uid " + UserSession.uid);
            for (GoogleProductInfo product : products) {
                prices.append(", ").append(product.getProductId()).append(' ').append(product.getPrice());
            }
            status.setText(prices);
        });
        platform.login(this, new CallBack() {
            @Override
            public void onSuccess(String uid) {
                showMenu();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void showMenu() {
        status.setText("uid " + UserSession.uid);
        platform.queryGoogleProduct(Arrays.asList(PRODUCT, WALLET_PRODUCT));
        add("Bind account", v -> new AccountBindDialog(this).show());
        add("Switch account", v -> new ChangeAccountDialog(this).show());
        add("Pay", v -> pay(PRODUCT, 99));
        add("Pay in wallet", v -> pay(WALLET_PRODUCT, 499));
        add("Customer service", v -> GameSdk.getInstance().showCS(new RoleParams()));
        add("Notice", v -> new NoticeDialog(this, report).show());
        add("Update", v -> new UpdateDialog(this, report).show());
        add("Rate us", v -> new RatingDialog2(this).show());
        add("Permissions", v -> new ConfirmDialog(this, x -> new PermissionDeniedDialog(this, false, report).show()).show());
        add("Privacy policy", v -> platform.loadPrivacyPolicy(this));
        add("Exit", v -> platform.exitGame(this, new CallBack() {
            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                report.onFailure(code, msg);
            }
        }));
        add("Role code", v -> new RoleCodeDialog(this, "Use this code in the new game.",
                "market://details?id=com.qualatia.heroquest", "CODE-" + UserSession.uid,
                "android.resource://" + getPackageName() + "/" + R.drawable.xj_touxiang2, "Hero Quest", 1).show());
    }

    private void pay(String productId, int money) {
        PayParams params = new PayParams();
        params.setMoney(money);
        params.setProductID(productId);
        params.setServerID("1");
        params.setRoleID("r1");
        params.setRoleName("Hero");
        platform.pay(this, params, report);
    }

    private void add(String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        menu.addView(button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GooglePayManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
