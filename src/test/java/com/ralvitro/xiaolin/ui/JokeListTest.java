/*
 * Exercises the main screen's joke lists against the test server. It covers hot list rows and
 * thumbnails, the picture and text footer tabs, the filtered and random-day sub-tabs, tap and pull
 * refresh, loading older pages at the bottom, new-count badges, the timed banner, and behaviour
 * when the host is unreachable. Each test starts the main activity, reads the rows and the
 * adapter's ArticleBeans, and compares them by id with the server's stored articles. Loads are
 * awaited, and the shared GlobalApplication.isLoadingMore flag is polled so that no scroll is
 * issued while a load-more is still running.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.adapter.ArticleListAdapter;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiUrls;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The three joke list tabs: rows, sub-tabs, refresh, load more, new counts, the cache and failures. */
public class JokeListTest extends ListsTestBase {

    private static ArticleListAdapter jokes(MainActivity main) {
        // The list adapter wraps the joke adapter to add headers and footers, so it is unwrapped
        // to reach the ArticleBeans by joke index.
        return (ArticleListAdapter) ((HeaderViewListAdapter) list(main).getAdapter()).getWrappedAdapter();
    }

    private static String firstTitle(MainActivity main) {
        return text(rows(main).get(0), R.id.article_list_item_posterId);
    }

    private static List<TextView> subTabs(MainActivity main) {
        // The bar is taken from the shown fragment only, and every child is cast to TextView.
        ViewGroup bar = shown(main, R.id.v3tab_ll, LinearLayout.class);
        List<TextView> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            tabs.add((TextView) bar.getChildAt(i));
        }
        return tabs;
    }

    @Test
    public void hotListShowsJokesFromServer() {
        MainActivity main = startMain(new Intent());
        View row = rows(main).get(0);
        Map<String, String> newest = server.article("112");
        // Row views map to server fields by what they display: the posterId view shows the title
        // and the title view shows the user name.
        assertEquals(newest.get("title"), text(row, R.id.article_list_item_posterId));
        assertEquals(newest.get("username"), text(row, R.id.article_list_item_title));
        assertEquals(newest.get("text"), text(row, R.id.article_list_item_content));
        assertEquals(newest.get("love_num"), text(row, R.id.article_list_item_top));
        assertEquals(newest.get("hate_num"), text(row, R.id.article_list_item_down));
        assertFalse(text(row, R.id.article_list_item_name).isEmpty());

        // the next joke has a picture: its thumbnail is loaded from the server
        View pictureRow = rows(main).get(1);
        assertEquals(server.article("111").get("title"), text(pictureRow, R.id.article_list_item_posterId));
        LinearLayout pictures = (LinearLayout) pictureRow.findViewById(R.id.article_list_item_picContainer);
        // The thumbnail is ready once one ImageView has been added, its drawable set and a
        // positive width given.
        waitUntil(() -> pictures.getChildCount() == 1 && ((ImageView) pictures.getChildAt(0)).getDrawable() != null
                && pictures.getChildAt(0).getLayoutParams().width > 0);
        assertEquals(View.VISIBLE, pictures.getVisibility());
    }

    @Test
    public void pictureAndTextTabsShowTheirJokes() {
        MainActivity main = startMain(new Intent());
        main.findViewById(R.id.first_image).performClick();
        waitUntil(() -> rows(main).size() > 0 && firstTitle(main).equals(server.article("111").get("title")));
        for (ArticleBean joke : beans(main)) {
            // Every joke in the picture tab must have category 8 on the server; the text tab below
            // expects 9.
            assertEquals("8", server.article(joke.getId()).get("catid"));
        }
        // a GIF shows its cover with a play mark
        View gif = rowOf(main, "105");
        assertEquals(View.VISIBLE, gif.findViewById(R.id.article_list_item_playicon).getVisibility());
        assertEquals(View.VISIBLE, gif.findViewById(R.id.article_list_item_image).getVisibility());

        main.findViewById(R.id.first_word).performClick();
        waitUntil(() -> rows(main).size() > 0 && firstTitle(main).equals(server.article("112").get("title")));
        assertTrue(((RadioButton) main.findViewById(R.id.first_word)).isChecked());
        for (ArticleBean joke : beans(main)) {
            assertEquals("9", server.article(joke.getId()).get("catid"));
        }
    }

    /** The fragment's hint line (fades in and out again). */
    private static TextView hint(MainActivity main) {
        // The hint sits two levels above the sub-tab bar, so it is found from the bar's
        // grandparent.
        return (TextView) ((View) shown(main, R.id.v3tab_ll, LinearLayout.class).getParent().getParent())
                .findViewById(R.id.ntf_bar);
    }

    private static List<ArticleBean> beans(MainActivity main) {
        List<ArticleBean> out = new ArrayList<>();
        for (int i = 0; i < jokes(main).getCount(); i++) {
            out.add((ArticleBean) jokes(main).getItem(i));
        }
        return out;
    }

    private View rowOf(MainActivity main, String id) {
        String title = server.article(id).get("title");
        ListView list = list(main);
        for (int i = 0; i < jokes(main).getCount(); i++) {
            // Selects one past each joke index and idles, so the rows shown at that position can
            // be searched for the title.
            list.setSelection(i + 1);
            idle();
            for (View row : rows(main)) {
                if (text(row, R.id.article_list_item_posterId).equals(title)) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row for " + id);
    }

    @Test
    public void subTabsLoadFilteredAndRandomDayLists() {
        MainActivity main = startMain(new Intent());
        List<TextView> tabs = subTabs(main);
        assertEquals("最新", tabs.get(0).getText().toString());

        tabs.get(1).performClick();
        // Waits until the second joke differs from the hot list's, so that the checks run on the
        // filtered list and not on the list it replaced.
        waitUntil(() -> rows(main).size() > 0 && beans(main).size() > 1
                && beans(main).get(0).getId().equals("112") && !beans(main).get(1).getId().equals("111"));
        for (ArticleBean joke : beans(main)) {
            // Only jokes with at least three up votes are expected.
            assertTrue(Integer.parseInt(joke.getTop()) >= 3);
        }

        subTabs(main).get(2).performClick();
        TextView hint = hint(main);
        waitUntil(() -> hint.getText().toString().startsWith("随机穿越到了"));
        HashSet<String> days = new HashSet<>();
        for (ArticleBean joke : beans(main)) {
            days.add(dayOf(joke));
        }
        // All jokes of the random day must share one formatted date.
        assertEquals(1, days.size());
    }

    @Test
    public void randomDayPagesWithinItsDay() {
        // each seeded day (1 to 4 days ago) gets 3 more jokes: 6, more than a page
        for (int days = 1; days <= 4; days++) {
            // Shifts the server's day back so the added jokes get that day, then shifts it forward
            // again by the same amount.
            server.advanceDays(-days);
            for (int i = 0; i < 3; i++) {
                server.addJoke("阿花", "又一条" + days + i, "又一条。", null);
            }
            server.advanceDays(days);
        }
        MainActivity main = startMain(new Intent());
        waitUntil(() -> !GlobalApplication.isLoadingMore); // the hot list's own load-more is done first
        subTabs(main).get(2).performClick();
        TextView hint = hint(main);
        // The first page holds five jokes; the sixth must come from a load-more that stays within
        // the same day, with ids strictly descending.
        waitUntil(() -> hint.getText().toString().startsWith("随机穿越到了") && beans(main).size() == 5);
        String day = dayOf(beans(main).get(0));
        scrollToTheEnd(main, 5);
        List<ArticleBean> jokes = beans(main);
        assertEquals(6, jokes.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(day, dayOf(jokes.get(i)));
            assertTrue(i == 0 || Integer.parseInt(jokes.get(i).getId()) < Integer.parseInt(jokes.get(i - 1).getId()));
        }
    }

    /** Scrolls to the list's end, at most the given number of times, until the footer says no more are left. */
    private static void scrollToTheEnd(MainActivity main, int times) {
        ListView list = list(main);
        // For a footer position HeaderViewListAdapter returns the footer view itself, so its text
        // can be watched across loads.
        TextView footer = (TextView) ((HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list);
        // Each round scrolls to the last position, waits for the load and lets 100 ms pass; the
        // round limit stops a list that never ends from looping forever.
        for (int i = 0; i < times && !footer.getText().toString().equals("没有更多了"); i++) {
            list.setSelection(list.getCount() - 1);
            waitUntil(() -> !GlobalApplication.isLoadingMore);
            pass(Duration.ofMillis(100));
        }
        assertEquals("没有更多了", footer.getText().toString());
    }

    private String dayOf(ArticleBean joke) {
        // inputtime is in seconds, so three zeros are appended to make milliseconds: 1700000000
        // becomes 1700000000000.
        return GlobalApplication.formatDate(server.article(joke.getId()).get("inputtime") + "000");
    }

    @Test
    public void refreshPrependsNewerJokesAndSaysWhenThereAreNone() {
        MainActivity main = startMain(new Intent());
        server.addJoke("小李", "新来的", "刚刚发生的事。", null);
        // The refresh icon must put only jokes newer than the first row on top, keeping the rest
        // below.
        shown(main, R.id.ntf_icon, ImageView.class).performClick();
        waitUntil(() -> firstTitle(main).equals("新来的"));
        assertEquals(server.article("112").get("title"), text(rows(main).get(1), R.id.article_list_item_posterId));

        // nothing newer: the list stays and the hint says so
        shown(main, R.id.ntf_icon, ImageView.class).performClick();
        // (the hint fades in and out again)
        TextView hint = hint(main);
        // Polled, because the hint fades out again and a single later check could miss it.
        waitUntil(() -> hint.getText().toString().equals("暂时没有新的笑话"));
        assertEquals("新来的", firstTitle(main));
    }

    @Test
    public void oneDragDownOnAFreshListRefreshes() {
        MainActivity main = startMain(new Intent());
        server.addJoke("小李", "拉下来的", "一拉就有。", null);
        // The pull view is the list's parent; one drag of 400 pixels at x = 100, from y = 50 to
        // 450, must be enough on a freshly loaded list.
        View pull = (View) list(main).getParent();
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 450}, {MotionEvent.ACTION_UP, 450}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        waitUntil(() -> firstTitle(main).equals("拉下来的"));
    }

    @Test
    public void reachingTheBottomLoadsOlderJokesUntilNoneAreLeft() {
        MainActivity main = startMain(new Intent());
        scrollToTheEnd(main, 20);
        List<String> ids = new ArrayList<>();
        for (ArticleBean joke : beans(main)) {
            ids.add(joke.getId());
        }
        // The seeded ids run from 101 to 112, and all twelve must arrive exactly once, newest
        // first.
        assertEquals(12, ids.size());
        assertEquals(12, new HashSet<>(ids).size());
        assertEquals("112", ids.get(0));
        assertEquals("101", ids.get(11));
    }

    @Test
    public void badgesShowNewCountsAndBannerRefreshes() {
        Context app = RuntimeEnvironment.getApplication();
        // The last-seen ids stored per category (8 for pictures, 9 for texts) are expected to give
        // 4 newer picture jokes and 1 newer text joke.
        app.getSharedPreferences(MyMainFragment.prefsName, 0).edit()
                .putString("id8", "103").putString("id9", "110").commit();
        MainActivity main = startMain(new Intent());
        TextView pictures = (TextView) main.findViewById(R.id.badge2);
        TextView texts = (TextView) main.findViewById(R.id.badge3);
        waitUntil(() -> pictures.getVisibility() == View.VISIBLE);
        assertEquals("4", pictures.getText().toString());
        assertEquals(View.VISIBLE, texts.getVisibility());
        assertEquals("1", texts.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.badge).getVisibility());

        server.addJoke("阿花", "第一条", "一。", null);
        server.addJoke("阿花", "第二条", "二。", null);
        // More than a minute passes so the periodic check runs; its banner must count the two
        // jokes just added.
        pass(Duration.ofSeconds(61));
        waitUntil(() -> shown(main, R.id.titleTV, TextView.class) != null);
        TextView banner = shown(main, R.id.titleTV, TextView.class);
        assertEquals("有2条新内容，点击刷新", banner.getText().toString());
        banner.performClick();
        waitUntil(() -> firstTitle(main).equals("第二条"));
        assertFalse(banner.isShown());
    }

    @Test
    public void cachedListShowsWhenServerIsUnreachable() {
        // The first start fills the cache; with the host unreachable, the second activity must
        // still show the cached first joke and toast the connection failure.
        startMain(new Intent());
        ApiUrls.host = "http://127.0.0.1:1";
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertEquals(server.article("112").get("title"), firstTitle(offline));
        String failed = offline.getString(R.string.connection_failed);
        waitUntil(() -> ShadowToast.showedToast(failed));
    }

    @Test
    public void firstStartWithServerUnreachableSaysSo() {
        ApiUrls.host = "http://127.0.0.1:1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        String failed = main.getString(R.string.net_timeout);
        waitUntil(() -> ShadowToast.showedToast(failed));
        // With nothing loaded, neither rows nor the empty layout may be shown.
        assertTrue(shown(main, R.id.v3empRL, View.class) == null);
        assertEquals(0, rows(main).size());
    }
}
