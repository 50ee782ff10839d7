/*
 * Drives the joke detail screen under Robolectric against the test server, as a user would. Each
 * test opens the main activity on a footer tab, finds a row by its title, and replays the intent
 * that row started as a new detail activity; it then taps, swipes and types. Results are checked
 * on screen and in the server's records: votes, collections, comments and user scores.
 * Asynchronous work is awaited with waitUntil rather than asserted at once. Toasts are matched
 * either by plain text or by the TextViews inside a toast's own view. The joke cache and the
 * static collected-id list are reset before every test.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.login.tpl.AppConstants;
import cn.sharesdk.login.tpl.LoginActivity;

import com.ralvitro.xiaolin.AppTestBase;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.bean.ImageSizeBean;
import com.ralvitro.xiaolin.cache.ArticleCacheHelper;
import com.ralvitro.xiaolin.cache.TextFilterHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the joke detail, opened from the main screen's lists. */
public class JokeDetailTest extends AppTestBase {

    /** As on a fresh install: the joke cache lives in a process-wide helper that outlives a test's app. */
    @Before
    public void emptyJokeCache() {
        // The helper is fetched as one instance for the process, so rows cached by an earlier test
        // would still be there without the reset below.
        ArticleCacheHelper cache = ArticleCacheHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = cache.getWritableDatabase();
        // Runs the helper's upgrade hook directly on the writable database to empty the cached
        // jokes, then closes that connection.
        cache.onUpgrade(db, 10, 10);
        db.close();
        // The collected ids are a static list, so a joke collected in one test would otherwise
        // appear already collected in the next.
        AppConstants.userCollectIdsList.clear();
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void tapOnListRowOpensDetailWithPagingAndBack() {
        // openFromList also asserts that the detail page shows this title, so a wrong row fails
        // here rather than later.
        ContentActivity detail = openFromList(R.id.first_image, "早餐");
        View page = page(detail);
        assertEquals("老王", text(page, R.id.contentNickName));
        // Only the shape yyyy-MM-dd HH:mm is checked; the time value itself is not fixed by this
        // test.
        assertTrue(text(page, R.id.contentUserUpDate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("5", text(page, R.id.imageAgree));
        assertEquals("0", text(page, R.id.imageDisagree));
        assertEquals("[今天的早餐, 昨天的早餐]", texts(page.findViewById(R.id.imageContainer)).toString());
        // Comments arrive after the page is built, so the test waits for the second floor label
        // before reading the whole list.
        waitUntil(() -> comments(page).contains("2F"));
        assertTrue(comments(page).containsAll(List.of("1F", "阿花", "第二张是月饼吗", "2F", "小李", "看饿了")));

        swipe(detail, -1); // to the next joke, a GIF
        // page(detail) is looked up again after every swipe because currentPosition has changed
        // and the earlier page view belongs to the previous joke.
        waitUntil(() -> "跳舞".equals(text(page(detail), R.id.contentTextTitle)));
        assertEquals(View.VISIBLE, page(detail).findViewById(R.id.imageView).getVisibility());
        swipe(detail, -1);
        waitUntil(() -> "猫".equals(text(page(detail), R.id.contentTextTitle)));
        swipe(detail, -1); // the last joke of the list: nothing further
        assertTrue(toastShown("已经是最后一篇文章"));

        // Back must finish the activity with RESULT_OK and report 4 under "position", the position
        // reported for the last joke shown.
        pressBack(detail);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(4, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void firstJokeShowsTextAndEdgeToast() {
        // The joke opened here is the first row of its list, so a swipe toward a previous page
        // must stop with the edge toast.
        ContentActivity detail = openFromList(R.id.first_today, "周末");
        assertEquals("周末计划：早睡早起，锻炼身体。周末实际：午饭才醒，锻炼手指。",
                text(page(detail), R.id.contentTextTextView));
        // Both vote counts are joined into one list so that a failure shows them together.
        assertEquals("[7, 1]", List.of(text(page(detail), R.id.imageAgree), text(page(detail), R.id.imageDisagree)).toString());
        swipe(detail, +1);
        assertTrue(toastShown("当前是第一篇文章"));
    }

    @Test
    public void votesCountOnScreenAndServerAndScoreTheAuthor() {
        login("投票人");
        MainActivity main = showList(R.id.first_image);
        View row = row(main, "雨天"); // 3 up
        TextView up = (TextView) row.findViewById(R.id.article_list_item_top);
        // A vote from the list row changes the number shown at once; the server record for joke
        // 109 is then polled until it catches up.
        up.performClick();
        assertEquals("4", up.getText().toString());
        waitUntil(() -> "4".equals(server.article("109").get("love_num")));

        ContentActivity detail = open(main, row(main, "早餐")); // 5 up, by 老王
        String author = server.article(id(detail)).get("userId");
        // The author's score is read before voting so the check is relative: it must rise by
        // exactly actionScore, whatever the seed gave the author.
        int before = score(author);
        page(detail).findViewById(R.id.imageAgree).performClick();
        assertEquals("6", text(page(detail), R.id.imageAgree));
        waitUntil(() -> "6".equals(server.article(id(detail)).get("love_num"))
                && score(author) == before + GlobalApplication.actionScore);

        ContentActivity other = open(main, row(main, "猫")); // 2 down, not agreed in the list
        page(other).findViewById(R.id.imageDisagree).performClick();
        assertEquals("3", text(page(other), R.id.imageDisagree));
        waitUntil(() -> "3".equals(server.article(id(other)).get("hate_num")));
    }

    @Test
    public void collectAndUncollect() {
        String user = login("收藏家");
        MainActivity main = showList(R.id.first_image);
        // The row's mark icon collects joke 109; createdFrom reads which drawable resource the
        // icon now uses.
        ImageView mark = (ImageView) row(main, "雨天").findViewById(R.id.article_list_item_icon_down);
        mark.performClick();
        waitForToast("收藏成功");
        assertEquals(R.drawable.icon_mark_selected, createdFrom(mark));
        assertEquals(List.of("109"), server.collection(user));

        ContentActivity detail = open(main, row(main, "早餐"));
        ImageView fav = (ImageView) page(detail).findViewById(R.id.favoriteIcon);
        assertEquals(R.drawable.new_detail_favorite_icon_normal, createdFrom(fav));
        fav.performClick();
        waitUntil(() -> createdFrom(fav) == R.drawable.new_detail_favorite_icon_seleted);
        // The collection lists the joke collected last before 109.
        assertEquals(List.of(id(detail), "109"), server.collection(user));
        // A second tap removes only this joke, leaving the collection as it was before the detail
        // was opened.
        fav.performClick();
        waitForToast("取消收藏");
        assertEquals(R.drawable.new_detail_favorite_icon_normal, createdFrom(fav));
        assertEquals(List.of("109"), server.collection(user));
    }

    @Test
    public void collectWhenLoggedOutOpensLogin() {
        ContentActivity detail = openFromList(R.id.first_image, "早餐");
        page(detail).findViewById(R.id.favoriteIcon).performClick();
        // No user is logged in here, so the favorite icon starts the login screen instead of
        // collecting.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentIsCheckedShownStoredAndScored() {
        String user = login("评论家");
        ContentActivity detail = openFromList(R.id.first_image, "早餐"); // by 老王, 2 comments
        String author = server.article(id(detail)).get("userId");
        int authorBefore = score(author);
        // Getting the instance is what starts the word list loading; the filter check below needs
        // a known word to be present.
        TextFilterHelper.getInstance(detail);
        waitUntil(() -> TextFilterHelper.getFilterValues().contains("笨蛋")); // the word list the app fetched at start
        waitUntil(() -> comments(page(detail)).contains("2F"));
        EditText field = (EditText) detail.findViewById(R.id.info_comment);
        View send = detail.findViewById(R.id.send_comment);

        // An empty field is refused with a toast before anything is sent.
        send.performClick();
        assertEquals("请输入文字信息", ShadowToast.getTextOfLatestToast());
        field.setText("你才是笨蛋");
        send.performClick();
        assertEquals("你输入的有非法字符，请更正后重试", ShadowToast.getTextOfLatestToast());
        // A filtered word is refused and also replaced in the field: the two characters of the
        // word become two carets while the rest stays.
        assertEquals("你才是^^", field.getText().toString());

        field.setText("笑死我了");
        send.performClick();
        // The new comment appears at once as the third floor; the list is passed as the message so
        // a failure shows what was there.
        assertTrue(comments(page(detail)).toString(), comments(page(detail)).containsAll(List.of("3F", "评论家", "笑死我了")));
        waitForToast("评论成功+" + GlobalApplication.commentScore + "积分");
        // Besides the points toast, a plain success toast with the shorter text must have been
        // shown too.
        assertTrue(toastShown("评论成功"));
        assertEquals(List.of("小李: 看饿了", "阿花: 第二张是月饼吗", "评论家: 笑死我了"), server.comments(id(detail)));
        // login() just created the commenter, so the commenter's score is compared with
        // commentScore alone, while the author's is compared with the score read before.
        waitUntil(() -> score(user) == GlobalApplication.commentScore
                && score(author) == authorBefore + GlobalApplication.commentedScore);
    }

    @Test
    public void shareGivesPoints() {
        String user = login("分享者");
        ContentActivity detail = openFromList(R.id.first_image, "早餐");
        String author = server.article(id(detail)).get("userId");
        int authorBefore = score(author);
        // The tap alone is expected to lead to the points toast and to score both the sharer and
        // the author.
        page(detail).findViewById(R.id.shareIcon).performClick();
        waitForToast("分享成功+" + GlobalApplication.shareScore + "积分");
        waitUntil(() -> score(user) == GlobalApplication.shareScore
                && score(author) == authorBefore + GlobalApplication.ownerShareScore);
    }

    @Test
    public void picturesFullScreenSwipeSaveAndTap() {
        MainActivity main = showList(R.id.first_image);
        ((ViewGroup) row(main, "早餐").findViewById(R.id.article_list_item_picContainer)).getChildAt(0).performClick();
        // The viewer loads the joke's pictures itself, so the counter, current over total, is
        // awaited before reading it.
        ImagePagerActivity viewer = startNext(main, ImagePagerActivity.class); // fetches the joke's pictures
        waitUntil(() -> "1/2".equals(text(viewer.getWindow().getDecorView(), R.id.counter)));
        assertEquals("今天的早餐", text(viewer.getWindow().getDecorView(), R.id.title));
        swipe(viewer, -1);
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.counter));
        assertEquals("昨天的早餐", text(viewer.getWindow().getDecorView(), R.id.title));

        // Saving needs mounted external storage; the saved image is expected at row 1 of the
        // images table, and its bytes go into this stream so they can be decoded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(viewer.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        viewer.findViewById(R.id.imgbtn_save).performClick();
        waitForToast("图片已保存到相册");
        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals("64x64", picture.getWidth() + "x" + picture.getHeight()); // p3, the one shown, not p2 (48x64)

        // Tapping the picture in view closes the viewer.
        shownPage(viewer).findViewById(R.id.image).performClick();
        assertTrue(viewer.isFinishing());

        // the pictures of a joke the server no longer has: an empty reply
        Bundle gone = new Bundle();
        gone.putInt("index", -1);
        gone.putString("id", "999");
        // Built directly with an index of -1 and an id no row has, since no list entry leads
        // there.
        Robolectric.buildActivity(ImagePagerActivity.class, new Intent().putExtra("bundle", gone)).setup();
        waitForToast("传输的数据格式错误");
    }

    @Test
    public void gifJokeOpensPlayerWithServerImage() {
        MainActivity main = showList(R.id.first_image);
        row(main, "跳舞").findViewById(R.id.article_list_item_image).performClick();
        // From the list, the GIF row's image starts the player directly, not the detail.
        assertEquals(GifPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ContentActivity detail = open(main, row(main, "跳舞"));
        ImageView cover = (ImageView) page(detail).findViewById(R.id.imageView);
        waitUntil(() -> cover.getDrawable() != null);
        cover.performClick();
        GifPlayerActivity player = startNext(detail, GifPlayerActivity.class);
        ImageView gif = (ImageView) player.findViewById(R.id.gif);
        // The player counts as ready once the drawable is set and a click listener is attached;
        // the tap that closes it is checked at the end.
        waitUntil(() -> gif.getDrawable() != null && gif.hasOnClickListeners());
        assertEquals(48, gif.getDrawable().getIntrinsicWidth()); // dance.gif is 48x36
        // it plays: dance.gif's two frames (orange, then blue at 10,10) each last 0.5 s, looping
        int[] colors = new int[3];
        // Samples the pixel three times and advances the main looper 500 ms between samples, so
        // the expected colours are the first frame, the second frame, then the first again.
        for (int i = 0; i < 3; i++) {
            colors[i] = ((BitmapDrawable) gif.getDrawable()).getBitmap().getPixel(10, 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertArrayEquals(new int[] {0xffe8a33c, 0xff3c7be8, 0xffe8a33c}, colors);
        gif.performClick();
        assertTrue(player.isFinishing());
    }

    // ---------------------------------------------------------------- error paths

    @Test
    public void emptyDetailReplyShowsAnEmptyPage() {
        // The intent is built by hand with the extras a push click carries, so the main list is
        // never shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        Bundle b = new Bundle(); // as a push click for a joke the server no longer has
        b.putBoolean("pushType", true);
        b.putInt("position", 0);
        b.putString("id", "999");
        intent.putExtra("bundle", b);
        ContentActivity detail = Robolectric.buildActivity(ContentActivity.class, intent).setup().visible().get();
        View page = page(detail);
        // The loading view going away marks the arrival of the reply; an empty reply must leave
        // the title blank and the picture hidden.
        waitUntil(() -> page.findViewById(R.id.loading03).getVisibility() == View.GONE);
        assertEquals("", text(page, R.id.contentTextTitle));
        assertEquals(View.GONE, page.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void failedCommentPostShowsNetworkToast() {
        ContentActivity detail = openFromList(R.id.first_image, "早餐");
        // Port 1 on the loopback address refuses connections; host is a static field, so every
        // later request in this test fails as well.
        ApiUrls.host = "http://127.0.0.1:1"; // the network is gone
        ((EditText) detail.findViewById(R.id.info_comment)).setText("还在吗");
        detail.findViewById(R.id.send_comment).performClick();
        waitForToast(detail.getString(R.string.cantget));
        // The failed comment must not reach the server, which still holds only the two seeded
        // comments.
        assertEquals(2, server.comments(id(detail)).size());
    }

    @Test
    public void saveWithoutPictureSaysUnableToSave() {
        ContentActivity detail = openFromList(R.id.first_image, "早餐");
        ((ViewGroup) page(detail).findViewById(R.id.imageContainer)).getChildAt(0).performClick();
        ImagePagerActivity viewer = startNext(detail, ImagePagerActivity.class);
        // Stopping the server after the viewer started but before saving leaves no picture to
        // store, and nothing may be inserted into the media store.
        server.stop(); // the picture can no longer be had
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        viewer.findViewById(R.id.imgbtn_save).performClick();
        waitForToast(viewer.getString(R.string.toast_unable_save));
        assertTrue(shadowOf(viewer.getContentResolver()).getInsertStatements().isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs a user in as the login screen would leave it. */
    private String login(String name) {
        // The user is registered on the server and set as the global user info; the bean's url
        // field carries the user id.
        String id = server.addUser(name);
        ImageSizeBean user = new ImageSizeBean();
        user.setUrl(id);
        user.setName(name);
        GlobalApplication.userInfo = user;
        return id;
    }

    private int score(String userId) {
        return Integer.parseInt(server.user(userId).get("score"));
    }

    private static int createdFrom(ImageView v) {
        // Returns the resource id the drawable was created from, so icons are compared by resource
        // rather than by pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String id(ContentActivity detail) {
        // The joke in view is the entry at currentPosition in the activity's article list.
        return ((ArticleBean) detail.articles.get(detail.currentPosition)).getId();
    }

    /** The main screen on a footer tab, once its list has arrived. */
    private static MainActivity showList(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(tabId).performClick();
        waitUntil(() -> shownList(main.getWindow().getDecorView()) != null
                && shownList(main.getWindow().getDecorView()).getCount() > 2);
        return main;
    }

    /** The list row showing the title, scrolled to as a finger would. */
    private static View row(MainActivity main, String title) {
        ListView list = shownList(main.getWindow().getDecorView());
        View row = null;
        // ListView creates views only for visible positions, so each position is selected and the
        // looper idled before the children are searched for the title.
        for (int p = 0; row == null && p < list.getCount(); p++) {
            list.setSelection(p);
            idle();
            row = rowTitled(list, title);
        }
        assertNotNull(title, row);
        return row;
    }

    /** Taps the row and opens the detail it starts, once it shows the joke. */
    private static ContentActivity open(MainActivity main, View row) {
        ListView list = (ListView) row.getParent();
        // performItemClick runs the list's item listener as a tap would; the listener starts the
        // detail for a result, and that intent is read back from the shadow and started as a new
        // activity.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        ContentActivity detail = Robolectric.buildActivity(ContentActivity.class, intent).setup().visible().get();
        // The title stays empty until the detail's data has arrived.
        waitUntil(() -> !text(page(detail), R.id.contentTextTitle).isEmpty());
        return detail;
    }

    private static ContentActivity openFromList(int tabId, String title) {
        MainActivity main = showList(tabId);
        ContentActivity detail = open(main, row(main, title));
        assertEquals(title, text(page(detail), R.id.contentTextTitle));
        return detail;
    }

    /** Starts the activity the given one asked for. */
    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The pager page in view. */
    private static View shownPage(ImagePagerActivity viewer) {
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page in view is the child whose left edge equals the pager's scroll offset;
            // neighbouring pages are children too but sit a page width away.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    private static ListView shownList(View v) {
        // Depth-first search for the first shown ListView; lists of hidden tabs remain in the
        // hierarchy, and isShown skips them.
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
            // Climbs from the matching TextView to the ancestor whose parent is the ListView,
            // which is the row; a match outside any list gives null and the search goes on.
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
        // Pages are kept in itemCache keyed by the article object, so this finds the current
        // joke's page only once the pager has built it.
        return (View) detail.pagerAdapter.itemCache.get(detail.articles.get(detail.currentPosition));
    }

    /** The texts of the comment rows, scrolled down to, as a finger would. */
    private static List<String> comments(View page) {
        ListView list = (ListView) page.findViewById(R.id.newsListView);
        // Selecting the last position makes the list create the rows at its end; the joke's head
        // view is skipped so only comment texts are collected.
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
        TextView v = (TextView) root.findViewById(id);
        // A missing view or null text gives an empty string, so callers can compare or call
        // isEmpty without null checks.
        return v == null || v.getText() == null ? "" : v.getText().toString();
    }

    /** Texts of the shown TextViews under v, in order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only shown TextViews count, so hidden labels never shift the order of the texts.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Whether a toast with the text was shown (plain or with a view of its own). */
    private static boolean toastShown(String text) {
        // ShadowToast.showedToast matches only plain text toasts, so toasts with their own view
        // are searched through their TextViews.
        return ShadowToast.showedToast(text) || customToasts().contains(text);
    }

    private static List<String> customToasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // collect() takes every TextView in the toast view, whatever its visibility.
            if (t.getView() != null) {
                collect(t.getView(), out);
            }
        }
        return out;
    }

    private static void waitForToast(String text) {
        try {
            waitUntil(() -> toastShown(text));
        } catch (AssertionError e) {
            // Rethrows with the latest plain toast and all custom toast texts, to show what
            // appeared instead.
            throw new AssertionError("no toast \"" + text + "\"; last: " + ShadowToast.getTextOfLatestToast() + ", with views: " + customToasts());
        }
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
        // The back key is sent as a full press, down then up, and the looper is idled so that
        // finishing and the result are recorded before the asserts.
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
        // The drag starts at 80% of the width for -1 or 20% for +1, then moves 10% per step over
        // six steps: for w = 1000 and direction -1, x goes 800, 700, and on down to 200.
        float x = direction < 0 ? w * 0.8f : w * 0.2f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            x += direction * w * 0.1f;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The moves are 10 ms apart and UP follows DOWN after 70 ms, which gives the drag a short
        // duration.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 70, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 40; i++) { // the frames a screen would draw while the page settles
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll lets the pager's scroller advance as drawing would; the page settles
            // only through these calls.
            pager.computeScroll();
        }
    }
}
