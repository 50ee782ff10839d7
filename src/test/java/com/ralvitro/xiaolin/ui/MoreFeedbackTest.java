/*
 * Checks the feedback screen reached from the More tab. A valid message is posted to the fake
 * server and answered with a thanks dialog, whose button closes the screen. Bad input is refused
 * with toasts before any request is sent. A reply of unexpected shape still gets thanks but also a
 * format toast. openFeedback, send and thanks carry each test through those steps in that order.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.net.ApiUrls;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen, opened from the More tab. */
public class MoreFeedbackTest extends AppTestBase {

    private static FeedbackActivity openFeedback() {
        MainActivity main = MoreTabTest.openMoreTab();
        main.findViewById(R.id.feedback_btn).performClick();
        return MoreTabTest.follow(main, FeedbackActivity.class);
    }

    private static void send(FeedbackActivity feedback, String content, String contact) {
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText(contact);
        feedback.findViewById(R.id.feedback_submit).performClick();
    }

    private static AlertDialog thanks() {
        // The post runs in the background, so the thanks dialog appears only later; dialogs of
        // other types shown meanwhile are waited past.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("感谢您，您的反馈我们已经收到", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * Gives the Robolectric shadow of the dialog so its message can be read.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }

    @Test
    public void goodFeedbackIsStoredAndTheThanksCloseTheScreen() {
        FeedbackActivity feedback = openFeedback();
        send(feedback, "笑话很好看", "12345678");

        AlertDialog dialog = thanks();
        assertEquals(1, server.feedback().size());
        Map<String, String> stored = server.feedback().get(0);
        assertEquals("笑话很好看", stored.get("content"));
        assertEquals("12345678", stored.get("contact"));
        // Pressing the positive button closes the feedback screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyContentOrBadContactGivesTheToast() {
        FeedbackActivity feedback = openFeedback();
        // Content of only spaces counts as empty.
        send(feedback, "  ", "");
        assertEquals("请输入文字信息", ShadowToast.getTextOfLatestToast());
        send(feedback, "笑话很好看", "12ab");
        // A contact of "12ab" is refused, while the empty contact sent in the last test is
        // accepted.
        assertEquals("请填写正确的联系方式", ShadowToast.getTextOfLatestToast());
        idle();
        // Nothing reached the server, so both refusals happen before any request.
        assertEquals(0, server.feedback().size());
    }

    @Test
    public void replyWithTwoElementsStillThanksButReportsTheFormat() throws Exception {
        // Port 0 lets the system pick a free loopback port. This server answers every path with a
        // two-element array.
        HttpServer odd = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        odd.createContext("/", exchange -> {
            byte[] body = "[{\"state\":\"1\"},{\"state\":\"1\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        odd.start();
        try {
            FeedbackActivity feedback = openFeedback();
            // The host is switched only after the screen has opened, so only the submit goes to
            // this server.
            ApiUrls.host = "http://127.0.0.1:" + odd.getAddress().getPort();
            send(feedback, "笑话很好看", "");
            thanks();
            assertEquals("传输的数据格式错误", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping with no delay frees the port even when an assertion failed.
            odd.stop(0);
        }
    }
}
