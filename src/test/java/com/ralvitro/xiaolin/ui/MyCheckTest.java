/*
 * Robolectric tests for MyCheckActivity, where a signed-in user judges other users' contributions
 * one at a time. Contributions are created by calling the test server's publish action directly
 * over HTTP. A reviewer is then logged in by placing a bean in GlobalApplication.userInfo, and the
 * screen is opened; per the tests' comments, option_one rejects, option_two approves and
 * option_three skips. The server's checkstate records the outcome: one approval gives "1", a
 * second gives "99" and the item appears in a getList reply, and two rejections give "-1" and keep
 * it out. When nothing is left, a ResultDialog appears; its cancel button opens ContributeActivity
 * and its ok button finishes the screen.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ImageSizeBean;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.view.ResultDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9, job 4: reviewing others' contributions. */
public class MyCheckTest extends AppTestBase {

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private String call(String query) throws Exception {
        // The query is appended unencoded to the content endpoint, so callers must encode values
        // with enc, as publish does. The whole reply is read as UTF-8.
        try (InputStream in = new URL(server.url() + "/index.php?m=content&c=index&" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A contribution of another user, as the contribute screen sends it; returns its id. */
    private String publish(String author, String title, String text, String picUrl) throws Exception {
        // An empty picUrl makes a text-only joke. Index 0 is the contribution just published,
        // since the tests rely on the server listing an author's contributions newest first.
        call("a=publish&userId=" + author + "&title=" + enc(title) + "&content=" + enc(text) + "&picUrl=" + enc(picUrl));
        return server.contributions(author).get(0);
    }

    private void login(String name) {
        // Replaces the global user outright. The server id goes in the bean's url field, as the
        // other tests here do.
        GlobalApplication.userInfo = new ImageSizeBean();
        GlobalApplication.userInfo.setUrl(server.addUser(name));
        GlobalApplication.userInfo.setName(name);
    }

    private static MyCheckActivity open() {
        // The idle lets the screen's first posted work run before the caller starts waiting for
        // content.
        MyCheckActivity a = Robolectric.buildActivity(MyCheckActivity.class).setup().visible().get();
        idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void choose(MyCheckActivity a, int option, String nextTitle) {
        // The dialog showing before the click is recorded so that an older ResultDialog cannot
        // satisfy the wait. Skip is not expected to leave its option selected. With a null
        // nextTitle the wait ends when a different ResultDialog is showing; otherwise it ends when
        // the next contribution's title is shown.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(option).performClick();
        if (option != R.id.option_three) {
            assertTrue(a.findViewById(option).isSelected());
        }
        waitUntil(() -> nextTitle == null ? noneLeft() && ShadowDialog.getLatestDialog() != before
                : nextTitle.equals(text(a, R.id.content_title)));
    }

    private static boolean noneLeft() {
        // True only while a ResultDialog is the latest dialog and still showing, which is how the
        // screen signals that no contributions are left.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ResultDialog && d.isShowing();
    }

    @Test
    public void reviewersJudgeContributionsUntilNoneAreLeft() throws Exception {
        String author = server.addUser("作者");
        String old = publish(author, "老段子", "一个老掉牙的段子，大家凑合看。", "");
        String pic = publish(author, "新图", "配图的说明", server.url() + "/pic/p1.png");

        login("审一");
        MyCheckActivity a = open();
        // The picture contribution, published last, is offered first, with its image visible.
        waitUntil(() -> "新图".equals(text(a, R.id.content_title)));
        assertEquals("配图的说明", text(a, R.id.subtitle_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.content_image).getVisibility());
        choose(a, R.id.option_two, "老段子"); // approve
        assertEquals("一个老掉牙的段子，大家凑合看。", text(a, R.id.subtitle_text));
        // A text-only contribution hides the image view.
        assertEquals(View.GONE, a.findViewById(R.id.content_image).getVisibility());
        // After one approval the server holds checkstate "1".
        assertEquals("1", server.article(pic).get("checkstate"));
        choose(a, R.id.option_three, null); // skip: nothing left
        Dialog none = ShadowDialog.getLatestDialog();
        assertEquals("没有待审核的笑话", ((TextView) none.findViewById(R.id.topic)).getText().toString());
        none.findViewById(R.id.cancel).performClick();
        // Cancelling the no-more dialog must start ContributeActivity and finish the review
        // screen.
        assertEquals(ContributeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        login("审二");
        MyCheckActivity b = open();
        waitUntil(() -> "新图".equals(text(b, R.id.content_title)));
        // The second reviewer is offered the picture again because it has only one approval. After
        // that approval its state becomes "99" and it is listed by the catid=8 getList call.
        choose(b, R.id.option_two, "老段子"); // the second approval
        assertEquals("99", server.article(pic).get("checkstate"));
        assertTrue(call("a=getList&catid=8&direction=2").contains("\"id\":\"" + pic + "\""));
        // This reviewer rejects the old joke once, which leaves it pending for the next reviewer.
        choose(b, R.id.option_one, null); // reject

        login("审三");
        MyCheckActivity c = open();
        waitUntil(() -> "老段子".equals(text(c, R.id.content_title)));
        // The third reviewer sees only the old joke, since the picture is settled. A second
        // rejection sets "-1" and keeps it out of the catid=7 list.
        choose(c, R.id.option_one, null); // the second rejection
        assertEquals("-1", server.article(old).get("checkstate"));
        assertFalse(call("a=getList&catid=7&direction=2").contains("\"id\":\"" + old + "\""));
    }

    @Test
    public void emptyReviewListShowsTheDialog() {
        login("审空");
        MyCheckActivity a = open();
        waitUntil(MyCheckTest::noneLeft);
        // With nothing to review, the option buttons are not clickable, and the dialog's ok button
        // finishes the screen.
        assertFalse(a.findViewById(R.id.option_two).isClickable());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(a.isFinishing());
    }
}
