/*
 * Presents a dialog that binds a phone number or an email address to the current user with a
 * verification code. initViews resolves views, strings and drawables by resource name. loadData
 * then fills the country-code spinner. onViewClick drives the rest: the tab buttons switch mode
 * between phone (0) and email (1) and swap the hints and error texts, the send-code view calls
 * requestVerifyCode, and the login button calls submitBind. Replies go to PhoneCodeCallBack and
 * PhoneVerifyCallBack, which receive this dialog, so countryCode, mode and loadingDialog are state
 * shared with those requests.
 */
package com.telmelor.lib.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.net.params.CommonParams;
import com.telmelor.lib.account.login.service.LoginService;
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

public class RegisterSuccessDialog extends BaseDialog {
	private int closeId;
	private ImageView closeView;
	private int titleId;
	private TextView titleView;
	private int countrySpinnerId;
	private Spinner countrySpinner;
	private int accountInputId;
	private EditText accountInput;
	private int codeInputId;
	private EditText codeInput;
	private int sendCodeId;
	TextView sendCodeView;
	private int loginBtnId;
	private int phoneTabId;
	private int emailTabId;
	private Button loginButton;
	private Button phoneTabButton;
	private Button emailTabButton;

	private String phoneHint;
	private String emailHint;
	String codeHint;

	private String phoneError;
	private String emailError;

	private String phoneLabel;
	private String emailLabel;

	private String bindPhoneTitle;
	private String bindEmailTitle;
	private int selectedTabBg;
	private int unselectedTabBg;
	/**
	 * These drawables, along with sendCodeView, codeHint, countryCode, countdownSeconds and
	 * loadingDialog, are package-private. Other classes in this package, including the callbacks
	 * and countdown task this dialog passes itself to, can therefore read and change them.
	 */
	int unableBtnBg;
	int enabledBtnBg;

	/**
	 * 0 means phone and 1 means email. It picks the request fields in requestVerifyCode and
	 * submitBind and, through the two messages below, the texts the empty checks show.
	 */
	private int mode = 0;
	/**
	 * accountEmptyMsg is toasted when send-code is pressed with an empty account. loginEmptyMsg is
	 * toasted when either field is empty on login. The tab handlers swap both, and loadData sets
	 * both to the phone texts.
	 */
	String accountEmptyMsg = "";
	private String loginEmptyMsg = "";
	private String countryJson;
	List<String> countryLabels;
	String countryCode;
	/**
	 * Starting value of the resend countdown in seconds. startCountdown schedules a single step
	 * that PhoneCountdownTask receives.
	 */
	int countdownSeconds = 60;
	LoadingDialog loadingDialog;

	public RegisterSuccessDialog(Context context) {
		super(context);
	}

	/**
	 * 请求手机或邮箱验证码
	 */
	private void requestVerifyCode(int type,String account){
		// "type" is always "0" here, and "drive" selects email or mobile. For phone, the plus is
		// stripped and written back into countryCode, so "+86" becomes "86"; later calls find it
		// already stripped, and replacing again changes nothing. countryCode must already be set
		// by loadCountries.
		Map<String, String> map = CommonParams.build(context);
		map.put("username", account);
		map.put("type", "0");
		if(type==1){//邮箱
			map.put("drive", "email");
		}else{
			countryCode = countryCode.replace("+", "");
			map.put("code", countryCode);
			map.put("drive", "mobile");
		}
		HttpClient.request(UrlConfig.sendVerifyCode,map, new PhoneCodeCallBack(this));
	}

	/**
	 * 绑定
	 */
	private void submitBind(String account, String verifyCode){
		// Sends the session uid and the code, plus an extension JSON holding either {"email":
		// account} or {"code": country code without the plus, "mobile": account}, depending on
		// mode. The loading dialog is kept in the field so the callback can close it.
		Map<String, String> map = CommonParams.build(context);
		map.put("uid", UserSession.uid);
		map.put("verify", verifyCode);
		JSONObject jsonObject = new JSONObject();
		try {
			if(mode==1){
				map.put("type", "email");
				jsonObject.put("email", account);
				map.put("extension", jsonObject.toString());
			}else{
				map.put("type", "mobile");
				countryCode = countryCode.replace("+", "");
				jsonObject.put("code", countryCode);
				jsonObject.put("mobile", account);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("extension", jsonObject.toString());
		loadingDialog = LoadingDialog.showProgress(context, "");
		LoginService.getInstance().bind(context,map, true, new PhoneVerifyCallBack(this,account));
	}

	@Override
	public void loadData() {
		// loadData reads phoneHint, phoneError and countrySpinner, all set in initViews, so
		// initViews must have run first.
		mode = 0;
		accountEmptyMsg = phoneHint;
		loginEmptyMsg = phoneError;
		//国家码
		countryJson = CountryCodeUtil.getCountryJson(context);
		loadCountries();
	}

	private void loadCountries(){
		// Each JSON entry needs "code" and "en" and is labelled "en (code)". select is read before
		// the add, so it equals the index the matching entry receives. The entry whose c_code
		// equals the device locale's country is preselected; the last match wins, and with no
		// match index 0 stays selected.
		String locCountry = DeviceUtil.getMyLocale(context).getCountry();
		int select = 0;
		try {
			countryLabels = new ArrayList<>();
			JSONArray array = new JSONArray(countryJson);
			for (int i=0;i<array.length();i++){
				JSONObject jsonObject = array.getJSONObject(i);
				String code = jsonObject.getString("code");
				String content = jsonObject.getString("en");
				if(jsonObject.has("c_code")&&jsonObject.optString("c_code").equals(locCountry)) {
					select = countryLabels.size();
				}
				countryLabels.add(content+" ("+code+")");
			}
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, ResUtil.layout(context, "sdk_item_for_code_spinner"), countryLabels);
			countrySpinner.setAdapter(arrayAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// countryCode is cut out of the first label. For example, "China (+86)" split on "(" gives
		// "+86)", and split on ")" gives "+86". At least one entry is required: an empty array, or
		// a JSON error that leaves the list empty, makes get(0) throw.
		countryCode = countryLabels.get(0).split("\\(")[1].split("\\)")[0];
		countrySpinner.setSelection(select);
		countrySpinner.setOnItemSelectedListener(new CountryItemSelectedListener(this));
	}

	/**
	 * Runs one PhoneCountdownTask once, 1000 ms later, on a new Timer; nothing here repeats it.
	 */
	synchronized void startCountdown() {
		Timer timer = new Timer();
		PhoneCountdownTask task = new PhoneCountdownTask(this);
		timer.schedule(task, 1000);
	}

	@Override
	public void bindListeners() {
		bindClick(closeView);
		bindClick(sendCodeView);
		bindClick(loginButton);
		bindClick(phoneTabButton);
		bindClick(emailTabButton);
	}

	@Override
	public void initViews() {
		// Back presses and outside taps do not dismiss the dialog; the close view calls cancel().
		setCancelable(false);
		emailHint = ResUtil.stringValue(context, "sdk_email_account");
		phoneHint = ResUtil.stringValue(context, "sdk_phone_number");
		emailError = ResUtil.stringValue(context, "sdk_email_error");
		phoneError = ResUtil.stringValue(context, "sdk_phone_error");
		codeHint = ResUtil.stringValue(context, "sdk_verification_code");

		phoneLabel = ResUtil.stringValue(context, "sdk_phone_number");
		emailLabel = ResUtil.stringValue(context, "sdk_email_account");
		bindPhoneTitle = ResUtil.stringValue(context, "sdk_bindphone");
		bindEmailTitle = ResUtil.stringValue(context, "sdk_bindemail");

		unableBtnBg = ResUtil.drawable(context, "sdk_btn_bg_3c96ff_full_unable_selector");
		enabledBtnBg = ResUtil.drawable(context, "sdk_btn_bg_3c96ff_full_selector");
		selectedTabBg = ResUtil.drawable(context, "sdk_login_select");
		unselectedTabBg = ResUtil.drawable(context, "sdk_login_un_select");
		closeId = ResUtil.view(context, "iv_close");
		titleId = ResUtil.view(context, "tv_login");
		countrySpinnerId = ResUtil.view(context, "spinner_phone");
		accountInputId = ResUtil.view(context, "et_account");
		codeInputId = ResUtil.view(context, "et_code");
		sendCodeId = ResUtil.view(context, "tv_code");
		loginBtnId = ResUtil.view(context, "btn_login");
		phoneTabId = ResUtil.view(context, "btn_phone");
		emailTabId = ResUtil.view(context, "btn_email");

		closeView = (ImageView) getView(closeId);
		titleView = (TextView) getView(titleId);
		countrySpinner = (Spinner) getView(countrySpinnerId);
		accountInput = (EditText) getView(accountInputId);
		codeInput = (EditText) getView(codeInputId);
		sendCodeView = (TextView) getView(sendCodeId);
		loginButton = (Button) getView(loginBtnId);
		phoneTabButton = (Button) getView(phoneTabId);
		emailTabButton = (Button) getView(emailTabId);
	}

	@Override
	protected int getLayoutId() {
		return ResUtil.layout(context, "sdk_bind_phone_email_dialog");
	}

	@Override
	public void onViewClick(View v) {
		// Switching tabs clears both inputs, so text typed in one mode is never submitted in the
		// other.
		int id = v.getId();
		if (id == closeId) {
			cancel();
		}
		if (id == emailTabId) {
			countrySpinner.setVisibility(View.GONE);
			emailTabButton.setBackgroundResource(selectedTabBg);
			phoneTabButton.setBackgroundResource(unselectedTabBg);
			titleView.setText(bindEmailTitle);
			accountInput.setHint(emailHint);
			mode = 1;
			accountEmptyMsg = emailHint;
			loginEmptyMsg = emailError;
			accountInput.setText("");
			codeInput.setText("");
		}
		if (id == phoneTabId) {
			// The phone tab shows the country spinner again and restores the phone texts before
			// setting mode back to 0.
			countrySpinner.setVisibility(View.VISIBLE);
			emailTabButton.setBackgroundResource(unselectedTabBg);
			phoneTabButton.setBackgroundResource(selectedTabBg);
			titleView.setText(bindPhoneTitle);
			accountInput.setHint(phoneHint);
			accountInput.setText("");
			codeInput.setText("");
			accountEmptyMsg = phoneHint;
			loginEmptyMsg = phoneError;
			mode = 0;
		}
		if (id == loginBtnId) {
			// Inputs are trimmed, so whitespace-only entries count as empty and show
			// loginEmptyMsg.
			String account = accountInput.getText().toString().trim();
			String verifyCode = codeInput.getText().toString().trim();
			if (account == null || account.equals("")
					|| verifyCode == null || verifyCode.equals("")) {
				Toast.makeText(context, loginEmptyMsg, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			submitBind(account, verifyCode);
		}
		if (id == sendCodeId) {
			// Only emptiness is checked before the code request; the account format is left to the
			// server.
			String username = accountInput.getText().toString().trim();
			if (username == null || username.equals("")) {
				Toast.makeText(context, accountEmptyMsg, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			requestVerifyCode(mode,username);
		}
	}

	@Override
	protected int getDialogHeight() {
		return 320;
	}

}
