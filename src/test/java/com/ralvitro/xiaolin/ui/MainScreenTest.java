/*
 * Drives the entry screens and the main screen through Robolectric against the fake server.
 * Separate tests cover the guide pages and their indicator dots, the guide and splash timers, and
 * the five tabs. Others cover leaving with two back presses, push clicks routed by
 * PushMessageReceiver, and the device report. The rest cover the word-filter and version checks
 * made at start and the WeChat entry. Each test starts from the state ListsTestBase resets, then
 * reads started intents, toasts, dialogs and shown views.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvitro.wxapi.WXEntryActivity;
import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.broadcast.PushMessageReceiver;
import com.ralvitro.xiaolin.cache.TextFilterHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The guide, the splash, the main screen's tabs and exit, push, word-filter sync, update prompt, WeChat. */
public class MainScreenTest extends ListsTestBase {

    /**
     * Reads which drawable resource the dot's ImageView was built from, so a test can tell the
     * focused indicator from the plain one.
     */
    private static int dot(GudieActivity guide, int id) {
        return shadowOf(((ImageView) guide.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstStartShowsGuideWhoseButtonOpensSplash() {
        GudieActivity guide = Robolectric.buildActivity(GudieActivity.class).setup().visible().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // There are three guide pages, and the first page's dot is focused before any swipe.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.ic_page_indicator_focused, dot(guide, R.id.dot1));

        pager.setCurrentItem(1);
        idle();
        assertEquals(R.drawable.ic_page_indicator_focused, dot(guide, R.id.dot2));
        // Moving to page 2 also returns dot 1 to the plain indicator, so only the current page's
        // dot is focused.
        assertEquals(R.drawable.ic_page_indicator, dot(guide, R.id.dot1));
        pager.setCurrentItem(2);
        idle();
        assertEquals(R.drawable.ic_page_indicator_focused, dot(guide, R.id.dot3));

        // The enter button starts the splash at once and finishes the guide, so back does not
        // return to it.
        guide.findViewById(R.id.enter).performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideTimerOpensSplashAndLaterStartsSkipTheGuide() {
        GudieActivity guide = Robolectric.buildActivity(GudieActivity.class).setup().visible().get();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The guide's timer has not fired at 2.9 seconds but has fired by 3.1 seconds, so its
        // delay lies between the two.
        pass(Duration.ofMillis(2900));
        assertNull(shadowOf(guide).getNextStartedActivity());
        pass(Duration.ofMillis(200));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second guide finishes during setup without inflating its pager and goes straight to
        // the splash, so an already seen guide is skipped.
        GudieActivity again = Robolectric.buildActivity(GudieActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertNull(again.findViewById(R.id.viewpager));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashFadesIntoMainWithFiveTabsAndHotSelected() {
        // Zero here lets the check after the splash prove that the splash measures the screen
        // itself.
        GlobalApplication.screenWidth = 0;
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
        // Within 1.1 seconds of app time the splash has started the main screen.
        pass(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(GlobalApplication.screenWidth > 0);

        MainActivity main = startMain(next);
        int[] tabs = {R.id.first_image, R.id.first_word, R.id.first_today, R.id.first_my_my, R.id.first_more};
        String[] names = {"图片", "段子", "热门", "我的", "更多"};
        for (int i = 0; i < tabs.length; i++) {
            RadioButton tab = (RadioButton) main.findViewById(tabs[i]);
            assertTrue(tab.isShown());
            assertEquals(names[i], tab.getText().toString());
            // Only the third tab is checked, matching defaultTabIndex 2 from freshProcess.
            assertEquals(i == 2, tab.isChecked());
        }
        // the hot list: every joke, newest first
        assertEquals(server.article("112").get("title"), text(rows(main).get(0), R.id.article_list_item_posterId));
    }

    @Test
    public void splashTapOpensMain() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
        ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** System.exit, which the app calls to leave, stops the test instead of the JVM. */
    private static final class ExitCaught extends SecurityException {
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        MainActivity main = startMain(new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed: it shows the toast and keeps the screen open.
        assertTrue(main.dispatchKeyEvent(back));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // Installing this manager turns the app's System.exit into an exception the test can
        // catch. The empty checkPermission lets every other check pass, including restoring the
        // old manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCaught();
            }
        });
        try {
            // Another main screen is built and recreated between the two presses. The second press
            // must still leave, so that lifecycle must not reset the first press.
            Robolectric.buildActivity(MainActivity.class).setup().recreate(); // as when the screen turns: stays
            main.dispatchKeyEvent(back);
            fail("did not leave");
        } catch (ExitCaught expected) {
            // Reaching here means exit was requested, and the main screen is also finishing.
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void pushClickOpensTheTabOrTheJoke() {
        Context app = RuntimeEnvironment.getApplication();
        Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
        // With only this id, the receiver opens the main screen rather than a joke page.
        click.putExtra("id", "pic1");
        new PushMessageReceiver().onReceive(app, click);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        MainActivity main = startMain(opened);
        // The push chooses the pictures tab in place of the default hot tab.
        assertTrue(((RadioButton) main.findViewById(R.id.first_image)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.first_today)).isChecked());
        // the pictures list: its newest joke is the newest one with a picture
        String first = text(rows(main).get(0), R.id.article_list_item_posterId);
        // The top row's title is mapped back to its joke id, whose category on the server is 8.
        assertEquals("8", server.article(idOfTitle(first)).get("catid"));

        Intent joke = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
        joke.putExtra("id", "105");
        joke.putExtra("position", "0");
        joke.putExtra("isGif", "1");
        // With id, position and isGif extras, the click opens the joke page and carries the id
        // inside the "bundle" extra.
        new PushMessageReceiver().onReceive(app, joke);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("105", opened.getBundleExtra("bundle").getString("id"));
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, opened).setup().visible().get();
        String title = server.article("105").get("title");
        // The page counts as loaded once the joke's server title is visible in any shown text
        // view.
        waitUntil(() -> shownText(content.getWindow().getDecorView(), title));
        // a push without a position opens its joke as well
        new PushMessageReceiver().onReceive(app, new Intent(joke.getAction()).putExtra("id", "106"));
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("106", opened.getBundleExtra("bundle").getString("id"));
    }

    private static boolean shownText(View view, String text) {
        // Follows the same rule as find in ListsTestBase: hidden subtrees are skipped, and the
        // text must match exactly.
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shownText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String idOfTitle(String title) {
        // Walks ids upward from 101 until the server has no joke for one, so it relies on ids
        // without gaps. For the title of joke 103 it checks 101 and 102 first and returns "103".
        // An unknown title fails the test.
        for (int id = 101; server.article("" + id) != null; id++) {
            if (server.article("" + id).get("title").equals(title)) {
                return "" + id;
            }
        }
        throw new AssertionError("no joke " + title);
    }

    @Test
    public void pushBindSendsDeviceReport() {
        startMain(new Intent());
        // The report is sent in the background after start, so the test waits until the first one
        // reaches the server.
        waitUntil(() -> !server.deviceReports().isEmpty());
        Map<String, String> report = server.deviceReports().get(0);
        assertEquals("local-push-app", report.get("appid"));
        assertFalse(report.get("channel").isEmpty());
    }

    private static List<String> filterWords(Context context) {
        // Called first so the helper exists again after freshProcess cleared it, then the static
        // list is read.
        TextFilterHelper.getInstance(context);
        return TextFilterHelper.getFilterValues();
    }

    @Test
    public void wordFilterSyncsWhenItsVersionChanges() {
        MainActivity main = startMain(new Intent());
        // The list holds the filter version first and then its words, so version 1 gives "1"
        // followed by two words.
        waitUntil(() -> filterWords(main).equals(Arrays.asList("1", "傻瓜", "笨蛋")));

        // Raising the version to 2 with one word makes the next start replace the list with "2"
        // and that word, rather than append to it.
        server.setFilter(2, "坏蛋");
        MainActivity again = startMain(new Intent());
        waitUntil(() -> filterWords(again).equals(Arrays.asList("2", "坏蛋")));
    }

    @Test
    public void newerVersionOnServerPromptsUpdate() {
        server.setVersions(101, 10);
        startMain(new Intent());
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The server's version 101 appears in the message as 1.0.1.
        assertEquals("发现新版本：1.0.1,是否更新？", shadowOf(dialog).getMessage().toString());
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** WeChat's request to the entry, as the stand-in takes it. */
    private static WXEntryActivity wechatRequest(String request, String extInfo) {
        // The request kind and its extra info travel as the two WeChat handler extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_REQUEST, request)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, extInfo);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void wechatShowRequestShowsItsText() {
        // A show request toasts its extra info and closes the entry.
        WXEntryActivity entry = wechatRequest("show", "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void wechatGetRequestOpensMain() {
        // A get request opens the main screen and closes the entry.
        WXEntryActivity entry = wechatRequest("get", null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }
}
