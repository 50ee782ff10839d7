/*
 * Starts the app the way a launcher would, against a fresh local server. It launches each
 * activity, then watches for up to ten seconds for that activity to start the next one, swiping
 * any guide pager forward. When no further activity starts, it prints the visible texts of the
 * last screen and renders that screen to a PNG. Time passes in real sleeps and in main-looper time
 * together, so the app's background requests and posted tasks both move forward.
 */
package com.ralvitro.xiaolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvitro.xiaolin.net.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localserver.JokeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the local server, starts the app as a phone would (its launcher activity), follows
 * each activity it starts until the main screen, prints the texts on screen and writes target/screen.png.
 * Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and the app's host is pointed at it before any
        // activity is created.
        JokeServer server = JokeServer.start(0);
        ApiUrls.host = server.url();
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher activity, the same one a home screen would start.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // The loop ends when an activity starts nothing within its window. That activity is taken
        // as the main screen.
        while (intent != null) {
            activity = launch(intent);
            System.out.println("screen: " + activity.getClass().getSimpleName());
            intent = null;
            for (int i = 0; i < 20 && intent == null; i++) {
                run(500);
                // Each call takes the next started intent off the queue, so every activity is
                // launched exactly once.
                intent = shadowOf(activity).getNextStartedActivity();
                ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
                if (intent == null && pager != null && pager.getAdapter() != null) {
                    // a guide's pages: swipe on, as a user would
                    PagerAdapter adapter = pager.getAdapter();
                    // Math.min keeps the pager on the last page once it is reached. Further rounds
                    // then leave it there and wait for the guide to start the next activity.
                    pager.setCurrentItem(Math.min(pager.getCurrentItem() + 1, adapter.getCount() - 1));
                }
            }
        }
        // Gives the main screen's list requests three seconds to finish and bind before the texts
        // are read.
        run(3000);
        View root = activity.getWindow().getDecorView();
        print(root);
        // The decor view must already be laid out with a non-zero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
        server.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class named in the intent's component is loaded. asSubclass throws
        // ClassCastException if that class is not an activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through its startup lifecycle, and visible() attaches its
        // window so its views are measured and drawn.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Lets the main looper and the app's other threads run for the given real and app time. */
    private static void run(long millis) throws InterruptedException {
        // Runs in 100 ms steps. For example, run(500) advances the looper clock five times, with a
        // real 100 ms sleep after each step.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A view that is not shown is skipped, so a pager hidden behind another screen part is
        // never swiped. The search is depth-first and returns the first match.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        // A hidden group is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
