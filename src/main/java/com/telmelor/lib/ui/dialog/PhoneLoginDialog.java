/*
 * Lets the user log in with a one-time code sent by SMS or email, supplying BaseDialog with its
 * layout, view lookup, click binding and data load. loadData starts in phone mode and fills the
 * country spinner from the JSON returned by CountryCodeUtil. The email and phone buttons switch
 * loginType, hints, error text and spinner visibility and clear both inputs. Sending a code posts
 * to UrlConfig.sendVerifyCode with a SendCodeCallback. Logging in builds requestParams and an
 * extension JSON and passes them to LoginService with a loading dialog. Register and Facebook also
 * go through LoginService.
 */
package com.telmelor.lib.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.net.params.CommonParams;
import com.telmelor.lib.account.login.service.LoginService;
import com.telmelor.lib.bean.DetailInfo;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.utils.CountryCodeUtil;
import com.telmelor.lib.utils.ResUtil;
import com.garberen.game_hy_yw.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone login dialog — SMS/email OTP code authentication.
 * Supports country code selection for phone number input.
 * Also used for email login via type parameter.
 */
public class PhoneLoginDialog extends BaseDialog {

    /**
     * Seconds in a full send-code countdown.
     */
    int countdownSeconds = 60;

    String verifyCodeText;
    int sendCodeEnabledBg;
    private int selectedTabDrawable;
    private int unselectedTabDrawable;
    int sendCodeDisabledBg;
    private int registerButtonId;
    private TextView registerButton;
    private int accountInputId;
    private int codeInputId;
    private int sendCodeId;
    private int loginButtonId;
    private int emailButtonId;
    private int phoneButtonId;
    private EditText accountInput;
    private EditText codeInput;
    private Button loginButton;
    private Button emailButton;
    private Button phoneButton;
    private int countrySpinnerId;
    private Spinner countrySpinner;
    TextView sendCodeView;
    private int loginTabId;
    private TextView loginTab;
    private int facebookButtonId;
    private Button facebookButton;
    private String countriesJson;
    /**
     * Spinner labels of the form Name (code), in JSON order; a spinner position indexes straight
     * into this list.
     */
    List<String> countryLabels;
    private String emailAccountHint;
    private String phoneNumberHint;
    private String emailErrorMessage;
    private String phoneErrorMessage;
    /** Hint shown for the currently active login mode */
    String currentHint = "";
    /** Error message shown when input is empty for current mode */
    private String currentErrorMessage = "";
    private String phoneHint;
    private String emailAccountLabel;
    private String phoneLoginLabel;
    private String emailLoginLabel;
    /** 0 = phone, 1 = email */
    private int loginType = 0;
    /** Dialing code of the selected country */
    String countryCode;
    /**
     * Rebuilt on every login attempt and left in place afterwards.
     */
    Map<String, String> requestParams;

    public PhoneLoginDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    /**
     * Builds countryLabels from countriesJson and picks the starting spinner position. When
     * DetailInfo.COUNTRY_CODE is null or empty, that is the entry whose c_code matches the device
     * locale's country. Otherwise it is the entry whose code without '+' equals COUNTRY_CODE. When
     * several entries match the last one wins, and when none match it stays 0.
     */
    private void initCountryList() {
        int defaultIndex = 0;
        try {
            countryLabels = new ArrayList<>();
            JSONArray countries = new JSONArray(countriesJson);
            String locale = DeviceUtil.getMyLocale(context).getCountry();
            for (int i = 0; i < countries.length(); i++) {
                JSONObject item = countries.getJSONObject(i);
                String code = item.getString("code");
                String name = item.getString("en");
                String cleanCode = code.replace("+", "");
                if (DetailInfo.COUNTRY_CODE == null || DetailInfo.COUNTRY_CODE.equals("")) {
                    if (item.has("c_code") && item.optString("c_code").equals(locale)) {
                        defaultIndex = countryLabels.size();
                    }
                } else if (cleanCode.equals(DetailInfo.COUNTRY_CODE)) {
                    defaultIndex = countryLabels.size();
                }
                // This label format is what the code parsing below and in the selection listener
                // depends on.
                countryLabels.add(name + " (" + code + ")");
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                    ResUtil.layout(context, "sdk_item_for_code_spinner"), countryLabels);
            countrySpinner.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // countryLabels must hold at least one entry here, and countryCode is taken from the first
        // label whatever defaultIndex is; a first label of Name (+93) gives +93.
        String firstLabel = countryLabels.get(0);
        String firstCode = firstLabel.split("\\(")[1].split("\\)")[0];
        countryCode = firstCode;
        countrySpinner.setSelection(defaultIndex);
        countrySpinner.setOnItemSelectedListener(new ItemSelectListener(this));
    }

    /**
     * An empty trimmed account shows the current mode's hint as a toast instead of sending a code.
     */
    private void onSendCodeClicked() {
        String input = accountInput.getText().toString().trim();
        if (input != null && !input.equals("")) {
            sendVerifyCode(loginType, input);
        } else {
            Toast.makeText(context, currentHint, Toast.LENGTH_SHORT).show();
        }
    }

    private void openRegister() {
        LoginService.getInstance().register(context, new RegisterCallback(this));
    }

    /**
     * Synchronized on the dialog; each call makes a new Timer that runs one CountdownTask once,
     * 1000 ms later.
     */
    synchronized final void startCountdown() {
        new Timer().schedule(new CountdownTask(this), 1000L);
    }

    @Override
    public void loadData() {
        // Resets to phone mode so the hint and empty-input error match the visible spinner;
        // countrySpinner must already have been found by initViews before initCountryList runs.
        loginType = 0;
        currentHint = phoneNumberHint;
        currentErrorMessage = phoneErrorMessage;
        countriesJson = CountryCodeUtil.getCountryJson(context);
        initCountryList();
    }

    @Override
    public void bindListeners() {
        bindClick(registerButton);
        bindClick(loginButton);
        bindClick(sendCodeView);
        bindClick(emailButton);
        bindClick(phoneButton);
        bindClick(facebookButton);
    }

    @Override
    public void initViews() {
        setCancelable(false);
        // Strings and drawables are looked up by name through ResUtil, so every name here must
        // exist in the app's resources.
        emailAccountHint = ResUtil.stringValue(context, "sdk_email_account");
        phoneNumberHint = ResUtil.stringValue(context, "sdk_phone_number");
        emailErrorMessage = ResUtil.stringValue(context, "sdk_email_error");
        phoneErrorMessage = ResUtil.stringValue(context, "sdk_phone_error");
        verifyCodeText = ResUtil.stringValue(context, "sdk_verification_code");
        phoneHint = ResUtil.stringValue(context, "sdk_phone_number");
        emailAccountLabel = ResUtil.stringValue(context, "sdk_email_account");
        phoneLoginLabel = ResUtil.stringValue(context, "sdk_phone_login");
        emailLoginLabel = ResUtil.stringValue(context, "sdk_email_login");
        sendCodeDisabledBg = ResUtil.drawable(context, "sdk_btn_bg_3c96ff_full_unable_selector");
        sendCodeEnabledBg = ResUtil.drawable(context, "sdk_btn_bg_3c96ff_full_selector");
        selectedTabDrawable = ResUtil.drawable(context, "sdk_login_select");
        unselectedTabDrawable = ResUtil.drawable(context, "sdk_login_un_select");
        // Ids are kept in fields because onViewClick compares clicked views against them.
        registerButtonId = ResUtil.view(context, "btn_register");
        accountInputId = ResUtil.view(context, "et_account");
        codeInputId = ResUtil.view(context, "et_code");
        sendCodeId = ResUtil.view(context, "tv_code");
        loginButtonId = ResUtil.view(context, "btn_login");
        countrySpinnerId = ResUtil.view(context, "spinner_phone");
        emailButtonId = ResUtil.view(context, "btn_email");
        phoneButtonId = ResUtil.view(context, "btn_phone");
        loginTabId = ResUtil.view(context, "tv_login");
        facebookButtonId = ResUtil.view(context, "btn_facebook");
        registerButton = (TextView) getView(registerButtonId);
        accountInput = (EditText) getView(accountInputId);
        codeInput = (EditText) getView(codeInputId);
        sendCodeView = (TextView) getView(sendCodeId);
        loginButton = (Button) getView(loginButtonId);
        countrySpinner = (Spinner) getView(countrySpinnerId);
        emailButton = (Button) getView(emailButtonId);
        phoneButton = (Button) getView(phoneButtonId);
        loginTab = (TextView) getView(loginTabId);
        facebookButton = (Button) getView(facebookButtonId);
        // Facebook login is hidden only when DetailInfo.FACEBOOK_BIND is 0.
        if (DetailInfo.FACEBOOK_BIND == 0) {
            facebookButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.layout(context, "sdk_login_phone_dialog");
    }

    @Override
    public void onViewClick(View v) {
        // Each id is tested in turn; a login click with an empty account or code shows the current
        // mode's error and returns before anything else runs.
        int id = v.getId();
        if (id == registerButtonId) {
            openRegister();
        }
        if (id == loginButtonId) {
            String account = accountInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            if (account == null || account.equals("") || code == null || code.equals("")) {
                Toast.makeText(context, currentErrorMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            loginWithAccount(account, code);
        }
        if (id == sendCodeId) {
            onSendCodeClicked();
        }
        if (id == emailButtonId) {
            countrySpinner.setVisibility(View.GONE);
            loginTab.setText(emailLoginLabel);
            accountInput.setHint(emailAccountHint);
            // loginType 1 selects the email branches in sendVerifyCode and loginWithAccount.
            loginType = 1;
            currentHint = emailAccountHint;
            currentErrorMessage = emailErrorMessage;
            accountInput.setText("");
            codeInput.setText("");
        }
        if (id == phoneButtonId) {
            countrySpinner.setVisibility(View.VISIBLE);
            loginTab.setText(phoneLoginLabel);
            accountInput.setHint(phoneNumberHint);
            currentHint = phoneNumberHint;
            currentErrorMessage = phoneErrorMessage;
            // Returning to phone mode shows the spinner again, and the countryCode chosen earlier
            // is still in place.
            loginType = 0;
            accountInput.setText("");
            codeInput.setText("");
        }
        if (id == facebookButtonId) {
            LoginService.getInstance().loginFacebook(context, new LoginHost(this), 1);
        }
    }

    /**
     * Posts type 2 with the account as username. Email mode adds drive=email. Phone mode adds
     * drive=mobile and the country code with every '+' removed, so +86 is sent as 86, and
     * countryCode keeps the stripped value.
     */
    private void sendVerifyCode(int drive, String account) {
        Map<String, String> params = CommonParams.build(context);
        params.put("username", account);
        params.put("type", "2");
        if (drive == 1) {
            params.put("drive", "email");
        } else {
            countryCode = countryCode.replace("+", "");
            params.put("code", countryCode);
            params.put("drive", "mobile");
        }
        HttpClient.post(UrlConfig.sendVerifyCode, params, new SendCodeCallback(this));
    }

    /**
     * Sends username and verify as plain params, plus an extension JSON string. Email mode uses
     * type=email with {"email": account}. Phone mode uses type=mobile with code and mobile, where
     * the code is the stripped, trimmed country code.
     */
    private void loginWithAccount(String account, String code) {
        requestParams = CommonParams.build(context);
        requestParams.put("username", account);
        requestParams.put("verify", code);
        JSONObject extension = new JSONObject();
        try {
            if (loginType == 1) {
                requestParams.put("type", "email");
                extension.put("email", account);
            } else {
                requestParams.put("type", "mobile");
                countryCode = countryCode.replace("+", "");
                extension.put("code", countryCode.trim());
                extension.put("mobile", account.trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.put("extension", extension.toString());
        // The loading dialog is created before the request and passed to PhoneLoginCallback
        // together with this dialog.
        LoadingDialog dialog = LoadingDialog.showProgress(context, account);
        LoginService.getInstance().login(context, requestParams, false, new PhoneLoginCallback(this, dialog));
    }

    @Override
    protected int getDialogHeight() {
        return 325;
    }
}
