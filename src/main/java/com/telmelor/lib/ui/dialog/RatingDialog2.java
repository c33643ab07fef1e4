/*
 * Shows a non-cancelable 300 by 250 dp rating prompt and records through RateRecord that it was
 * shown. onCreate sets the inflated layout as content before calling initViews, because initViews
 * finds views with findViewById, which needs the content in place. The ok button opens
 * RatingDialog; the cancel button and the close icon only dismiss this prompt.
 */
package com.telmelor.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmelor.lib.ui.titratingbar.TitRatingBar;
import com.telmelor.lib.utils.ResUtil;
import com.garberen.game_hy_yw.utils.DeviceUtil;
import com.telmelor.lib.utils.rate.RateRecord;

public class RatingDialog2 extends Dialog implements View.OnClickListener{
	private Context context;
	private LinearLayout bgLayout;
	private TitRatingBar ratingBar;
	private TextView titleView;
	private TextView descriptionView;
	private Button cancelButton;
	private Button okButton;
	private int okId;
	private int cancelId;
	private int closeId;
	private String rateText;


	/**
	 * Package-private theme constructor. The public one applies the HkDialogStyle.Progress style,
	 * resolved by name.
	 */
	RatingDialog2(Context context, int theme) {
		super(context,theme);
		this.context = context;
	}

	public RatingDialog2(Context context) {
		this(context, ResUtil.style(context, "HkDialogStyle.Progress"));
		this.context = context;
	}

	/**
	 * Resolves ids and the cqhy_rate_our_app text by resource name. Only the close icon and the ok
	 * and cancel buttons get click listeners.
	 */
	private void initViews() {
		okId = ResUtil.view(context, "btn_ok");
		cancelId = ResUtil.view(context, "btn_cancel");
		closeId = ResUtil.view(context,"iv_close");
		rateText = context.getResources().getString(ResUtil.string(context,"cqhy_rate_our_app"));
		ratingBar = (TitRatingBar) findViewById(ResUtil.view(context, "tit_ratingbar"));
		okButton = (Button) findViewById(okId);
		cancelButton = (Button) findViewById(cancelId);
		bgLayout = (LinearLayout) findViewById(ResUtil.view(context, "ll_bg"));
		titleView = (TextView) findViewById(ResUtil.view(context, "tv_title"));
		descriptionView = (TextView) findViewById(ResUtil.view(context, "tv_des"));
		ImageView imageView = (ImageView) findViewById(closeId);
		imageView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		// Every click reaches cancel(), so ok opens the next dialog and still closes this one.
		if(view.getId()==okId){
			new RatingDialog(context).show();
		}
		cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		window.setAttributes(attributes);
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				ResUtil.layout(context, "cqhy_evaluation_dialog"), null);
		this.setContentView(view, new ViewGroup.LayoutParams(
				DeviceUtil.getPixelsFromDp(context, 300),
				DeviceUtil.getPixelsFromDp(context, 250)));
		initViews();
		// Marked as shown each time onCreate runs, regardless of which button is pressed later.
		RateRecord.setShown(context,true);
	}
}
