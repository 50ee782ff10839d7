/*
 * Gives every app test its own local JokeServer, and points the app's static host setting and
 * image loader at the current test. Teardown runs in a fixed order. First the test's activity
 * windows close. Then the main looper keeps being run until no other thread is in app or
 * image-loader code and no app timer is waiting. Only after that does the server stop. The shared
 * static helpers idle and waitUntil let subclasses pump the paused main looper while background
 * threads post replies to it.
 */
package com.ralvitro.xiaolin;

import static android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiUrls;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import localserver.JokeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: a fresh local server for each test, with the app's server setting pointed at
 * it, and a logged-out user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Where the app's classes were built to. */
    private static final String MAIN_OUTPUT = mainOutput();

    /**
     * Replaced before each test, so no state kept on the server carries from one test to the next.
     */
    protected JokeServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, and server.url() reports it.
        server = JokeServer.start(0);
        // The host is static, so every request the app builds after this line goes to this test's
        // server. Tests that change it are reset here by the next test.
        ApiUrls.host = server.url();
        GlobalApplication.userInfo = null;
        // The loader stays initialised between tests (a frame left from the last test may still bind a row);
        // here it is pointed at this test's application.
        ImageLoader.getInstance().destroy();
        // The loader is destroyed and initialised again, because init on a loader that is already
        // set up would keep the previous test's configuration.
        GlobalApplication.imageLoader.init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
    }

    /**
     * None of the test's work runs on into the next test. Its screens' windows close (its dialogs stay for
     * the app to dismiss), so that no list binds rows and starts a row timer any more; then its requests and
     * background tasks finish against its own server, and their replies reach its own main looper, before
     * the server stops. Quiet has to hold for five looks in a row, as a task handed to an idle pool thread
     * shows only once it has started.
     */
    @After
    public void stopServer() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (((WindowManager.LayoutParams) root.getLayoutParams()).type == TYPE_BASE_APPLICATION) {
                // Only activity windows are removed. Dialog windows have another type and are left
                // for the app code to close.
                windows.removeView(root, true);
            }
        }
        AtomicInteger quietLooks = new AtomicInteger();
        waitUntil(() -> {
            // Any sign of work resets the count, so five quiet looks must come one after another.
            // Each look is at least one waitUntil round of about 20 ms.
            if (appWorkRunning()) {
                quietLooks.set(0);
                return false;
            }
            return quietLooks.incrementAndGet() == 5;
        });
        // The server stops last, so that late requests from this test still get answers from it
        // and not connection errors.
        server.stop();
    }

    /** Whether another thread runs the app's code or the image loader's, or an app's timer holds a task still due. */
    private static boolean appWorkRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            // The thread that is asking is skipped. It is the one pumping the main looper and
            // waiting.
            if (thread == Thread.currentThread()) {
                continue;
            }
            // The app's timers are unnamed ("Timer-n"); one that waits for a time holds a task still due.
            if (thread.getName().startsWith("Timer-") && thread.getState() == Thread.State.TIMED_WAITING) {
                return true;
            }
            // A thread counts as busy if any frame anywhere in its stack belongs to the app, even
            // when it is only blocked inside app code.
            for (StackTraceElement frame : entry.getValue()) {
                if (isAppCode(frame.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the class was built from the app's sources (stubs/java included), or is the image loader's. */
    private static boolean isAppCode(String className) {
        if (className.startsWith("com.nostra13.")) {
            return true;
        }
        // Classes are told apart by where their .class file was loaded from. Test classes and
        // library classes resolve to other locations and do not count.
        URL url = AppTestBase.class.getClassLoader().getResource(className.replace('.', '/') + ".class");
        return url != null && url.toString().startsWith(MAIN_OUTPUT);
    }

    private static String mainOutput() {
        String path = GlobalApplication.class.getName().replace('.', '/') + ".class";
        String url = AppTestBase.class.getClassLoader().getResource(path).toString();
        // Strips the class's own relative path from its resource URL. What is left is the root of
        // the main output directory, which is used as a prefix.
        return url.substring(0, url.length() - path.length());
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        // Runs every task that is due now on the main looper. Tasks posted for later are not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, while other threads post to it, until the condition holds (at most about 30 s). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int tries = 0; ; tries++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // 1500 tries with a 20 ms sleep each is about 30 seconds plus the time spent idling.
            // After that, fail throws an AssertionError.
            if (tries == 1500) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure, not as a quiet return.
                throw new AssertionError(e);
            }
        }
    }
}
