/*
 * Checks a feedback message and an optional contact, then hands valid input to FeedbackSender.
 * onCreate connects the back image, the focus listeners of both text boxes and the submit button
 * to listener objects built with this activity. submit reads the content and contact fields, not
 * the boxes, so those fields must be set before it runs. Pause and resume are reported to
 * StatService.
 */
package com.ralvitro.xiaolin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.util.FeedbackSender;

import java.util.regex.Pattern;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends Activity {
	
	String content;
	String contact;
	String note;
	
	/** 意见反馈内容文本输入框 */
	EditText contentEdit;
	/** 联系方式输入框 */
	EditText contactEdit;
	/** 提交按钮 */
	private Button mSubmitButton;
	/** 意见反馈返回按钮 */
	private ImageView mFeedbackBack;
	/** 意见反馈页面title */
	private TextView mFeedbackTilte;

	public Handler handler = new FeedbackMessageHandler(this);

	/**
	 * Each carriage return or line feed becomes its own tab, so "a\r\nb" becomes "a\t\tb". Null
	 * gives an empty string, not null.
	 */
	public static String replaceNewlines(String paramString) {
		String str = "";
		if (paramString != null)
			str = Pattern.compile("\r|\n").matcher(paramString)
					.replaceAll("\t");
		return str;
	}

	/**
	 * The first rule that fails shows a short toast and nothing is sent. A FeedbackSender is
	 * created only when a case passes.
	 */
	public final void submit() {
		boolean isReadyToSend = false;

		if (content == null || content.equals("")) {
			isReadyToSend = false;
			Toast.makeText(this, "意见内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The limit is exclusive: 139 characters pass and 140 are rejected.
			if (content.length() >= 140) {
				isReadyToSend = false;
				Toast.makeText(this, "意见内容长度不能超过140", Toast.LENGTH_SHORT)
						.show();
			} else if (contact == null || contact.equals("")) {
				Log.i("FeedbackActivity", "没有填写联系方式");
				isReadyToSend = true;
			} else if (Pattern.compile("(?i)[a-z]").matcher(contact).find()) {
				if (!Pattern
						.compile(
								"^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$")
						.matcher(contact).matches()) {
					isReadyToSend = false;
					Toast.makeText(this, "请填写正确的联系方式", Toast.LENGTH_SHORT)
							.show();
				} else {
					Log.i("FeedbackActivity", "填写的联系方式是QQ邮箱");
					isReadyToSend = true;
				}
			} else if (!Pattern.compile("^[1-9]\\d{4,10}$").matcher(contact)
					.matches()) {
				isReadyToSend = false;
				Toast.makeText(this, "请填写正确的联系方式", Toast.LENGTH_SHORT)
						.show();
			} else {
				Log.i("FeedbackActivity", "填写的联系方式是QQ");
				isReadyToSend = true;
			}
		}
		if (isReadyToSend) {
			FeedbackSender feedbackSender = new FeedbackSender(this);
			feedbackSender.setActivity(this);
			feedbackSender.submitFeedback("0", content, contact);
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindowFeature(1);
		setContentView(R.layout.feedback);

		contentEdit = ((EditText) findViewById(R.id.feedback_content));
		contactEdit = ((EditText) findViewById(R.id.feedback_contact));
		mSubmitButton = ((Button) findViewById(R.id.feedback_submit));
		
		//顶部
		mFeedbackBack = (ImageView) findViewById(R.id.img_feedback_back);
		mFeedbackTilte = (TextView) findViewById(R.id.tv_feedback_tilte);
		mFeedbackTilte.setText(getString(R.string.feedback_title));

		this.mFeedbackBack.setOnClickListener(new FeedbackCloseListener(this));
		this.contentEdit
				.setOnFocusChangeListener(new FeedbackContentFocusListener(this));
		this.contactEdit
				.setOnFocusChangeListener(new FeedbackContactFocusListener(this));
		this.mSubmitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
