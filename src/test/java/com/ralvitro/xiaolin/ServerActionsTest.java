/*
 * Drives the app's own ApiClient and ArticleApi calls against the local server and checks the
 * state the server ends up with. Each call gets a Reply handler, and the test blocks in
 * Reply.await while the main looper is pumped until a JSON reply or a failure arrives. The
 * server's inspection methods (article, user, contributions, addUser, advanceDays) show the result
 * directly, so each check compares what the app received with what the server stored.
 */
package com.ralvitro.xiaolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.sharesdk.login.tpl.AppConstants;

import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ApiClient;
import com.ralvitro.xiaolin.net.ApiUrls;
import com.ralvitro.xiaolin.net.ArticleApi;
import com.ralvitro.xiaolin.net.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The state changes jobs rest on, made through the app's own net calls against the local server. */
public class ServerActionsTest extends AppTestBase {

    /**
     * Every net call in these tests is made with the Robolectric application as its context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps the reply the app's handler gets. */
    static class Reply extends JsonResponseHandler {
        /**
         * Holds either a JSONObject or a JSONArray, depending on which onSuccess the parent
         * handler calls.
         */
        Object json;
        Throwable error;

        @Override
        public void onSuccess(JSONObject response) {
            json = response;
        }

        @Override
        public void onSuccess(JSONArray response) {
            json = response;
        }

        @Override
        public void onFailure(Throwable e) {
            error = e;
        }

        Reply await() {
            // Pumps the main looper until a reply lands. A failure also ends the wait, and then
            // the test fails with the error in its message.
            waitUntil(() -> json != null || error != null);
            assertNotNull("request failed: " + error, json);
            return this;
        }

        JSONObject object() {
            // If the server answered with an array instead, this cast throws ClassCastException.
            return (JSONObject) await().json;
        }

        JSONArray array() {
            return (JSONArray) await().json;
        }
    }

    private List<String> titlesOfTextJokes() throws JSONException {
        Reply r = new Reply();
        // These arguments are the ones the test uses to mean the text-joke list: category "9" and
        // the third direction, with every other filter left empty.
        ApiClient.requestArticles(context, false, "", false, "9", "", "", "", ApiUrls.directions[2], r);
        JSONArray list = r.array();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            titles.add(list.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    /**
     * Submits under the given author and returns the first id the server lists for that author. It
     * assumes the author has no earlier contributions.
     */
    private String contribute(String author, String title) throws JSONException {
        Reply r = new Reply();
        ApiClient.submit(context, author, "作者", title, "投稿的笑话", "", r);
        assertEquals("1", r.object().getString("state"));
        return server.contributions(author).get(0);
    }

    /**
     * The verdict is "1" to approve and "0" to reject, as the tests below use it. A reply of state
     * "1" means the server accepted the review.
     */
    private void review(String reviewer, String verdict, String id) throws JSONException {
        Reply r = new Reply();
        ApiClient.submitReply(context, reviewer, "审核员", verdict, id, r);
        assertEquals("1", r.object().getString("state"));
    }

    @Test
    public void contributionJoinsTheListOnlyAfterTwoApprovals() throws JSONException {
        String author = server.addUser("作者");
        String id = contribute(author, "新投稿");
        // A new contribution starts with checkstate "1" and does not appear in the list.
        assertEquals("1", server.article(id).get("checkstate"));
        assertFalse(titlesOfTextJokes().contains("新投稿"));

        String reviewer = server.addUser("审核员甲");
        Reply queue = new Reply();
        // The reviewer's queue is fetched with "2" as the last filter. The new contribution must
        // be its first entry.
        ApiClient.fetchItems(context, reviewer, "审核员甲", "", "", "", "2", queue);
        assertEquals(id, queue.array().getJSONObject(0).getString("id"));

        review(reviewer, "1", id);
        // One approval is not enough to publish.
        assertFalse(titlesOfTextJokes().contains("新投稿"));
        review(server.addUser("审核员乙"), "1", id);

        // After the second approval, checkstate becomes "99" and the joke appears at the top of
        // the list.
        assertEquals("99", server.article(id).get("checkstate"));
        assertEquals("新投稿", titlesOfTextJokes().get(0));
    }

    @Test
    public void contributionRejectedTwiceNeverJoinsTheList() throws JSONException {
        String id = contribute(server.addUser("作者"), "被拒的");
        review(server.addUser("审核员甲"), "0", id);
        review(server.addUser("审核员乙"), "0", id);

        // Two rejections set checkstate to "-1", and the joke never appears in the list.
        assertEquals("-1", server.article(id).get("checkstate"));
        assertFalse(titlesOfTextJokes().contains("被拒的"));
    }

    @Test
    public void upVoteRaisesTheCount() throws JSONException {
        // The starting count is read from the server, so the test does not depend on the seed
        // data's value.
        int before = Integer.parseInt(server.article("101").get("love_num"));
        Reply r = new Reply();
        ApiClient.vote(context, "101", "1", r);
        assertEquals("1", r.object().getString("state"));

        Reply detail = new Reply();
        ApiClient.fetchDetail(context, "101", detail);
        // The new count is checked twice: once as the app reads it back through fetchDetail, and
        // once directly from the server.
        assertEquals(String.valueOf(before + 1), detail.array().getJSONObject(0).getString("love_num"));
        assertEquals(String.valueOf(before + 1), server.article("101").get("love_num"));
    }

    @Test
    public void signingInTwiceADayAwardsOnce() throws JSONException {
        // The login finishes asynchronously. The wait below holds until the app has stored a user
        // with a non-empty id.
        AppConstants.userLogin(context, "0", "qq-open-id", "token", null);
        waitUntil(() -> GlobalApplication.userInfo != null && !GlobalApplication.userInfo.getUserId().isEmpty());
        String userId = GlobalApplication.userInfo.getUserId();

        Reply first = new Reply();
        ArticleApi.signIn(context, "0", userId, first);
        // The first sign-in of the day must award some positive amount. The later checks are
        // worked out from that amount.
        int amount = first.object().getInt("amount");
        assertTrue(amount > 0);
        Reply second = new Reply();
        ArticleApi.signIn(context, "0", userId, second);
        // A second sign-in on the same day is reported as already done, and the score stays at the
        // first award.
        assertEquals(1, second.object().getInt("isTodaySignIn"));
        assertEquals(String.valueOf(amount), server.user(userId).get("score"));

        // Moves the server's clock forward one day, so the next sign-in counts as the next day in
        // a row.
        server.advanceDays(1);
        Reply nextDay = new Reply();
        ArticleApi.signIn(context, "0", userId, nextDay);
        assertEquals(2, nextDay.object().getInt("dayNum"));
        // The score is the sum of both days' awards. For example, with awards of 5 and 6 the score
        // is "11".
        assertEquals(String.valueOf(amount + nextDay.object().getInt("amount")), server.user(userId).get("score"));
    }
}
