/*
 * Shows an update prompt whose text, target URL and mode come from the static fields of
 * DetailInfo. The message is rendered as HTML. The confirm button opens DetailInfo.UPDATE_URL
 * through an ACTION_VIEW intent, and results go to the CallBack given to the constructor. When
 * UPDATE_CODE is 1, the cancel button is made visible and both buttons close the dialog with
 * onSuccess or onFailure(-1). Otherwise confirm opens the URL and the dialog stays.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telmelor.lib.bean.DetailInfo;
import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.utils.ResUtil;
import com.garberen.game_hy_yw.utils.DeviceUtil;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private CallBack callback;
	
	/**
	 * Only this constructor sets callback; a dialog built with the theme constructor alone has a
	 * null callback when onClick runs.
	 */
	public UpdateDialog(Context context, CallBack callBack) {
		this(context, ResUtil.style(context, "HkDialogStyle.Progress"));
		this.context = context;
		this.callback = callBack;
	}

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Button ids are looked up by resource name on every click and compared with the clicked
		// view's id.
		if (viewId == ResUtil.view(context, "btn_yes")) {
			openUpdateUrl();
			if (DetailInfo.UPDATE_CODE == 1) {
				callback.onSuccess("");
				cancel();
			}
		} else if (viewId == ResUtil.view(context, "btn_cancel")) {
			callback.onFailure(-1, "");
			cancel();
		}
	}

	private void openUpdateUrl() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// NEW_TASK lets startActivity work even when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(DetailInfo.UPDATE_URL));
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(
				ResUtil.layout(context, "cqhy_updata_dialog"), null);
		// Width is fixed at 350 dp converted to pixels; height wraps the content.
		this.setContentView(layout, new ViewGroup.LayoutParams(DeviceUtil.getPixelsFromDp(context,350),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Button btnYes = (Button) layout.findViewById(ResUtil.view(context, "btn_yes"));
		Button btnCancel = (Button) layout.findViewById(ResUtil.view(context, "btn_cancel"));
		TextView tvMsg = (TextView) layout.findViewById(ResUtil.view(context, "tv_msg"));
		// From API 24 (N), fromHtml takes a mode flag; older releases only offer the one-argument
		// form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			tvMsg.setText(Html.fromHtml(DetailInfo.UPDATE_MSG, Html.FROM_HTML_MODE_LEGACY));
		} else {
			tvMsg.setText(Html.fromHtml(DetailInfo.UPDATE_MSG));
		}
		if (DetailInfo.UPDATE_CODE == 1) {
			btnCancel.setVisibility(View.VISIBLE);
		}
		btnCancel.setOnClickListener(this);
		btnYes.setOnClickListener(this);
	}
}
