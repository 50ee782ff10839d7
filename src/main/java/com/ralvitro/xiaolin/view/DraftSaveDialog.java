/*
 * Asks whether to keep an unfinished contribution, holding its two texts, bitmap string and image
 * path from construction. A save tap runs saveDraft, which writes those four strings to the
 * ContributeActivity preferences file, then closes the dialog and reports true; the other button
 * closes it and reports false. setCallback must be called before either button is tapped, as both
 * listeners use the callback without a null check.
 */
package com.ralvitro.xiaolin.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.ui.ContributeActivity;

public final class DraftSaveDialog extends Dialog {

	Context context;
	
	/**
	 * These empty defaults are always overwritten by the constructor's arguments.
	 */
	private String cbtText = "";
	private String cbText = "";
	private String bitmap = "";
	private String imagePath = "";
	
	private TextView titleView;
	private TextView messageView;
	private TextView cancelButton;
	private TextView saveButton;
	
	private String titleText;
	private String messageText;
	private String cancelText;
	private String saveText;
	
	DraftCallback callback;
	
	public DraftSaveDialog(Context context, String cbtText, String cbText, String bitmap, String fullPathFileName) {
		super(context,R.style.Dialog_Fullscreen);
		this.context = context;
		this.cbtText = cbtText;
		this.cbText = cbText;
		this.bitmap = bitmap;
		this.imagePath = fullPathFileName;
	}
	
	public final void saveDraft()
	{
		SharedPreferences settings = context.getSharedPreferences(ContributeActivity.prefsName, Context.MODE_APPEND); 
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("inputCbtEditText", cbtText);
		editor.putString("inputCbEditText", cbText);
		editor.putString("inputBitmap", bitmap);
		editor.putString("fullPathFileName", imagePath);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit(); 
	}

	public final void setCallback(DraftCallback callback) {
		this.callback = callback;
	}
	

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// Reuses the shared dialog_common layout, where the cancel and ok views serve as the
		// discard and save buttons with draft-specific text.
		setContentView(R.layout.dialog_common);
		titleView=(TextView)findViewById(R.id.topic);
		messageView=(TextView)findViewById(R.id.content);
		cancelButton=(TextView)findViewById(R.id.cancel);
		saveButton=(TextView)findViewById(R.id.ok);
		titleText=context.getString(R.string.dialog_title_confirm_save_draft);
		messageText=context.getString(R.string.dialog_message_confirm_save_draft);
		cancelText=context.getString(R.string.dialog_button_cancel_no_save);
		saveText=context.getString(R.string.dialog_button_draft_save);
		titleView.setText(titleText);
		messageView.setText(messageText);
		cancelButton.setText(cancelText);
		saveButton.setText(saveText);
		
		cancelButton.setOnClickListener(new DiscardClickListener(this));
		saveButton.setOnClickListener(new SaveDraftClickListener(this));
	}
}
