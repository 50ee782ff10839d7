/*
 * Robolectric tests for the My tab in MainActivity and the screens it opens. They cover the
 * logged-out prompt, login through each of the three login rows, silent login on a restart,
 * quitting, login refused by the server, daily sign-in, account binding in UserManageActivity, and
 * the help rows. Helpers such as main, openMyTab, logIn, text, follow, userId, find and backToMain
 * come from UserAreaTestBase. Login state is held in the statics GlobalApplication.userInfo and
 * My_Fragment.isResumed and in the login code saved through User_Util, and tests reset these to
 * act out a new start.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.login.tpl.LoginActivity;
import cn.sharesdk.login.tpl.UserManageActivity;
import cn.sharesdk.login.tpl.User_Util;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiUrls;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The My tab: logged out, sign-in with each platform, daily sign-in, accounts, help rows. */
public class MyTabTest extends UserAreaTestBase {

    @Test
    public void loggedOutShowsPrompt() {
        openMyTab();
        // While logged out, the tab shows the prompt and tip and hides the user info; a protected
        // row such as jokeListLayout sends the user to LoginActivity instead.
        assertEquals("点击登录", text(R.id.loginPromptText).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.tipText).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.userInfoLayout).getVisibility());
        main.findViewById(R.id.jokeListLayout).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInWithEachPlatformAndSilentlyAgain() {
        // Rows and codes pair by index: a login through a row must record that code as the
        // server's userCodeId and as the saved login.
        int[] rows = {R.id.login_register_layout, R.id.login_forgetpass_layout, R.id.login_login_layout};
        String[] codes = {"0", "1", "2"};
        for (int i = 0; i < rows.length; i++) {
            // The saved login "-1", a null user and a cleared resumed flag stop the previous
            // platform's session from logging in silently before the next row is tried.
            User_Util.saveLogin(RuntimeEnvironment.getApplication(), "-1");
            GlobalApplication.userInfo = null;
            My_Fragment.isResumed = false;
            logIn(rows[i]);
            Map<String, String> user = server.user(userId());
            assertEquals(codes[i], user.get("userCodeId"));
            assertEquals(user.get("userName"), text(R.id.countText).getText().toString());
            assertEquals(user.get("score"), text(R.id.scoreText).getText().toString());
            // A new user starts at the level "初入笑林" with progress "0/10".
            assertEquals("初入笑林", text(R.id.hintText).getText().toString());
            assertEquals("0/10", text(R.id.progressText).getText().toString());
            final ImageView avatar = (ImageView) main.findViewById(R.id.avatarImage);
            // The avatar loads asynchronously; the wait ends once the drawable is no longer the
            // anonymous resource.
            waitUntil(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.ic_avatar_anonymous);
            assertEquals(View.GONE, text(R.id.loginPromptText).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.userInfoLayout).getVisibility());
            assertEquals(codes[i], User_Util.getLogin(main));
        }
        // the next start logs in by itself, as the same user
        String last = userId();
        GlobalApplication.userInfo = null;
        My_Fragment.isResumed = false;
        openMyTab();
        // Both the user and the displayed name must be present; the same id then shows the silent
        // login reused the earlier account.
        waitUntil(() -> GlobalApplication.userInfo != null && text(R.id.countText).getText().length() > 0);
        assertEquals(last, userId());
    }

    @Test
    public void quitAfterAnEarlierSinaSessionLogsQqOut() {
        // The login row is quit first and "-1" is saved, so the register-row session that follows
        // is the one whose quit must invalidate the QQ session.
        logIn(R.id.login_login_layout);
        LoginActivity.quit(main);
        User_Util.saveLogin(main, "-1");
        logIn(R.id.login_register_layout);
        LoginActivity.quit(main);
        assertFalse(LoginActivity.mTencent.isSessionValid());
    }

    @Test
    public void loginRefusedByServer() {
        // a saved Sina account the server does not take (no id): reply state "0"
        RuntimeEnvironment.getApplication().getSharedPreferences("userSave2", 0).edit()
                .putString("user_name", "someone").putString("user_id", "").commit();
        // The saved Sina account has an empty user_id, so the server refuses it. The login screen
        // must stay open with a failure toast and no user set.
        openMyTab();
        main.findViewById(R.id.loginPromptText).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.login_login_layout).performClick();
        waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(GlobalApplication.userInfo);
    }

    @Test
    public void dailySignIn() {
        // A new user starts at score 0. The sign-in through settingsIcon must update the score
        // from the server, count one sign-in, and show the same points in the dialog's
        // loading_message.
        logIn(R.id.login_login_layout);
        final TextView score = text(R.id.scoreText);
        assertEquals("0", score.getText().toString());
        main.findViewById(R.id.settingsIcon).performClick();
        waitUntil(() -> !"0".equals(score.getText().toString()));
        String points = score.getText().toString();
        assertEquals(points, server.user(userId()).get("score"));
        assertEquals("1", server.user(userId()).get("signIns"));
        TextView dialogPoints = (TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.loading_message);
        assertEquals(points, dialogPoints.getText().toString());
        // a second tap the same day awards nothing
        main.findViewById(R.id.settingsIcon).performClick();
        // After a second tap on the same day, the shown score, the server score and the sign-in
        // count all stay the same.
        idle();
        assertEquals(points, score.getText().toString());
        assertEquals("1", server.user(userId()).get("signIns"));
        assertEquals(points, server.user(userId()).get("score"));
    }

    @Test
    public void signInFailureLeavesButtonWorking() {
        logIn(R.id.login_login_layout);
        String host = ApiUrls.host;
        // Nothing answers on port 9, so sign-in fails. Waiting for isSignInPending to clear checks
        // that the failure path resets the flag; otherwise the retry after the host is restored
        // would never reach the server.
        ApiUrls.host = "http://127.0.0.1:9";
        main.findViewById(R.id.settingsIcon).performClick();
        waitUntil(() -> !My_Fragment.isSignInPending);
        assertEquals("0", server.user(userId()).get("signIns"));
        ApiUrls.host = host;
        main.findViewById(R.id.settingsIcon).performClick();
        waitUntil(() -> "1".equals(server.user(userId()).get("signIns")));
    }

    @Test
    public void accountManagement() {
        logIn(R.id.login_login_layout);
        main.findViewById(R.id.avatarImage).performClick();
        final UserManageActivity manage = follow(main, UserManageActivity.class);
        // After logging in through the login row, only the Sina box is checked.
        final CheckBox qq = (CheckBox) manage.findViewById(R.id.user_QQ);
        CheckBox sina = (CheckBox) manage.findViewById(R.id.user_sina);
        assertTrue(sina.isChecked());
        assertFalse(qq.isChecked());
        assertFalse(((CheckBox) manage.findViewById(R.id.user_tencentWeibo)).isChecked());
        // bind QQ, then unbind it: asked first
        qq.performClick();
        // Binding QQ is complete once the box is checked and the stored icon URL is no longer
        // "-1"; the stored name then reads "QQ".
        waitUntil(() -> qq.isChecked() && !"-1".equals(User_Util.getClearUserInfo(manage, "user_icon_url", "0")));
        idle();
        assertEquals("QQ", User_Util.getClearUserInfo(manage, "user_name", "0"));
        // Unbinding asks first; confirming unchecks the box and stores "-1" as the name.
        qq.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(qq.isChecked());
        assertEquals("-1", User_Util.getClearUserInfo(manage, "user_name", "0"));
        // the current account: cancelling keeps it
        sina.performClick();
        // Tapping the account now in use asks to confirm; the negative button keeps it checked and
        // leaves the screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(sina.isChecked());
        assertFalse(manage.isFinishing());
        // quit
        manage.findViewById(R.id.quit).performClick();
        // Confirming quit finishes the screen, clears the user, saves "-1" as the login, and the
        // tab shows the prompt again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(manage.isFinishing());
        assertNull(GlobalApplication.userInfo);
        assertEquals("-1", User_Util.getLogin(manage));
        backToMain();
        assertEquals(View.VISIBLE, text(R.id.loginPromptText).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.userInfoLayout).getVisibility());
    }

    @Test
    public void helpRowsOpenTheirAnchors() {
        logIn(R.id.login_login_layout);
        // Each help row opens HelpActivity at its own anchor in app_help.html: userInfoRow at
        // #points and settingsRow at #levels2; find locates the WebView in the new screen.
        main.findViewById(R.id.userInfoRow).performClick();
        HelpActivity help = follow(main, HelpActivity.class);
        ShadowWebView web = shadowOf(find(help.getWindow().getDecorView(), WebView.class));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("/app_help.html#points"));
        main.findViewById(R.id.settingsRow).performClick();
        help = follow(main, HelpActivity.class);
        web = shadowOf(find(help.getWindow().getDecorView(), WebView.class));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("/app_help.html#levels2"));
    }
}
