package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ImageSizeBean;
import com.ralvitro.xiaolin.global.GlobalApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the joke detail, opened from the main screen's lists. */
public class JokeDetailTest extends AppTestBase {

    // ---------------------------------------------------------------- the jobs

    @Test
    public void tapOnListRowOpensDetailWithPagingAndBack() {
        ContentActivity detail = openFromList(R.id.first_image, "早餐");
        View page = page(detail);
        assertEquals("老王", text(page, R.id.contentNickName));
        assertTrue(text(page, R.id.contentUserUpDate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("5", text(page, R.id.imageAgree));
        assertEquals("0", text(page, R.id.imageDisagree));
        assertEquals("[今天的早餐, 昨天的早餐]", texts(page.findViewById(R.id.imageContainer)).toString());
        waitUntil(() -> comments(page).contains("2F"));
        List<String> comments = comments(page);
        assertTrue(comments.toString(), comments.containsAll(List.of("1F", "阿花", "第二张是月饼吗", "2F", "小李", "看饿了")));

        swipe(detail, -1); // to the next joke, a GIF
        waitUntil(() -> "跳舞".equals(text(page(detail), R.id.contentTextTitle)));
        assertEquals(View.VISIBLE, page(detail).findViewById(R.id.imageView).getVisibility());
        swipe(detail, -1);
        waitUntil(() -> "猫".equals(text(page(detail), R.id.contentTextTitle)));
        swipe(detail, -1); // the last one of the list: nothing further
        assertTrue(toasts().contains("已经是最后一篇文章"));

        pressBack(detail);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(4, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void firstJokeShowsEdgeToast() {
        ContentActivity detail = openFromList(R.id.first_today, "周末");
        assertEquals("周末计划：早睡早起，锻炼身体。周末实际：午饭才醒，锻炼手指。",
                text(page(detail), R.id.contentTextTextView));
        swipe(detail, +1);
        assertTrue(toasts().contains("当前是第一篇文章"));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs a user in as the login screen would leave it. */
    private String login(String name) {
        String id = server.addUser(name);
        ImageSizeBean user = new ImageSizeBean();
        user.setUrl(id);
        user.setName(name);
        GlobalApplication.userInfo = user;
        return id;
    }

    /** Starts the main screen, picks a footer tab, taps the row with the title and opens what it starts. */
    private ContentActivity openFromList(int tabId, String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(tabId).performClick();
        ListView[] shown = new ListView[1];
        waitUntil(() -> (shown[0] = shownList(main.getWindow().getDecorView())) != null && shown[0].getCount() > 2);
        ListView list = shown[0];
        View row = null;
        for (int p = 0; row == null && p < list.getCount(); p++) {
            list.setSelection(p); // scrolled down to it, as a finger would
            idle();
            row = rowTitled(list, title);
        }
        assertNotNull(title, row);
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        ContentActivity detail = Robolectric.buildActivity(ContentActivity.class, intent).setup().visible().get();
        waitUntil(() -> title.equals(text(page(detail), R.id.contentTextTitle)));
        return detail;
    }

    private static ListView shownList(View v) {
        if (v instanceof ListView && v.isShown()) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View rowTitled(View v, String title) {
        if (v instanceof TextView && v.isShown() && title.equals(((TextView) v).getText().toString())) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof ListView ? row : null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = rowTitled(g.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page of the joke shown. */
    private static View page(ContentActivity detail) {
        return (View) detail.pagerAdapter.itemCache.get(detail.articles.get(detail.currentPosition));
    }

    /** The texts of the comment rows, scrolled down to, as a finger would. */
    private static List<String> comments(View page) {
        ListView list = (ListView) page.findViewById(R.id.newsListView);
        list.setSelection(list.getCount() - 1);
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!(list.getChildAt(i) instanceof com.ralvitro.xiaolin.view.ContentFragmentHeadView)) {
                out.addAll(texts(list.getChildAt(i)));
            }
        }
        return out;
    }

    private static String text(View root, int id) {
        CharSequence s = ((TextView) root.findViewById(id)).getText();
        return s == null ? "" : s.toString();
    }

    /** Texts of the shown TextViews under v, in order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Texts of the toasts shown so far (plain or with a view of their own). */
    private static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null) {
                collect(t.getView(), out);
            } else {
                out.add(ShadowToast.getTextOfLatestToast());
            }
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** A finger drag across the pager: direction -1 right to left (next page), +1 left to right. */
    private static void swipe(Activity activity, int direction) {
        ViewPager pager = (ViewPager) activity.findViewById(activity instanceof ContentActivity
                ? R.id.content_container_pager : R.id.pager);
        int w = pager.getWidth();
        float y = pager.getHeight() / 2f;
        float x = direction < 0 ? w * 0.8f : w * 0.2f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            x += direction * w * 0.1f;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 70, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 40; i++) { // the frames a screen would draw while the page settles
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }
}
