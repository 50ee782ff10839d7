/*
 * Puts the app's static singletons and flags back to their starting values before each test,
 * because static fields outlive a single test in the same JVM. Tests then start the main screen
 * with startMain, move app time with pass, and read the screen through list, rows, text and shown.
 * All of these search only views that are actually shown, depth first, and take the first match.
 */
package com.ralvitro.xiaolin.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.cache.ArticleCacheHelper;
import com.ralvitro.xiaolin.cache.TextFilterHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.util.AppUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;

/** What the tests of the guide, splash, main screen and joke lists share. */
public abstract class ListsTestBase extends AppTestBase {

    /** The app's process-wide state starts over, as in a new process. */
    @Before
    public void freshProcess() throws Exception {
        // Clearing each helper's static instance field makes its next getInstance build a new one,
        // so no cached articles or filter words carry over.
        for (Class<?> c : new Class<?>[] {ArticleCacheHelper.class, TextFilterHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Index 2 is the third tab, the one the main screen tests expect checked.
        GlobalApplication.defaultTabIndex = 2;
        GlobalApplication.firstTypeFlag = GlobalApplication.secondTypeFlag = GlobalApplication.thirdTypeFlag = 0;
        GlobalApplication.isLoadingMore = false;
        // A nonzero size means code that lays out by screen size works even when no splash has
        // measured the screen.
        GlobalApplication.screenWidth = 480;
        GlobalApplication.screenHeight = 800;
        AppUtils.progressDialog = null;
        AppUtils.progressShowing = false;
        AppUtils.loadingDialog = null;
        AppUtils.loadingShowing = false;
        MainActivity.instance = null;
    }

    /** Starts the main screen as WelcomeActivity does, and waits for its list. */
    protected MainActivity startMain(Intent intent) {
        // visible() attaches the window; without it isShown is false and find sees no list.
        // Waiting for a first row means the first page is loaded and bound.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        waitUntil(() -> rows(main).size() > 0);
        return main;
    }

    /** Runs the main looper through the given app time, letting other threads post meanwhile. */
    protected static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        idle();
    }

    /** The joke list on screen. */
    protected static ListView list(Activity activity) {
        return find(activity.getWindow().getDecorView(), ListView.class);
    }

    /** The joke rows on screen, top first. */
    protected static List<View> rows(Activity activity) {
        List<View> rows = new ArrayList<>();
        ListView list = list(activity);
        // An absent list gives an empty result, which startMain's wait treats as not loaded yet.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Only children holding the title view count as joke rows.
            if (list.getChildAt(i).findViewById(R.id.article_list_item_posterId) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    protected static String text(View parent, int id) {
        // Fails the test with a null or cast error if the id is absent or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The shown view of the given type with the given id (several fragments hold the same ids). */
    protected static <T extends View> T shown(Activity activity, int id, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type, id);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, View.NO_ID);
    }

    private static <T extends View> T find(View view, Class<T> type, int id) {
        // A hidden view hides its whole subtree, so the copy in the shown fragment wins over
        // copies in hidden ones.
        if (!view.isShown()) {
            return null;
        }
        // View.NO_ID matches any id, so the first view of the type wins.
        if (type.isInstance(view) && (id == View.NO_ID || view.getId() == id)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
