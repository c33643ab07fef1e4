/*
 * Shows a dialog where the user enters a phone number and verification code and picks a country
 * code from a spinner, then sends a bind request for that number. BaseDialog.onCreate calls
 * initViews, bindListeners and loadData in that order. loadData parses the country list and sets
 * countryCode, which every request method later reads and rewrites without "+". Clicks arrive in
 * onViewClick: the send-code link posts to the verification endpoint, and the login button goes to
 * bindPhone when type is 0 or to requestBindPhone otherwise. Each request hands this dialog to a
 * callback object, and startCountdown schedules a CountdownTimerTask that also receives this dialog.
 */
package com.telmelor.lib.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telmelor.lib.account.login.service.LoginService;
import com.telmelor.lib.bean.DetailInfo;
import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.net.params.CommonParams;
import com.telmelor.lib.ui.weidgets.caneffect.CanWaterWaveLayout;
import com.telmelor.lib.utils.CountryCodeUtil;
import com.telmelor.lib.utils.Logger;
import com.telmelor.lib.utils.ResUtil;
import com.garberen.game_hy_yw.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAccountDialog extends BaseDialog{

    private EditText phoneInput,codeInput;
    private Button loginButton;
    private ImageView backIcon,closeIcon;
    /**
     * View ids are looked up by resource name in initViews, and onViewClick compares them with the
     * clicked view's id.
     */
    private int backIconId,closeIconId,phoneInputId,codeInputId,sendCodeId,loginId;
    private Spinner countrySpinner;
    /**
     * Each entry has the form "name (code)", and loadCountryCodes reads the code back out of the
     * parentheses.
     */
    List<String> countryLabels;
    TextView sendCodeView;
    LoadingDialog loadingDialog;
    /**
     * countryCode is set in loadCountryCodes. Every request method strips "+" and writes the
     * result back, so after the first request the field holds only digits.
     */
    String countryCode,verifyCodeHint;
    private String countryJson,phoneErrorText,phoneHint;
    /**
     * type picks the back-button target and the submit path, and sendVerifyCode sends it as the
     * "type" parameter. It must be set before show, because initViews reads it during onCreate.
     */
    private int type = 0;

    /**
     * countdownSeconds starts at 60. The two background resource ids are resolved in initViews.
     */
    int disabledBgRes,enabledBgRes,countdownSeconds = 60;

    @Override
    protected int getLayoutId() {
        return ResUtil.layout(context,"sdk_phone_account_dialog");
    }

    @Override
    public void onViewClick(View v) {
        // These are separate if blocks, not an else-if chain, so every branch whose id equals the
        // clicked id runs.
        int viewId = v.getId();
        if(viewId == closeIconId)
            cancel();
        // Back reopens the previous dialog: AccountBindDialog for type 0, ChangeAccountDialog
        // otherwise. This dialog is then cancelled.
        if(viewId == backIconId){
            if(type == 0){
                AccountBindDialog accountBindDialog = new AccountBindDialog(context);
                accountBindDialog.show();
            }else{
                new ChangeAccountDialog(context).show();
            }
            cancel();
        }

        if(viewId == sendCodeId){
            String phoneNumber = phoneInput.getText().toString();
            // An empty number shows the phone hint as a toast, and no request is sent.
            if(phoneNumber == null || phoneNumber.equals("")){
                Toast.makeText(context,phoneHint,Toast.LENGTH_SHORT).show();
                return;
            }
            sendVerifyCode();
        }

        if(viewId == loginId){
            String phoneNumber = phoneInput.getText().toString();
            String code = codeInput.getText().toString();
            // Both fields must be non-empty. Whitespace-only input passes this check and reaches
            // the request methods, which trim it.
            if(phoneNumber == null || phoneNumber.equals("") || code == null || code.equals("")){
                Toast.makeText(context,phoneErrorText,Toast.LENGTH_SHORT).show();
            }else{
                // Type 0 submits the bind for the current uid directly. Other types send a bind
                // request without the code and pass the code to the callback.
                if(type == 0)
                    bindPhone(phoneNumber,code);
                else
                    requestBindPhone(phoneNumber,code);
            }
        }
    }

    @Override
    protected int getDialogHeight() {
        // The height is in dp; BaseDialog converts it to pixels.
        return 280;
    }

    @Override
    public void initViews() {
        backIconId = ResUtil.view(context,"iv_back");
        closeIconId = ResUtil.view(context,"iv_close");
        phoneInputId = ResUtil.view(context,"et_phone");
        codeInputId = ResUtil.view(context,"et_code");
        sendCodeId = ResUtil.view(context,"tv_code");
        loginId = ResUtil.view(context,"btn_login");
        int spinnerId = ResUtil.view(context,"spinner");
        disabledBgRes = ResUtil.drawable(context,"sdk_btn_phone_code_bg_unable_selector");
        enabledBgRes = ResUtil.drawable(context,"sdk_btn_phone_code_bg_selector");
        verifyCodeHint = ResUtil.stringValue(context,"sdk_verification_code");
        phoneErrorText = ResUtil.stringValue(context,"sdk_phone_error");
        phoneHint = ResUtil.stringValue(context,"sdk_phone_number");
        backIcon =  getView(backIconId);
        closeIcon = getView(closeIconId);
        phoneInput = getView(phoneInputId);
        codeInput = getView(codeInputId);
        sendCodeView = getView(sendCodeId);
        loginButton = getView(loginId);
        countrySpinner = getView(spinnerId);
        // For type 0 the button text is replaced with the binding string. Other types keep the
        // text from the layout.
        if(type == 0){
            String textBind = ResUtil.stringValue(context,"sdk_binding");
            loginButton.setText(textBind);
        }
        // Applies the CanWaterWaveLayout click effect to the login button.
        CanWaterWaveLayout.Builder.of(loginButton).build();
    }

    @Override
    public void bindListeners() {
        bindClick(closeIcon);
        bindClick(backIcon);
        bindClick(sendCodeView);
        bindClick(loginButton);
    }

    @Override
    public void loadData() {
        countryJson = CountryCodeUtil.getCountryJson(context);
        loadCountryCodes();
    }

    /**
     * BaseDialog.onCreate calls setCancelable(true) when the dialog is first shown, which is after
     * this constructor runs, so that later call decides whether the dialog can be cancelled.
     */
    public PhoneAccountDialog(Context context,int type) {
        super(context);
        setCancelable(false);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unlike the other request methods, this one stores its parameter map in the params field. It
     * sends chkbind=1 with the trimmed number and code, and checkBind passes the number to
     * BindFailureCallback.
     */
    final void loginWithAccount(String phoneNumber,String code){
        params = CommonParams.build(context);
        params.put("type", "mobile");
        params.put("username", phoneNumber.trim());
        params.put("chkbind", "1");
        params.put("verify", code.trim());
        JSONObject extensionJson = new JSONObject();
        // Example: "+86" becomes "86", and the stripped value is written back into the field.
        countryCode = countryCode.replace("+","");
        try {
            extensionJson.put("code", countryCode.trim());
            extensionJson.put("mobile",phoneNumber.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // extension is sent as a JSON string of the form {"code":"86","mobile":"<number>"}.
        params.put("extension", extensionJson.toString());
        LoginService.getInstance().checkBind(context, params, false, new BindFailureCallback(this, phoneNumber));
    }

    /**
     * Only loginWithAccount writes this field; the other request methods use local maps with the
     * same name.
     */
    private Map<String,String> params;

    /**
     * This request carries no username and no verify code, only the number inside extension. The
     * code is passed on to LoginResultCallback.
     */
    private void requestBindPhone(String phoneNumber,String code){
        Map<String,String> params = CommonParams.build(context);
        params.put("type", "mobile");
        params.put("chkbind", "1");
        JSONObject extensionJson = new JSONObject();
        countryCode = countryCode.replace("+","");
        try {
            extensionJson.put("code", countryCode.trim());
            extensionJson.put("mobile",phoneNumber.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("extension", extensionJson.toString());
        // The loading dialog is stored in a field before the request is made, so it can be reached
        // after the call returns.
        loadingDialog = LoadingDialog.showProgress(context,"");
        LoginService.getInstance().bind(context, params, true, new LoginResultCallback(this, phoneNumber, code));
    }

    /**
     * Sends the current UserSession.uid. The verify code is sent untrimmed, while the country code
     * and number inside extension are trimmed.
     */
    final void bindPhone(String phoneNumber,String code){
        Map<String,String> params = CommonParams.build(context);
        params.put("uid", UserSession.uid);
        params.put("type", "mobile");
        params.put("verify",code);
        JSONObject extensionJson = new JSONObject();
        countryCode = countryCode.replace("+","");
        try {
            extensionJson.put("code", countryCode.trim());
            extensionJson.put("mobile",phoneNumber.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("extension", extensionJson.toString());
        loadingDialog = LoadingDialog.showProgress(context,"");
        LoginService.getInstance().bind(context, params, true, new BindSuccessCallback(this, phoneNumber));
    }

    /**
     * The number is sent untrimmed as username, type is sent as its decimal string, and the
     * country code is sent without "+". No loading dialog is shown for this request.
     */
    private void sendVerifyCode(){
        Map<String,String> params = CommonParams.build(context);
        params.put("username", phoneInput.getText().toString());
        params.put("type",""+type);
        params.put("drive", "mobile");
        countryCode = countryCode.replace("+","");
        params.put("code",countryCode);
        Logger.d("==================sendverifycode  ===========");
        HttpClient.post(UrlConfig.sendVerifyCode, params, new VerifyCodeCallback(this));
    }

    /**
     * Each call creates a new Timer with its own thread and schedules one CountdownTimerTask to run
     * after 1000 ms. The method is synchronized on the dialog.
     */
    final synchronized void startCountdown(){
        Timer timer = new Timer();
        timer.schedule(new CountdownTimerTask(this),1000);
    }

    private void loadCountryCodes(){
        // The device locale's country, for example "US", is matched against each entry's optional
        // c_code.
        Locale locale = DeviceUtil.getMyLocale(context);
        String localeCountry = locale.getCountry();
        // Falls back to index 0 when nothing matches. If several entries match, the last one wins,
        // because the loop keeps going.
        int defaultIndex = 0 ;
        try {
            countryLabels = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(countryJson);
            for(int i = 0 ; i < jsonArray.length() ; i++){
                JSONObject current = jsonArray.getJSONObject(i);
                String code = current.getString("code");
                String name = current.getString("en");
                String plainCode = code.replace("+","");
                // Preselect the configured country code, otherwise the device's country
                if(DetailInfo.COUNTRY_CODE != null && !DetailInfo.COUNTRY_CODE.equals("")){
                    // The list size before the add equals the index this entry will get; for
                    // example, a match on the third entry stores 2.
                    if(plainCode.equals(DetailInfo.COUNTRY_CODE))
                        defaultIndex = countryLabels.size();
                }else{
                    if(current.has("c_code")){
                        String c_code = current.optString("c_code");
                        if(c_code.equals(localeCountry))
                            defaultIndex = countryLabels.size();
                    }
                }
                // Example label: "China (+86)".
                countryLabels.add(name+" ("+code+")");
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, ResUtil.layout(context,"sdk_item_for_code_spinner"),countryLabels);
            countrySpinner.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The code comes from the first label, not from the preselected one. For "China (+86)",
        // splitting on "(" gives "+86)" and splitting that on ")" gives "+86".
        countryCode = countryLabels.get(0).split("\\(")[1].split("\\)")[0];
        countrySpinner.setSelection(defaultIndex);
        countrySpinner.setOnItemSelectedListener(new CountrySelectListener(this));
    }

}
