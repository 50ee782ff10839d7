/*
 * Shows a two-button outcome dialog whose texts and button actions are picked by the source string
 * given at construction. onCreate fills the shared dialog_common layout from string resources for
 * each source; for the exit-anonymous source it formats the message with count and tints part of
 * it. LeftButtonListener and RightButtonListener read the package-visible activity and source
 * fields to decide whether to relaunch ContributeActivity, set a result or finish. The context
 * must be an Activity, since both constructors cast it.
 */
package com.ralvitro.xiaolin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;

public final class ResultDialog extends Dialog {

	Activity activity;
	String source;
	/**
	 * Only read for the exit-anonymous message; the two-argument constructor leaves it at 0.
	 */
	int count = 0;
	private Context context;
	
	private TextView titleView;
	private TextView countView;
	private TextView leftButton;
	private TextView rightButton;
	
	private String titleText;
	private String countText;
	private String leftText;
	private String rightText;
	
	public ResultDialog(Context context, String source) {
		super(context,R.style.Dialog_Fullscreen);
		this.context = context;
		this.activity = (Activity) context;
		this.source = source;
	}
	
	public ResultDialog(Context context, String source, int count) {
		super(context,R.style.Dialog_Fullscreen);
		this.context = context;
		this.activity = (Activity) context;
		this.source = source;
		this.count = count;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_common);
		titleView=(TextView)findViewById(R.id.topic);
		countView =(TextView)findViewById(R.id.content);
		leftButton=(TextView)findViewById(R.id.cancel);
		rightButton=(TextView)findViewById(R.id.ok);
		
		//初始化信息
		if (source.equals("MyCheckActivity")) {
			titleText=context.getString(R.string.mycheck_upload_failed_title);
			countText=context.getString(R.string.mycheck_upload_failed_message);
			leftText=context.getString(R.string.mycheck_upload_alert_view_draft);
			rightText=context.getString(R.string.mycheck_upload_alert_ok);
		}	
		else if (source.equals(GlobalApplication.uploadSuccessSource)) {
			titleText=context.getString(R.string.mycheck_upload_success_title);
			countText=context.getString(R.string.mycheck_upload_success_message);
			leftText=context.getString(R.string.mycheck_upload_alert_continue);
			rightText=context.getString(R.string.mycheck_upload_alert_ok);
		} 
		else if (source.equals(GlobalApplication.addGroupFailedSource)) {
			titleText=context.getString(R.string.trade_addgroup_failed_title);
			countText=context.getString(R.string.trade_addgroup_failed_message);
			leftText=context.getString(R.string.trade_addgroup_failed_alert_continue);
			rightText=context.getString(R.string.trade_addgroup_failed_alert_ok);
		}
		else if (source.equals(GlobalApplication.appendToGroupFailedSource)) {
			titleText=context.getString(R.string.trade_appendtogroup_failed_title);
			countText=context.getString(R.string.trade_appendtogroup_failed_message);
			leftText=context.getString(R.string.trade_appendtogroup_failed_alert_continue);
			rightText=context.getString(R.string.trade_appendtogroup_failed_alert_ok);
		}	
		else if (GlobalApplication.exitAnonymousSource.equals(source)) {
			// This source reuses the append-to-group title, and the plain countText set here is
			// replaced by the formatted span below.
			titleText=context.getString(R.string.trade_appendtogroup_failed_title);
			countText="1";
			leftText=context.getString(R.string.trade_exit_anonymous_failed_cancel);
			rightText=context.getString(R.string.trade_exit_anonymous_failed_ok);
		}

		titleView.setText(titleText);
		countView.setText(countText);
		leftButton.setText(leftText);
		leftButton.setTextSize(14);
		rightButton.setText(rightText);
		rightButton.setTextSize(14);
		
		if (source.equals(GlobalApplication.exitAnonymousSource)) {
			String myJsString = context.getResources().getString(R.string.trade_exit_anonymous_failed_message, count);
			// The coloured span always starts at index 2, and its end index grows with the number
			// of decimal digits in count: 7 gives 3, 42 gives 4, 150 gives 5. Counts of 1000 or
			// more still end at 5, and negative counts end at 3.
			int myJsStringEnd = count>9?4:3;
			myJsStringEnd = count>99?5:myJsStringEnd;
			SpannableString spanP=new SpannableString(myJsString);
			// SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the end index would take the
			// colour, while text inserted at the start would not.
			spanP.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text)), 2, myJsStringEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			countView.setText(spanP);
			rightButton.setTextColor(context.getResources().getColor(R.color.exit_group));
		}
		
		leftButton.setOnClickListener(new LeftButtonListener(this));
		rightButton.setOnClickListener(new RightButtonListener(this));
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back is routed through the right button, so it closes the dialog the same way a tap does
		// and is consumed; other keys return false without reaching Dialog's default key handling.
		boolean flag = false;
		if (keyCode  ==  KeyEvent.KEYCODE_BACK)
		{
			rightButton.performClick();
			flag = true;
		}
		return flag;
	}

}
