/*
 * Dialog that binds an email to the user, either directly or after a bind-status check, as chosen
 * by bindType. With bindType 0 the button shows sdk_binding and login goes straight to bindEmail.
 * Any other value goes through queryBindStatus, whose CheckBindCallBack may ask for confirmation
 * and then calls bindEmail or checkEmailBound. The send-code view requests a code, and
 * EmailCodeResponseHandler, EmailCountdownTask and CountdownTick run the 60-second resend
 * countdown through sendCodeView, countdownSeconds and the two backgrounds. loadingDialog is
 * opened here and closed by whichever callback ends the flow.
 */
package com.telmelor.lib.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmelor.lib.config.UrlConfig;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.net.HttpClient;
import com.telmelor.lib.net.params.CommonParams;
import com.telmelor.lib.account.login.service.LoginService;
import com.telmelor.lib.ui.weidgets.caneffect.CanWaterWaveLayout;
import com.telmelor.lib.utils.ResUtil;

import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定邮箱
 */
public class EmailBindDialog extends BaseDialog {
	private int backId;
	private int closeId;
	private ImageView backView;
	private ImageView closeView;
	private int emailInputId;
	private EditText emailInput;
	private int codeInputId;
	private EditText codeInput;
	private int sendCodeId;
	TextView sendCodeView;
	private int loginId;
	private Button loginButton;
	String codeHint;
	private String emailHint;
	private String emailError;
	int sendCodeDisabledBg;
	int sendCodeEnabledBg;
	/**
	 * 0 means direct bind. It is also sent as the "type" of the code request and picks the dialog
	 * the back button returns to.
	 */
	private int bindType = 0;
	int countdownSeconds = 60;
	LoadingDialog loadingDialog;
	/**
	 * Holds the parameters of the last checkEmailBound call; each call replaces them.
	 */
	private Map<String, String> requestParams;

	public EmailBindDialog(Context context,int type) {
		super(context);
		setCancelable(false);
		bindType = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 查询绑定
	 */
	final void checkEmailBound(String email,String verifyCode) {
		// Unlike bindEmail, this calls LoginService.login with chkbind=1, the email as username,
		// and the code. It opens no spinner itself. When reached directly from CheckBindCallBack,
		// the spinner from queryBindStatus is still showing and EmailBoundCallBack closes it;
		// after a confirmation, that spinner has already been closed.
		requestParams = CommonParams.build(context);
		requestParams.put("type", "email");
		requestParams.put("username",email);
		requestParams.put("chkbind", "1");
		requestParams.put("verify",verifyCode);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestParams.put("extension", jsonObject.toString());
		LoginService.getInstance().login(context, requestParams,false,new EmailBoundCallBack(this,email));
	}

	/**
	 * 发送邮箱验证码
	 */
	private void sendEmailCode() {
		// The email is sent exactly as typed, untrimmed. The response handler starts the countdown
		// only on code 200.
		Map<String, String> params = CommonParams.build(context);
		params.put("username", emailInput.getText().toString());

		params.put("type", bindType + "");
		params.put("drive", "email");
		HttpClient.request(UrlConfig.sendVerifyCode, params,
				new EmailCodeResponseHandler(this));
	}

	/**
	 * One-shot timer. Each CountdownTick schedules the next step, so a full countdown creates one
	 * Timer per second.
	 */
	synchronized void startCountdown() {
		Timer timer = new Timer();
		EmailCountdownTask task = new EmailCountdownTask(this);
		timer.schedule(task, 1000);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void bindListeners() {
		bindClick(closeView);
		bindClick(backView);
		bindClick(sendCodeView);
		bindClick(loginButton);
	}

	@Override
	public void initViews() {
		backId = ResUtil.view(context, "iv_back");
		closeId = ResUtil.view(context, "iv_close");
		emailInputId = ResUtil.view(context, "et_email");
		codeInputId = ResUtil.view(context, "et_code");
		sendCodeId = ResUtil.view(context, "tv_code");
		loginId = ResUtil.view(context, "btn_login");
		codeHint = ResUtil.stringValue(context, "sdk_verification_code");
		emailHint = ResUtil.stringValue(context, "sdk_email_account");
		emailError = ResUtil.stringValue(context, "sdk_email_error");
		sendCodeDisabledBg = ResUtil.drawable(context, "sdk_btn_email_code_bg_unable_selector");
		sendCodeEnabledBg = ResUtil.drawable(context, "sdk_btn_email_code_bg_full_selector");

		backView = (ImageView) getView(backId);
		closeView = (ImageView) getView(closeId);
		emailInput = (EditText) getView(emailInputId);
		codeInput = (EditText) getView(codeInputId);
		sendCodeView = (TextView) getView(sendCodeId);
		loginButton = (Button) getView(loginId);
		// Any type other than 0 keeps the button text from the layout.
		if (bindType == 0) {
			String binding = ResUtil.stringValue(context, "sdk_binding");
			loginButton.setText(binding);
		}
		CanWaterWaveLayout.Builder.of(loginButton).build();
	}

	/**
	 * Arguments come as (verifyCode, email), the reverse order of bindEmail and checkEmailBound.
	 * The spinner shows the email as its message and stays up until CheckBindCallBack, or the
	 * login it starts, closes it.
	 */
	private void queryBindStatus(String verifyCode,String email) {
		Map<String, String> map = CommonParams.build(context);
		map.put("type", "email");
		map.put("chkbind", "1");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("extension", jsonObject.toString());
		loadingDialog = LoadingDialog.showProgress(context, email);
		LoginService.getInstance().checkBind(context, map,true,new CheckBindCallBack(this,email,verifyCode));
	}

	@Override
	protected int getLayoutId() {
		return ResUtil.layout(context, "sdk_meail_account_dialog");
	}

	@Override
	public void onViewClick(View v) {
		int id = v.getId();
		if (id == closeId) {
			cancel();
		}
		if (id == backId) {
			// Back opens AccountBindDialog in bind mode and ChangeAccountDialog otherwise, then
			// closes this dialog.
			if(bindType==0){
				new AccountBindDialog(context).show();
			}else{
				new ChangeAccountDialog(context).show();
			}
			cancel();
		}
		if (id == sendCodeId) {
			// Input is not trimmed, so only a truly empty field is rejected and spaces pass the
			// check.
			String email = emailInput.getText().toString();
			if (email == null || email.equals("")) {
				Toast.makeText(context, emailHint, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			sendEmailCode();
		}
		if (id == loginId) {
			String email = emailInput.getText().toString();
			String verifyCode = codeInput.getText().toString();
			if (email == null || email.equals("")
					|| verifyCode == null || verifyCode.equals("")) {
				Toast.makeText(context, emailError, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if(bindType==0){
				bindEmail(email,verifyCode);
			}else{
				queryBindStatus(verifyCode,email);
			}
		}
	}

	/**
	 * 绑定
	 */
	final void bindEmail(String email, String verifyCode){
		// Sends the session uid, the code and an extension JSON {"email": email}. Both the direct
		// bind and ConfirmBindListener arrive here, and EmailBindCallBack closes the spinner and,
		// on success, stores the email in the session.
		Map<String, String> map = CommonParams.build(context);
		map.put("uid", UserSession.uid);
		map.put("type", "email");
		map.put("verify", verifyCode);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("extension", jsonObject.toString());
		loadingDialog = LoadingDialog.showProgress(context, "");
		LoginService.getInstance().bind(context, map,true,new EmailBindCallBack(this,email));
	}

	@Override
	protected int getDialogHeight() {
		return 280;
	}

}
