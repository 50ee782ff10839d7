/*
 * Converts JSON arrays from the content server into what the screens consume: a list of comment
 * maps, a list of ArticleDetailBean, or a Bundle of string keys for a single news item or article.
 * The two bundle builders share one pattern. They accept an array of at most one object and copy
 * its fields into the Bundle one by one, most inside their own try block, so a missing field only
 * leaves its key unset. A field read outside such a block ends parsing at the first JSONException,
 * and the partly filled Bundle is still returned. An array of two or more objects shows a toast
 * and returns null.
 */
package com.ralvitro.xiaolin.net;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.ralvitro.xiaolin.bean.ArticleDetailBean;
import com.ralvitro.xiaolin.bean.PictureInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsJsonParser {

    /**
     * Maps each comment's "username" to "users" and its "content" to "userComments". A
     * JSONException stops the whole loop, so the list keeps only the comments before the bad one:
     * if the third of five is malformed, two maps are returned.
     */
    public static List parseCommentList(JSONArray jsonArray) {
        List data = new ArrayList();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map map = new HashMap();
                map.put("users", jsonObject.get("username"));
                map.put("userComments", jsonObject.get("content"));
                data.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Reads the body from "newsContent" and the author from "username". No comments are parsed, so
     * "users" and "userComments" get a single empty string whenever parsing reaches them. index is
     * stored as "position" before any field is read.
     */
    public static Bundle buildNewsBundle(Context context, JSONArray contentJson,
                    int index) {

        Bundle mBundle = new Bundle();
        int length = contentJson.length();
        if (length <= 1) {
            try {
                JSONObject jsonDetail = null;
                // Keeps the last element; because length is at most 1, that is the only one.
                for (int j = 0; j < contentJson.length(); j++) {
                    jsonDetail = (JSONObject) contentJson.get(j);
                }
                mBundle.putInt("position", index);
                JSONArray jsonMadheartinfo = (JSONArray) jsonDetail
                                .get("newsContent");
                // The empty-picture test always looks at element 0, while the else branch reads
                // element i. If the first picUrl is "" or "0", every pass stores thumb. Otherwise
                // each pass overwrites "user_content_ic" and "user_content_text", so the last
                // entry's values remain: with three entries, the third picUrl and picInfo win.
                for (int i = 0; i < jsonMadheartinfo.length(); i++) {
                    if (jsonMadheartinfo.getJSONObject(0).get("picUrl")
                                    .toString().equals("")
                                    || jsonMadheartinfo.getJSONObject(0)
                                                    .get("picUrl").toString()
                                                    .equals("0")) {
                        // thumb is read outside the inner try, so a missing thumb throws a
                        // JSONException here and ends parsing at the outer catch.
                        String thumb = jsonDetail.get("thumb").toString();
                        try {
                            mBundle.putString("user_content_ic", thumb);
                        } catch (Exception e) {
                            mBundle.putString("user_content_ic", "");
                        }
                    } else {
                        mBundle.putString("user_content_ic", jsonMadheartinfo
                                        .getJSONObject(i).get("picUrl")
                                        .toString());
                    }
                    // A missing "url" stores an empty share URL rather than leaving the key unset.
                    String mShareUrl = "";
                    try {
                        mShareUrl = jsonDetail.get("url").toString();
                    } catch (Exception e) {
                    }
                    mBundle.putString("mshareUrl", mShareUrl);

                    mBundle.putString(
                                    "user_content_text",
                                    jsonMadheartinfo.getJSONObject(i)
                                                    .get("picInfo").toString());
                }
                // 取头标题
                try {
                    mBundle.putString("user_title", jsonDetail.get("title")
                                    .toString());
                } catch (Exception e) {
                    mBundle.putString("user_title", "");
                }
                // 取得昵称
                try {
                    mBundle.putString("user_name", jsonDetail.get("username")
                                    .toString());
                } catch (Exception e) {
                }
                // 时间时间
                try {
                    mBundle.putString("user_time", jsonDetail.get("inputtime")
                                    .toString());
                } catch (Exception e) {
                }
                String[] photoAlbum = null;
                String[] PhotoAlbumThumb = null;
                String[] PhotoAlbum_info = null;
                String[] width = null;
                String[] height = null;
                // The album is parsed only when its string form is non-empty and at least ten
                // characters long. A value such as "0" or "[]" (two characters) takes the
                // placeholder branch instead.
                if (!jsonDetail.get("photoAlbum").toString().equals("")&&jsonDetail.get("photoAlbum").toString().length()>=10) {
                    JSONArray PhotoAlbum_JSON = (JSONArray) jsonDetail.get("photoAlbum");
                    JSONArray PhotoAlbumThumb_JSON = (JSONArray) jsonDetail.get("photoAlbumThumb");
                    // The thumb array is sized from photoAlbumThumb, while the loop runs over
                    // photoAlbum. When there are fewer thumbs, the per-field try blocks swallow
                    // the failing reads, and those thumb, width and height slots stay null.
                    PhotoAlbumThumb = new String[PhotoAlbumThumb_JSON.length()];
                    photoAlbum = new String[PhotoAlbum_JSON.length()];
                    PhotoAlbum_info = new String[PhotoAlbum_JSON.length()];
                    width = new String[PhotoAlbum_JSON.length()];
                    height = new String[PhotoAlbum_JSON.length()];

                    for (int j = 0; j < PhotoAlbum_JSON.length(); j++) {
                        // Every "&nbsp;" is removed from picInfo. picInfo and picUrl are read
                        // without a guard, so a missing one ends parsing.
                        PhotoAlbum_info[j] = PhotoAlbum_JSON.getJSONObject(j)
                                        .get("picInfo").toString().replace("&nbsp;", "");
                        photoAlbum[j] = PhotoAlbum_JSON.getJSONObject(j)
                                        .get("picUrl").toString();

                        try {
                            PhotoAlbumThumb[j] = PhotoAlbumThumb_JSON.getJSONObject(j)
                                            .get("picUrl").toString();
                        } catch (Exception e) {
                        }
                        try {
                            // Width and height come from the thumbnail entries, not from the
                            // full-size album entries.
                            width[j] = PhotoAlbumThumb_JSON.getJSONObject(j)
                                            .get("width").toString();
                        } catch (Exception e) {
                        }
                        try {
                            height[j] = PhotoAlbumThumb_JSON.getJSONObject(j)
                                            .get("height").toString();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // The placeholder album has one empty URL and caption, and the literal string
                    // "null" for width and height. The thumbnail array stays null, so
                    // "imageUrls_Thumb" is stored as null.
                    photoAlbum = new String[1];
                    PhotoAlbum_info = new String[1];
                    width = new String[1];
                    height = new String[1];

                    photoAlbum[0] = "";
                    PhotoAlbum_info[0] = "";
                    width[0] = "null";
                    height[0] = "null";

                }

                mBundle.putStringArray("width", width);
                mBundle.putStringArray("height", height);
                mBundle.putStringArray("imageUrls_Thumb", PhotoAlbumThumb);
                mBundle.putStringArray("imageUrls", photoAlbum);
                mBundle.putStringArray("imageInfos", PhotoAlbum_info);
                mBundle.putStringArray("users", new String[]{""});
                mBundle.putStringArray("userComments", new String[]{""});
                try {
                    mBundle.putString("user_comment", jsonDetail.get("total")
                                    .toString());
                } catch (Exception e) {
                }
                // 取得图标URL
                try {
                    // Whenever "thumb" exists, this overwrites the icon chosen in the newsContent
                    // loop. The loop's picUrl therefore survives only when thumb is absent.
                    mBundle.putString("user_content_ic",
                                    jsonDetail.get("thumb").toString());
                } catch (Exception e) {
                }
                // 取点赞数
                try {
                    mBundle.putString("user_agree_numbers",
                                    jsonDetail.get("love_num").toString());
                } catch (Exception e) {
                }
                // 取不赞数
                try {
                    mBundle.putString("user_disagree_numbers",
                                    jsonDetail.get("hate_num").toString());
                } catch (Exception e) {
                }
                try {
                    mBundle.putString("id", jsonDetail.get("id").toString());
                } catch (Exception e) {
                }
                try {
                    mBundle.putString("catid", jsonDetail.get("catid")
                                    .toString());
                } catch (Exception e) {
                }

            } catch (JSONException e) {
                // Reached at the first unguarded missing field. "position" and any keys already
                // written remain, and the Bundle is still returned.
                e.printStackTrace();
            }
        } else {
            // Two or more elements are rejected: a short data-format error toast is shown and null
            // is returned, so callers must check for null.
            Toast.makeText(context, "传输的数据格式错误", Toast.LENGTH_SHORT).show();
            return null;

        }

        return mBundle;

    }

    /**
     * Builds one ArticleDetailBean per element, pairing JSON keys and setters as follows: "title"
     * into author, "id" into title, "inputtime" into content, "updatetime" into comment, "thumb"
     * into source, and the first "newsContent" picInfo into date. Any exception on an element is
     * caught inside the loop, so that element is skipped and the rest still parse. The list can
     * therefore be shorter than the input.
     */
    public static List parseArticleList(JSONArray articleJson) {

        List<ArticleDetailBean> articles = new ArrayList<ArticleDetailBean>();

        for (int i = 0; i < articleJson.length(); i++) {
            try {
                JSONObject jsonDetail = articleJson.getJSONObject(i);

                ArticleDetailBean bean = new ArticleDetailBean();
                bean.setAuthor(jsonDetail.getString("title"));
                bean.setTitle(jsonDetail.getString("id"));

                bean.setContent(jsonDetail.getString("inputtime"));
                try {
                    // "updatetime" is optional; without it, comment is simply not set.
                    bean.setComment(jsonDetail.getString("updatetime"));
                } catch (Exception e) {
                }

                // thumb is required, like title, id, inputtime and newsContent: a missing one
                // skips the whole element.
                bean.setSource(jsonDetail.getString("thumb"));

                // 图片信息
                JSONArray jsonMadheartinfo = jsonDetail.getJSONArray("newsContent");
                // photoAlbum is read as a JSON object with width and height. If it is missing or
                // is not an object (for example an array), the catch branch stores a placeholder
                // with empty strings. Either way picList holds exactly one entry, and its URL is
                // the thumb, not an album picture.
                try {
                    JSONObject photoAlbumThumb = jsonDetail.getJSONObject("photoAlbum");
                    PictureInfoBean info = new PictureInfoBean();
                    info.setWidth(photoAlbumThumb.getString("width"));
                    info.setHeight(photoAlbumThumb.getString("height"));
                    info.setPicUrl(bean.getSource());

                    List<PictureInfoBean> infoList = new ArrayList<PictureInfoBean>();
                    infoList.add(info);
                    bean.setPicList(infoList);

                } catch (Exception e) {
                    PictureInfoBean info = new PictureInfoBean();
                    info.setWidth("");
                    info.setHeight("");
                    info.setPicUrl("");

                    List<PictureInfoBean> infoList = new ArrayList<PictureInfoBean>();
                    infoList.add(info);
                    bean.setPicList(infoList);
                }

                // An empty newsContent array leaves date unset.
                if (jsonMadheartinfo.length() > 0) {
                    bean.setDate(jsonMadheartinfo.getJSONObject(0)
                                    .getString("picInfo"));
                }

                articles.add(bean);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return articles;
    }

    /**
     * Follows the same flow as buildNewsBundle, with three differences: the body comes from
     * "firstPageContent", the author comes from "addname", and it also fills "isGif" and the
     * comment arrays from "commentData".
     */
    public static Bundle buildArticleBundle(Context context, JSONArray contentJson, int index) {

        Bundle mBundle = new Bundle();
        int length = contentJson.length();
        if (length <= 1) {
            try {
                JSONObject jsonDetail = null;
                for (int j = 0; j < contentJson.length(); j++) {
                    jsonDetail = (JSONObject) contentJson.get(j);
                }

                mBundle.putInt("position", index);
                // An empty reply (no such article) leaves the bundle with the position only.
                if (jsonDetail == null) {
                    return mBundle;
                }
                JSONArray jsonMadheartinfo = (JSONArray) jsonDetail
                                .get("firstPageContent");
                // As in buildNewsBundle, the picture test checks element 0 while the else branch
                // reads element i. The last entry's picUrl and picInfo therefore remain unless the
                // first picUrl is "" or "0".
                for (int i = 0; i < jsonMadheartinfo.length(); i++) {
                    if (jsonMadheartinfo.getJSONObject(0).get("picUrl")
                                    .toString().equals("")
                                    || jsonMadheartinfo.getJSONObject(0)
                                                    .get("picUrl").toString()
                                                    .equals("0")) {
                        // A missing thumb throws here, outside the inner try, and ends parsing at
                        // the outer catch.
                        String thumb = jsonDetail.get("thumb").toString();
                        try {
                            mBundle.putString("user_content_ic", thumb);
                        } catch (Exception e) {
                            mBundle.putString("user_content_ic", "");
                        }
                    } else {
                        mBundle.putString("user_content_ic", jsonMadheartinfo
                                        .getJSONObject(i).get("picUrl")
                                        .toString());
                    }
                    String mShareUrl = "";
                    try {
                        mShareUrl = jsonDetail.get("url").toString();
                    } catch (Exception e) {
                    }
                    mBundle.putString("mshareUrl", mShareUrl);

                    mBundle.putString(
                                    "user_content_text",
                                    jsonMadheartinfo.getJSONObject(i)
                                                    .get("picInfo").toString());
                }
                // 取头标题
                try {
                    mBundle.putString("user_title", jsonDetail.get("title")
                                    .toString());
                } catch (Exception e) {
                    mBundle.putString("user_title", "");
                }
                // 取得昵称
                try {
                    mBundle.putString("user_name", jsonDetail.get("addname")
                                    .toString());
                } catch (Exception e) {
                }
                // 时间时间
                try {
                    mBundle.putString("user_time", jsonDetail.get("inputtime")
                                    .toString());
                } catch (Exception e) {
                }
                String[] photoAlbum;
                String[] PhotoAlbumThumb = null;
                String[] PhotoAlbum_info;
                String[] width;
                String[] height;
                // Each album entry that carries a readable integer "isGif" overwrites this value,
                // so the last such entry's value is kept: entries with 1, none and 0 give 0. It
                // stays 0 when there is no album or no entry has the field.
                int isGif = 0;

                // Applies the same ten-character test as buildNewsBundle; shorter or empty values
                // get the placeholder arrays, with the thumbnail array left null.
                if (!jsonDetail.get("photoAlbum").toString().equals("")&&jsonDetail.get("photoAlbum").toString().length()>=10) {
                    JSONArray PhotoAlbum_JSON = (JSONArray) jsonDetail.get("photoAlbum");

                    JSONArray PhotoAlbumThumb_JSON = (JSONArray) jsonDetail
                                    .get("photoAlbumThumb");

                    PhotoAlbumThumb = new String[PhotoAlbumThumb_JSON.length()];

                    photoAlbum = new String[PhotoAlbum_JSON.length()];
                    PhotoAlbum_info = new String[PhotoAlbum_JSON.length()];
                    width = new String[PhotoAlbum_JSON.length()];
                    height = new String[PhotoAlbum_JSON.length()];

                    for (int j = 0; j < PhotoAlbum_JSON.length(); j++) {
                        PhotoAlbum_info[j] = PhotoAlbum_JSON.getJSONObject(j)
                                        .get("picInfo").toString()
                                        .replace("&nbsp;", "");
                        photoAlbum[j] = PhotoAlbum_JSON.getJSONObject(j)
                                        .get("picUrl").toString();
                        try {
                            isGif = PhotoAlbum_JSON.getJSONObject(j)
                                            .getInt("isGif");
                        } catch (Exception e) {
                        }
                        try {
                            PhotoAlbumThumb[j] = PhotoAlbumThumb_JSON
                                            .getJSONObject(j).get("picUrl")
                                            .toString();
                        } catch (Exception e) {

                        }

                        try {
                            width[j] = PhotoAlbumThumb_JSON.getJSONObject(j)
                                            .get("width").toString();
                        } catch (Exception e) {

                        }
                        try {
                            height[j] = PhotoAlbumThumb_JSON.getJSONObject(j)
                                            .get("height").toString();
                        } catch (Exception e) {

                        }
                    }
                } else {

                    photoAlbum = new String[1];
                    PhotoAlbum_info = new String[1];
                    width = new String[1];
                    height = new String[1];

                    photoAlbum[0] = "";
                    PhotoAlbum_info[0] = "";
                    width[0] = "null";
                    height[0] = "null";

                }

                mBundle.putStringArray("width", width);
                mBundle.putStringArray("height", height);
                mBundle.putStringArray("imageUrls_Thumb", PhotoAlbumThumb);
                mBundle.putStringArray("imageUrls", photoAlbum);
                mBundle.putStringArray("imageInfos", PhotoAlbum_info);
                // Stored as a string, for example "1" or "0".
                mBundle.putString("isGif", String.valueOf(isGif));

                // A commentData of "0" or "" means no comments and yields single empty-string
                // arrays. The key is read outside any inner try, so a missing one ends parsing
                // here and skips every later field, including the counts, id and catid.
                if (jsonDetail.get("commentData").toString().equals("0")
                                || jsonDetail.get("commentData").toString()
                                                .equals("")
                                || jsonDetail.get("commentData").toString()
                                                .equals("0")) {
                    mBundle.putStringArray("users", new String[]{""});
                    mBundle.putStringArray("userComments", new String[]{""});
                } else {

                    // Both arrays are put only after the loop finishes. If any entry lacks
                    // username or content, or commentData is not an array, neither key is set
                    // rather than being half filled.
                    try {

                        JSONArray commentDataThumb = (JSONArray) jsonDetail
                                        .get("commentData");

                        String[] users = new String[commentDataThumb.length()];
                        String[] userComments = new String[commentDataThumb
                                        .length()];
                        for (int j = 0; j < commentDataThumb.length(); j++) {

                            users[j] = commentDataThumb.getJSONObject(j)
                                            .get("username").toString();
                            userComments[j] = commentDataThumb.getJSONObject(j)
                                            .get("content").toString();
                        }
                        mBundle.putStringArray("users", users);
                        mBundle.putStringArray("userComments", userComments);
                    } catch (Exception e) {
                    }
                }
                try {
                    mBundle.putString("user_comment", jsonDetail.get("total")
                                    .toString());
                } catch (Exception e) {
                }
                // 取得图标URL
                try {
                    // When thumb exists, this overwrites the icon chosen in the firstPageContent
                    // loop.
                    mBundle.putString("user_content_ic",
                                    jsonDetail.get("thumb").toString());
                } catch (Exception e) {
                }
                // 取点赞数
                try {
                    mBundle.putString("user_agree_numbers",
                                    jsonDetail.get("love_num").toString());
                } catch (Exception e) {
                }
                // 取不赞数
                try {
                    mBundle.putString("user_disagree_numbers",
                                    jsonDetail.get("hate_num").toString());
                } catch (Exception e) {
                }
                try {
                    mBundle.putString("id", jsonDetail.get("id").toString());
                } catch (Exception e) {
                }
                try {
                    mBundle.putString("catid", jsonDetail.get("catid")
                                    .toString());
                } catch (Exception e) {
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // More than one element gets the same toast and null result as in buildNewsBundle.
            Toast.makeText(context, "传输的数据格式错误", Toast.LENGTH_SHORT).show();
            return null;

        }

        return mBundle;

    }
}
