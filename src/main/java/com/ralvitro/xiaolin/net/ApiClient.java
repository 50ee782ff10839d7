/*
 * Every public method builds its form from action() and then hands it to ArticleApi's shared
 * sender. Each call returns at once, and its result reaches the given callback later.
 * RequestParams drops null values, so a null argument just leaves its key out of the POST. The
 * class keeps no state of its own: the target is ApiUrls.baseUrl, read on every send.
 */
package com.ralvitro.xiaolin.net;

import android.content.Context;

/**
 * The server actions the screens call. Each sends m=content, c=index, its action in "a" and its
 * parameters to ApiUrls.baseUrl through ArticleApi's shared sender.
 */
public final class ApiClient {

    /**
     * The class has only static methods, and the private constructor keeps it from being created.
     */
    private ApiClient() {
    }

    /**
     * Returns a new RequestParams on every call, so parameters never carry over between requests;
     * the LinkedHashMap inside keeps m, c and a first in the form.
     */
    private static RequestParams action(String a) {
        RequestParams params = new RequestParams();
        params.put("m", "content");
        params.put("c", "index");
        params.put("a", a);
        return params;
    }

    /**
     * All actions pass through here, so a change of target or sender applies to every call. With
     * baseUrl as a path beginning with "/", RequestSender puts ApiUrls.host in front of it when
     * the request goes out.
     */
    private static void send(Context context, RequestParams params, ResponseCallback h) {
        ArticleApi.sender.send(context, ApiUrls.baseUrl, params, h);
    }

    /** Article list of a category, from an anchor (id, updatetime, inputtime) in a direction. */
    public static void requestArticles(Context context, boolean filterFlag, String keyword, boolean isFiltered,
            String category, String id, String updatetime, String inputtime, String direction, ResponseCallback h) {
        RequestParams p = action("getList");
        p.put("catid", category);
        // filterFlag fills "filter" and isFiltered fills "rand", each sent as "1" for true and "0"
        // for false.
        p.put("filter", filterFlag ? "1" : "0");
        p.put("keyword", keyword);
        p.put("rand", isFiltered ? "1" : "0");
        // The anchor triple and the direction choose the page; ApiUrls.directions lists the
        // direction values, e.g. "1" for items older than the anchor.
        p.put("id", id);
        p.put("updatetime", updatetime);
        p.put("inputtime", inputtime);
        p.put("direction", direction);
        send(context, p, h);
    }

    /** Counts of items newer than the last-seen ids of the three channels. */
    public static void fetchNewCounts(Context context, String recommendId, String picId, String characterId,
            ResponseCallback h) {
        RequestParams p = action("getNewCount");
        p.put("recommendId", recommendId);
        p.put("picId", picId);
        p.put("characterId", characterId);
        send(context, p, h);
    }

    /** The same request as fetchNewCounts, made by the main screen at start. */
    public static void initChannels(Context context, String recommendId, String picId, String characterId,
            ResponseCallback h) {
        // This only delegates, so any change to the keys of fetchNewCounts also changes this
        // start-up request.
        fetchNewCounts(context, recommendId, picId, characterId, h);
    }

    /**
     * Sends one article id under "id". fetchComments and fetchImages send the same form and differ
     * only in the action name.
     */
    public static void fetchDetail(Context context, String id, ResponseCallback h) {
        RequestParams p = action("getArticle");
        p.put("id", id);
        send(context, p, h);
    }

    /**
     * Same shape as fetchDetail; only the action name differs.
     */
    public static void fetchComments(Context context, String id, ResponseCallback h) {
        RequestParams p = action("getComment");
        p.put("id", id);
        send(context, p, h);
    }

    public static void fetchImages(Context context, String id, ResponseCallback h) {
        RequestParams p = action("getImages");
        p.put("id", id);
        send(context, p, h);
    }

    /** Posts a comment on an article. */
    public static void postComment(Context context, String articleId, String userId, String userName, String content,
            ResponseCallback h) {
        RequestParams p = action("comment");
        // The article id goes under "id", the same key the fetch methods use.
        p.put("id", articleId);
        p.put("userId", userId);
        p.put("userName", userName);
        p.put("content", content);
        send(context, p, h);
    }

    /** Votes on an article: "1" up, "0" down. */
    public static void vote(Context context, String articleId, String vote, ResponseCallback h) {
        RequestParams p = action("dig");
        p.put("id", articleId);
        // vote is not checked here, so any value reaches the server unchanged.
        p.put("type", vote);
        send(context, p, h);
    }

    /** Articles for offline reading: type "0" both, "1" text, "2" pictures; num items. */
    public static void fetchOffline(Context context, String type, String num, ResponseCallback h) {
        RequestParams p = action("offline");
        p.put("type", type);
        // Both values are sent as given; no range check is made here.
        p.put("num", num);
        send(context, p, h);
    }

    /**
     * Sends type, content and contact as given; a null contact leaves that key out.
     */
    public static void postFeedback(Context context, String type, String content, String contact,
            ResponseCallback h) {
        RequestParams p = action("feedback");
        p.put("type", type);
        p.put("content", content);
        p.put("contact", contact);
        send(context, p, h);
    }

    /** Articles by id; idList like "[101,105]". */
    public static void loadArticles(Context context, String idList, ResponseCallback h) {
        RequestParams p = action("getArticles");
        // idList goes out as one string, not one key per id, so the caller must build the
        // bracketed list.
        p.put("idList", idList);
        send(context, p, h);
    }

    /** A contribution, which waits for review. */
    public static void submit(Context context, String userId, String userName, String title, String content,
            String picUrl, ResponseCallback h) {
        RequestParams p = action("publish");
        p.put("userId", userId);
        p.put("userName", userName);
        p.put("title", title);
        p.put("content", content);
        // A null picUrl drops that key from the form.
        p.put("picUrl", picUrl);
        send(context, p, h);
    }

    /** Contributions waiting for the user's review, from an anchor; isDown "2" first batch, "1" next. */
    public static void fetchItems(Context context, String userId, String userName, String id, String updatetime,
            String inputtime, String isDown, ResponseCallback h) {
        RequestParams p = action("getCheckList");
        p.put("userId", userId);
        p.put("userName", userName);
        p.put("id", id);
        p.put("updatetime", updatetime);
        p.put("inputtime", inputtime);
        // Uses the same anchor keys as requestArticles, but isDown takes the place of direction.
        p.put("isDown", isDown);
        send(context, p, h);
    }

    /** The user's review verdict on a contribution: "1" approve, "0" reject. */
    public static void submitReply(Context context, String userId, String userName, String verdict, String id,
            ResponseCallback h) {
        RequestParams p = action("check");
        p.put("userId", userId);
        p.put("userName", userName);
        // The verdict goes under "type", the same key vote() uses.
        p.put("type", verdict);
        p.put("id", id);
        send(context, p, h);
    }
}
