/*
 * Completes the login flow from cn.sharesdk.login.tpl. On a string result it stores the userCodeId
 * captured at construction in the static LoginActivity.userCodeId and asks My_Fragment to refresh
 * its logged-in view. JSON-array results are ignored.
 */
package com.ralvitro.xiaolin.ui;

import cn.sharesdk.login.tpl.AppConstants;
import cn.sharesdk.login.tpl.LoginActivity;

import org.json.JSONArray;

/** Fires after a login completes — records the user's code id and refreshes the UI. */
final class LoginCompleteListener implements AppConstants.onCompleteLisener {
    /** Owning fragment. */
    final My_Fragment fragment;

    /** User code id stored when the login completes. */
    private final String userCodeId;
    LoginCompleteListener(My_Fragment fragment1, String returnString) {
        fragment = fragment1;
        userCodeId = returnString;
    }
    @Override
    public final void onComplete(String arg0) {
        // The onComplete argument is not used; the value given to the constructor is what gets
        // stored.
        LoginActivity.userCodeId = userCodeId;
        this.fragment.refreshLoggedIn();

    }
    @Override
    public final void onCompleteJSONArray(JSONArray arg0) {
    }

}
