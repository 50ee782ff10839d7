/*
 * Turns a server JSON array of articles into an ArticleList of ArticleBean objects. parseArticles
 * keeps one bean per element. parseCheckedArticles reads fewer fields, adds a check state and
 * keeps only beans whose status is "1" or "99". Both take the first newsContent object for size
 * and picture data, mark GIF articles from the first album picture, and use parseImages to turn
 * the album and thumbnail arrays into PictureInfoBean lists.
 */
package com.ralvitro.xiaolin.util;

import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.bean.ArticleList;
import com.ralvitro.xiaolin.bean.PictureInfoBean;
import com.ralvitro.xiaolin.global.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleParser
{
  /**
   * A JSONException on a required field stops filling that bean, but the partly filled bean is
   * still added, so a returned list has one entry per input element.
   */
  public static ArticleList parseArticles(JSONArray array, String type)
  {
    ArticleList articleList = new ArticleList();
    List articles = new ArrayList();
    for (int i = 0; i < array.length(); i++)
    {
      ArticleBean article = new ArticleBean();
      try
      {
        JSONObject item = (JSONObject)array.get(i);
        // The raw JSON of the whole item is kept in the share URL field.
        article.setShareUrl(item.toString());
        // Only the first newsContent object is read; it supplies height, width, picUrl and
        // picInfo.
        JSONObject content = (JSONObject)item.getJSONArray("newsContent").get(0);
        JSONArray photos = item.getJSONArray("photoAlbum");
        JSONArray thumbs = item.getJSONArray("photoAlbumThumb");
        article.setComment(item.getString("total"));
        article.setContent(item.getString("thumb"));
        article.setDown(item.getString("hate_num"));
        try
        {
          // asMany is optional; if reading it throws anything, the display mode defaults to "2".
          article.setDisplayMode(item.getString("asMany"));
        }
        catch (Exception e)
        {
          article.setDisplayMode("2");
        }
        article.setHeight(content.getString("height"));
        article.setId(item.getString("id"));
        article.setInputTime(item.getString("inputtime"));
        article.setThumbnail("0");
        article.setLoadUrl("0");
        article.setName(item.getString("username"));
        article.setPicUrl(content.getString("picUrl"));
        // For the type equal to categoryTypes[7] the time comes from updatetime; every other type
        // uses inputtime.
        if (type.equals(GlobalApplication.categoryTypes[7]))
          article.setTime(item.getString("updatetime"));
        else
          article.setTime(item.getString("inputtime"));
        article.setTitle(item.getString("title"));
        article.setTop(item.getString("love_num"));
        article.setType(type);
        article.setUpdateTime(item.getString("updatetime"));
        article.setUrl(item.getString("url"));
        article.setWidth(content.getString("width"));
        article.setZanOrCai(0);
        article.setAuthor(content.getString("picInfo"));
        // Category comes from isGif of the first album picture and keeps the bean's default when
        // the album is empty.
        if (photos.length() > 0)
          article.setCategory(((JSONObject)photos.get(0)).getString("isGif"));
        // For category "1", picUrl is replaced by the first thumbnail's URL and content by the
        // first album picture's URL, each only if that array has an element.
        if (article.getCategory().equals("1"))
        {
          if (thumbs.length() > 0)
            article.setPicUrl(((JSONObject)thumbs.get(0)).getString("picUrl"));
          if (photos.length() > 0)
            article.setContent(((JSONObject)photos.get(0)).getString("picUrl"));
        }
        // The album and thumbnail arrays are kept both as raw JSON strings and as parsed picture
        // lists.
        article.setExtra(photos.toString());
        article.setSource(thumbs.toString());
        article.setPicInfos(parseImages(photos.toString()));
        article.setPicDetails(parseImages(thumbs.toString()));
        try
        {
          // state is optional; when present it is parsed as an integer into the comment count.
          String state = item.getString("state");
          if (state != null)
            article.setCommentCount(Integer.parseInt(state));
        }
        catch (JSONException e)
        {
          // "state" is optional
        }
        article.getPicInfosText();
        article.getPicDetailsText();
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      articles.add(article);
    }
    articleList.setArticles(articles);
    return articleList;
  }

  public static List parseImages(String json)
  {
    List pictures = null;
    // Inputs shorter than three characters, including "[]", return null rather than an empty list.
    if (json.length() >= 3)
    {
      try
      {
        // If the string is not a JSON array this throws and null is returned; a failure on a later
        // element instead returns the pictures parsed before it.
        JSONArray array = new JSONArray(json);
        pictures = new ArrayList();
        for (int i = 0; i < array.length(); i++)
        {
          PictureInfoBean picture = new PictureInfoBean();
          JSONObject item = (JSONObject)array.get(i);
          // Every element needs all five keys; a missing one throws and ends the loop.
          picture.setPicUrl(item.getString("picUrl"));
          picture.setHeight(item.getString("height"));
          picture.setIsGif(item.getString("isGif"));
          picture.setWidth(item.getString("width"));
          picture.setPicInfo(item.getString("picInfo"));
          pictures.add(picture);
        }
        return pictures;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return pictures;
  }

  /**
   * Unlike parseArticles, it skips the share URL, vote counts, display mode and state, and it
   * reads checkstate into the status.
   */
  public static ArticleList parseCheckedArticles(JSONArray array, String type)
  {
    ArticleList articleList = new ArticleList();
    List articles = new ArrayList();
    for (int i = 0; i < array.length(); i++)
    {
      ArticleBean article = new ArticleBean();
      try
      {
        JSONObject item = (JSONObject)array.get(i);
        JSONObject content = (JSONObject)item.getJSONArray("newsContent").get(0);
        JSONArray photos = item.getJSONArray("photoAlbum");
        JSONArray thumbs = item.getJSONArray("photoAlbumThumb");
        article.setComment(item.getString("total"));
        article.setContent(item.getString("thumb"));
        article.setHeight(content.getString("height"));
        article.setId(item.getString("id"));
        if (article.getId().equals("11286"))
          System.out.println("id==" + item.getString("id"));
        article.setInputTime(item.getString("inputtime"));
        article.setThumbnail("0");
        article.setLoadUrl("0");
        article.setName(item.getString("username"));
        article.setPicUrl(content.getString("picUrl"));
        if (type.equals(GlobalApplication.categoryTypes[7]))
          article.setTime(item.getString("updatetime"));
        else
          article.setTime(item.getString("inputtime"));
        article.setTitle(item.getString("title"));
        article.setType(type);
        article.setUpdateTime(item.getString("updatetime"));
        article.setUrl(item.getString("url"));
        article.setWidth(content.getString("width"));
        article.setZanOrCai(0);
        article.setAuthor(content.getString("picInfo"));
        if (photos.length() > 0)
          article.setCategory(((JSONObject)photos.get(0)).getString("isGif"));
        if (article.getCategory().equals("1"))
        {
          if (thumbs.length() > 0)
            article.setPicUrl(((JSONObject)thumbs.get(0)).getString("picUrl"));
          if (photos.length() > 0)
            article.setContent(((JSONObject)photos.get(0)).getString("picUrl"));
        }
        article.setStatus(item.getString("checkstate"));
        article.setExtra(photos.toString());
        // Source and picture details are set only when the thumbnail array is non-empty; otherwise
        // they keep the bean's defaults.
        if (thumbs.length() > 0)
          article.setSource(thumbs.toString());
        article.setPicInfos(parseImages(photos.toString()));
        if (thumbs.length() > 0)
          article.setPicDetails(parseImages(thumbs.toString()));
        article.getPicInfosText();
        article.getPicDetailsText();
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // The filter runs even after a parse failure, so an item that failed before checkstate is
      // judged by the bean's default status.
      if ((article.getStatus().equals("1")) || (article.getStatus().equals("99")))
        articles.add(article);
    }
    articleList.setArticles(articles);
    return articleList;
  }
}
