/*
 * Sends requests through ApiClient, ArticleApi and RequestSender to the local server, or to a port
 * where nothing listens. It records which callback the handler receives and on which thread. Each
 * test waits with waitUntil until done() sees a success or an error. So the failure tests rely on
 * the parent handler passing onFailure(Throwable, String) on to onFailure(Throwable).
 */
package com.ralvitro.xiaolin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.global.GlobalApplication;

import java.net.ServerSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Requests through ApiClient/RequestSender to the local server, and what the handler then gets. */
public class RequestSenderTest extends AppTestBase {

    /** Records what reaches it, and whether it came on the main thread. */
    static class Recorder extends JsonResponseHandler {
        Object success;
        Throwable error;
        String failureText;
        /**
         * The looper is checked inside the callback itself, so a value of true shows that replies
         * are posted to the main thread.
         */
        boolean onMainThread;

        @Override
        public void onSuccess(JSONObject response) {
            success = response;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onSuccess(JSONArray response) {
            success = response;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(Throwable e, String content) {
            failureText = content;
            // The raw content is kept first, then the parent handles the failure as it normally
            // would.
            super.onFailure(e, content);
        }

        @Override
        public void onFailure(Throwable e) {
            error = e;
        }

        boolean done() {
            return success != null || error != null;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void voteReachesOnSuccessWithTheServersObject() throws Exception {
        // The love count is read before the vote, so the check after it is a relative one.
        int loves = Integer.parseInt(server.article("101").get("love_num"));
        Recorder h = new Recorder();
        ApiClient.vote(context, "101", "1", h);
        waitUntil(h::done);

        assertNull(h.error);
        assertEquals("1", ((JSONObject) h.success).getString("state"));
        assertTrue(h.onMainThread);
        assertEquals(String.valueOf(loves + 1), server.article("101").get("love_num"));
    }

    @Test
    public void articleListReachesOnSuccessWithTheServersArray() throws Exception {
        Recorder h = new Recorder();
        // Uses the app's own category table and direction list instead of literal values.
        ApiClient.requestArticles(context, false, "", false, GlobalApplication.categoryTypes[7], "", "", "",
                ApiUrls.directions[2], h);
        waitUntil(h::done);

        JSONArray list = (JSONArray) h.success;
        assertTrue(list.length() > 0);
        assertNotNull(list.getJSONObject(0).getString("id"));
        assertTrue(h.onMainThread);
    }

    @Test
    public void unreachableHostEndsInOnFailureWithTheNetworkErrorMarker() throws Exception {
        int closedPort;
        // Binding to port 0 and closing the socket right away leaves a port that was free a moment
        // ago and has no listener, so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        ApiUrls.host = "http://127.0.0.1:" + closedPort;
        Recorder h = new Recorder();
        ApiClient.fetchComments(context, "101", h);
        waitUntil(h::done);

        assertNull(h.success);
        // The handler receives the app's network error text as its content, not the exception
        // message.
        assertEquals(GlobalApplication.networkErrorMessage, h.failureText);
    }

    @Test
    public void replyThatIsNoJsonEndsInOnFailure() {
        Recorder h = new Recorder();
        // Asks the server for an XML file through the JSON sender. Parsing fails, and the raw body
        // arrives as the failure content, which is why it contains "<version>".
        ArticleApi.sender.send(context, "/download/android/joke_version.xml", new RequestParams(), h);
        waitUntil(h::done);

        assertNull(h.success);
        assertNotNull(h.error);
        assertTrue(h.failureText.contains("<version>"));
    }
}
