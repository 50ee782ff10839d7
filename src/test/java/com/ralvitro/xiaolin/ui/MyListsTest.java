/*
 * Tests for the My tab's own lists, built on UserAreaTestBase, which supplies main, logIn, userId,
 * call, follow, row, tapRow and openMyTab. contributionsByReviewState creates 101 contributions
 * through the server and has two other users approve the newest one. It then checks that
 * MyJokeListActivity pages by 100 with a footer that loads more, and that its tabs filter by
 * review state. collections covers the empty-list dialog, server collections copied to the local
 * list at login, and multi-select delete in SelfDataActivity; deleteFailing checks that a failed
 * delete leaves the server's collection unchanged. Static login state in GlobalApplication,
 * My_Fragment and AppConstants is reset by hand to act out a new start.
 */
package com.ralvitro.xiaolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralvitro.xiaolin.R;
import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.myview.PullRefresh.J_DropDownListView;
import com.ralvitro.xiaolin.net.ApiUrls;
import com.ralvitro.xiaolin.view.ResultDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The own lists of the My tab: contributions with their review states, collections. */
public class MyListsTest extends UserAreaTestBase {

    static String state(J_DropDownListView list, int row) {
        // Reads the review-state label of one row; row comes from the base class and returns the
        // bound list item view.
        return ((TextView) row(list, row).findViewById(R.id.cate_body)).getText().toString();
    }

    @Test
    public void contributionsByReviewState() {
        logIn(R.id.login_login_layout);
        String me = userId();
        // 101 items make the first page of 100 leave exactly one for load-more.
        for (int i = 1; i <= 101; i++) {
            call("a=publish&userId=" + me + "&title=t" + i + "&content=c" + i);
        }
        String newest = server.contributions(me).get(0);
        // Two approvals move only the newest contribution to approved, while the other 100 stay
        // pending.
        for (String judge : new String[] {server.addUser("a"), server.addUser("b")}) {
            call("a=check&type=1&userId=" + judge + "&id=" + newest);
        }
        main.findViewById(R.id.jokeListLayout).performClick();
        final MyJokeListActivity screen = follow(main, MyJokeListActivity.class);
        // The first page holds 100 of the 101, newest first, so row 0 is the approved one and row
        // 1 is pending.
        waitUntil(() -> screen.adapter != null && screen.adapter.getCount() == 100);
        J_DropDownListView list = screen.listView;
        assertEquals("已审核通过", state(list, 0));
        assertEquals("审核中", state(list, 1));
        // load more: the 101st
        list.getFooterView().performClick();
        // The footer fetches the next page, where the oldest contribution, t1, ends up last at
        // index 100.
        waitUntil(() -> screen.adapter.getCount() == 101);
        assertEquals("t1", ((ArticleBean) screen.adapter.getItem(100)).getTitle());
        // tabs
        screen.findViewById(R.id.tab_two).performClick();
        // tab_two filters to the 100 pending items, and tapping one only shows a toast. tab_three
        // holds the single approved item, and tapping it opens ContentActivity showing t101.
        assertEquals(100, screen.adapter.getCount());
        tapRow(list, 0);
        assertEquals("审核中...请稍候", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tab_three).performClick();
        assertEquals(1, screen.adapter.getCount());
        tapRow(list, 0);
        final ContentActivity detail = follow(screen, ContentActivity.class);
        waitUntil(() -> shown(detail.getWindow().getDecorView(), "t101"));
    }

    @Test
    public void collections() {
        logIn(R.id.login_login_layout);
        String me = userId();
        // none yet: the empty-list dialog offers to go back to the jokes
        main.findViewById(R.id.selfDataLayout).performClick();
        final SelfDataActivity empty = follow(main, SelfDataActivity.class);
        // With an empty collection the screen shows a ResultDialog; its cancel button must finish
        // the screen with RESULT_OK.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ResultDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("收藏夹是空的", ((TextView) dialog.findViewById(R.id.topic)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(empty).getResultCode());
        // way=3 adds the ids to the collection on the server only; the local list stays empty
        // until the next login.
        for (String id : new String[] {"101", "102", "103"}) {
            call("a=loveArticle&way=3&userId=" + me + "&id=" + id);
        }
        // next start: the login fills the local collection
        com.ralvitro.xiaolin.global.GlobalApplication.userInfo = null;
        // Clearing the user and the resumed flag makes openMyTab log in again, as a fresh start
        // would.
        My_Fragment.isResumed = false;
        openMyTab();
        // The login is expected to fill AppConstants.userCollectIdsList from the server's
        // collection.
        waitUntil(() -> cn.sharesdk.login.tpl.AppConstants.userCollectIdsList.size() == 3);
        // selfDataExtraLayout opens the locally stored collection, while selfDataLayout below
        // opens the one fetched from the server.
        main.findViewById(R.id.selfDataExtraLayout).performClick();
        final SelfDataActivity local = follow(main, SelfDataActivity.class);
        waitUntil(() -> local.adapter != null && local.adapter.getCount() == 3);

        main.findViewById(R.id.selfDataLayout).performClick();
        final SelfDataActivity screen = follow(main, SelfDataActivity.class);
        waitUntil(() -> screen.adapter != null && screen.adapter.getCount() == 3);
        // "[图]" marks the picture joke (103) only
        for (int i = 0; i < 3; i++) {
            String id = ((ArticleBean) screen.adapter.getItem(i)).getId();
            // The id is the failure message, so a wrong row is easy to identify.
            assertEquals(id, id.equals("103") ? View.VISIBLE : View.GONE,
                    row(screen.listView, i).findViewById(R.id.cate_icon).getVisibility());
        }
        View edit = screen.findViewById(R.id.edit_data_icon);
        TextView action = (TextView) screen.findViewById(R.id.action_text);
        // The test expects the edit icon to cycle: the first tap enters edit mode with nothing
        // selected, the second selects all three, the third leaves edit mode, and the fourth
        // re-enters it empty.
        edit.performClick();
        assertTrue(SelfDataActivity.editMode);
        action.performClick();
        assertEquals("请先选择要删除的笑话", ShadowToast.getTextOfLatestToast());
        edit.performClick();
        assertEquals("删除(3)", action.getText().toString());
        edit.performClick();
        assertEquals(false, SelfDataActivity.editMode);
        edit.performClick();
        tapRow(screen.listView, 0);
        tapRow(screen.listView, 2);
        assertEquals("删除(2)", action.getText().toString());
        // The snapshot lets the check compare orders: rows 0 and 2 are deleted, so only the
        // server's second entry may remain, assuming the list shows the collection in server
        // order.
        List<String> before = server.collection(me);
        action.performClick();
        assertEquals(1, screen.adapter.getCount());
        waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(before.get(1)), server.collection(me));
        // emptied elsewhere: the next login empties the local collection as well
        call("a=myArticle&userId=" + me + "&idList=" + before.get(1) + "-0");
        com.ralvitro.xiaolin.global.GlobalApplication.userInfo = null;
        My_Fragment.isResumed = false;
        openMyTab();
        waitUntil(() -> cn.sharesdk.login.tpl.AppConstants.userCollectIdsList.isEmpty());
    }

    @Test
    public void deleteFailing() {
        logIn(R.id.login_login_layout);
        String me = userId();
        call("a=loveArticle&way=3&userId=" + me + "&id=101");
        main.findViewById(R.id.selfDataLayout).performClick();
        final SelfDataActivity screen = follow(main, SelfDataActivity.class);
        waitUntil(() -> screen.adapter != null && screen.adapter.getCount() == 1);
        screen.findViewById(R.id.edit_data_icon).performClick();
        tapRow(screen.listView, 0);
        // Nothing answers on port 9, so the delete request fails, a network-error toast appears,
        // and the server keeps the item.
        ApiUrls.host = "http://127.0.0.1:9";
        screen.findViewById(R.id.action_text).performClick();
        waitUntil(() -> "网络异常！请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("101"), server.collection(me));
    }

    static boolean shown(View view, String text) {
        // Matches any TextView whose text contains the string, hidden or not, unlike
        // MoreTabTest.shown, which checks visibility and matches by id.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shown(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
