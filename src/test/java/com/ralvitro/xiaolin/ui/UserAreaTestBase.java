/*
 * Sets up and drives Robolectric tests of the main screen's My tab, down to the signed-in profile.
 * Before each test, the static sign-in and loading state of My_Fragment, LoginActivity and
 * AppUtils is cleared so every test starts logged out. openMyTab must run first because it fills
 * mainController and main, which text, backToMain and logIn read. follow turns the last intent an
 * activity started into a running activity, and logIn chains the steps from the login prompt,
 * through a platform row, to a shown profile. The list and view helpers count rows after header
 * views and search view trees.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.login.tpl.LoginActivity;

import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.util.AppUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the user-area tests: the main screen's My tab, following started screens, signing in. */
public abstract class UserAreaTestBase extends AppTestBase {

    /**
     * Set only by openMyTab; until it runs, text, backToMain and logIn would dereference null.
     */
    ActivityController<MainActivity> mainController;
    MainActivity main;

    @Before
    public void loggedOutStart() {
        // Building a new activity does not reset these static fields, so each test clears them
        // itself.
        My_Fragment.isResumed = false;
        My_Fragment.isSignInPending = false;
        LoginActivity.userCodeId = "";
        LoginActivity.plat = null;
        AppUtils.loadingDialog = null;
        AppUtils.loadingShowing = false;
    }

    /** Starts the app's main screen and opens the My tab. */
    void openMyTab() {
        // setup() takes the activity through create, start and resume, so the tab views exist
        // before the click below.
        mainController = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = mainController.get();
        idle();
        main.findViewById(R.id.first_my_my).performClick();
        idle();
    }

    /** The activity the given one started, started as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second follow from
        // the same activity sees the next start, or fails on null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Comparing class names makes a start of some other activity fail here rather than at a
        // later cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started intent is passed on so the new activity reads the same extras it would get
        // from the system.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    TextView text(int id) {
        return (TextView) main.findViewById(id);
    }

    /** Back on the main screen (as after another screen closes). */
    void backToMain() {
        // Pausing and resuming replays the callbacks the main screen gets when a screen above it
        // closes, without recreating it.
        mainController.pause().resume();
        idle();
    }

    /** From the logged-out My tab, logs in with the platform row given and waits for the profile. */
    void logIn(int platformRow) {
        openMyTab();
        main.findViewById(R.id.loginPromptText).performClick();
        final LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(platformRow).performClick();
        // The test waits for the login screen to call finish, taken as sign-in done, before the
        // main screen resumes.
        waitUntil(() -> login.isFinishing());
        backToMain();
        // Both labels empty means the profile has not loaded yet.
        waitUntil(() -> text(R.id.countText).getText().length() > 0
                && text(R.id.progressText).getText().length() > 0);
        waitUntil(() -> !My_Fragment.isSignInPending); // today's sign-in state is known

    }

    String userId() {
        return GlobalApplication.userInfo.getUserId();
    }

    /** Sends one request to the server as another client would (query of /index.php), returns the reply. */
    String call(String query) {
        try {
            // Goes straight to the local test server, outside the app's own network code, so a
            // test can change server state as another client would.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(server.url() + "/index.php?" + query).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (java.io.IOException e) {
            // IO failures become AssertionError, so the test fails without callers having to
            // declare IOException.
            throw new AssertionError(e);
        }
    }

    /** The row view of adapter position row (headers excluded) of a list with headers. */
    static View row(android.widget.ListView list, int row) {
        // Adapter positions count header views first: with one header, row 0 is position 1. A null
        // convertView makes the adapter build a fresh view.
        return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
    }

    /** Taps row (headers excluded) of a list with headers. */
    static void tapRow(android.widget.ListView list, int row) {
        int position = list.getHeaderViewsCount() + row;
        // The header-inclusive position is passed as both position and id to the list's item click
        // handling.
        list.performItemClick(row(list, row), position, position);
    }

    /**
     * Depth-first search that checks the given view before its children and returns the first
     * match of the type, or null when none matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
