/*
 * A dialog in the selectPhotoDialog style that shows one message given at construction, with a
 * confirm button wired to a DismissClickListener for this dialog.
 */
package com.ralvitro.xiaolin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ralvitro.xiaolin.R;

public final class MessageDialog extends Dialog {

	// 提示文本
	private TextView messageView;
	// 确定按钮
	private Button confirmButton;
	// 提示文字
	private String message;

	public MessageDialog(Context context, String message) {
		super(context, R.style.selectPhotoDialog);
		this.message = message;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// Views exist only after setContentView, so the message is written here, when the dialog
		// is first created, not in the constructor.
		setContentView(R.layout.message_dialog_layout);
		messageView = (TextView) findViewById(R.id.messageText);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		messageView.setText(message);
		confirmButton.setOnClickListener(new DismissClickListener(this));
	}

}
