package com.ralvitro.xiaolin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiUrls;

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

    protected JokeServer server;

    @Before
    public void startServer() {
        server = JokeServer.start(0);
        ApiUrls.host = server.url();
        GlobalApplication.userInfo = null;
        // The loader stays initialised between tests (a frame left from the last test may still bind a row);
        // here it is pointed at this test's application.
        ImageLoader.getInstance().destroy();
        GlobalApplication.imageLoader.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, while other threads post to it, until the condition holds (at most about 30 s). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int tries = 0; ; tries++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (tries == 1500) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
