/*
 * When the comment box gains focus, clears its hint and icons, switches to the focused background
 * and toggles the soft keyboard.
 */
package com.ralvitro.xiaolin.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvitro.xiaolin.R;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final ContentActivity activity;

    SearchFocusListener(ContentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      // Losing focus changes nothing, so the cleared hint and new background stay. The keyboard
      // call toggles its state rather than forcing it open.
      if (hasFocus) {
         this.activity.commentEditText.setHint("");
         // Passing null for all four sides removes every compound drawable.
         this.activity.commentEditText.setCompoundDrawables(null, null, null, null);
         this.activity.commentEditText.setBackgroundResource(R.drawable.joke_comment_clickarea);
         ((InputMethodManager)this.activity.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      }

   }
}
