/*
 * Stand-in for the game this SDK serves: the cocos2d-x game that SplashActivity hands over to
 * through the "<package>.main" action. Neither that game nor its engine is part of this project.
 * This activity does the host's part and no more: it starts the SDK (GameSdk's platform, which
 * starts GooglePayManager), opens the SDK's login dialog and, once logged in, offers the SDK entry
 * points a game calls. It is the SDK's example.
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

import com.telmelor.lib.GameSdk;
import com.telmelor.lib.bean.PayParams;
import com.telmelor.lib.bean.RoleParams;
import com.telmelor.lib.billing.GooglePayManager;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.ui.dialog.AccountBindDialog;
import com.telmelor.lib.ui.dialog.ChangeAccountDialog;
import com.telmelor.lib.ui.dialog.ConfirmDialog;
import com.telmelor.lib.ui.dialog.ExitDialog;
import com.telmelor.lib.ui.dialog.NoticeDialog;
import com.telmelor.lib.ui.dialog.PermissionDeniedDialog;
import com.telmelor.lib.ui.dialog.PhoneLoginDialog;
import com.telmelor.lib.ui.dialog.PrivacyPolicyDialog;
import com.telmelor.lib.ui.dialog.RatingDialog2;
import com.telmelor.lib.ui.dialog.RoleCodeDialog;
import com.telmelor.lib.ui.dialog.UpdateDialog;
import com.telmelor.lib.utils.permission.PermissionManager;

public class HostGameActivity extends Activity {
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
        GameSdk.getInstance().getPlatform().init(this, report);
        PhoneLoginDialog login = new PhoneLoginDialog(this);
        login.setOnDismissListener(d -> {
            if (!UserSession.uid.equals("")) {
                showMenu();
            }
        });
        login.show();
    }

    private void showMenu() {
        status.setText("uid " + UserSession.uid);
        add("Bind account", v -> new AccountBindDialog(this).show());
        add("Switch account", v -> new ChangeAccountDialog(this).show());
        add("Pay", v -> {
            PayParams params = new PayParams();
            params.setMoney(99);
            params.setProductID("diamond_100");
            params.setServerID("1");
            params.setRoleID("r1");
            params.setRoleName("Hero");
            GameSdk.getInstance().getPlatform().pay(this, params, report);
        });
        add("Customer service", v -> GameSdk.getInstance().showCS(new RoleParams()));
        add("Notice", v -> new NoticeDialog(this, report).show());
        add("Update", v -> new UpdateDialog(this, report).show());
        add("Rate us", v -> new RatingDialog2(this).show());
        add("Permissions", v -> new ConfirmDialog(this, x -> new PermissionDeniedDialog(this, false, report).show()).show());
        add("Privacy policy", v -> new PrivacyPolicyDialog(this).show());
        add("Exit", v -> new ExitDialog(this, report).show());
        add("Role code", v -> new RoleCodeDialog(this, "Use this code in the new game.", UserSession.uid,
                "CODE-" + UserSession.uid, "", "Hero Quest", 1).show());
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
