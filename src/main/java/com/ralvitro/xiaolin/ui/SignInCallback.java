/*
 * Handles the sign-in reply for My_Fragment. A nonzero state updates the static sign-in flags and
 * the icon and may show the reward dialog, while state 0 or a failure clears isSignInPending.
 */
package com.ralvitro.xiaolin.ui;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SignInCallback implements AppConstants.onSignInCompleteLisener {
    final My_Fragment fragment;

    SignInCallback(My_Fragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCompleteJSONObject(JSONObject result) {
      try {
         // state 0 goes to onFailureJSONObject. A missing key throws JSONException, which is only
         // printed, so the flags keep their earlier values.
         if (result.getInt("state") != 0) {
            My_Fragment.isResumed = false;
            int dayNum = result.getInt("dayNum");
            int amount = result.getInt("amount");
            // isTodaySignIn of 1 sets the pending flag to true and shows the already-signed icon;
            // any other value sets it to false and shows the sign-in icon.
            if (result.getInt("isTodaySignIn") == 1) {
               My_Fragment.isSignInPending = true;
               this.fragment.settingsIcon.setImageResource(R.drawable.already_signed_in);
            } else {
               My_Fragment.isSignInPending = false;
               this.fragment.settingsIcon.setImageResource(R.drawable.sign_in);
            }

            // Unless lastSignInSign is "1", the dialog gets dayNum and amount as strings (3 and 20
            // become "3" and "20"). The icon and flag are then forced to signed whatever the
            // branch above chose.
            if (!this.fragment.lastSignInSign.equals("1")) {
               AppUtils.showLoadingDialog(this.fragment.getActivity(), (new StringBuilder(String.valueOf(dayNum))).toString(), (new StringBuilder(String.valueOf(amount))).toString());
               this.fragment.settingsIcon.setImageResource(R.drawable.already_signed_in);
               My_Fragment.isSignInPending = true;
               this.fragment.updateProgress(amount);
            }
         } else {
            onFailureJSONObject();
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void onFailureJSONObject() {
      My_Fragment.isSignInPending = false;
   }
}
