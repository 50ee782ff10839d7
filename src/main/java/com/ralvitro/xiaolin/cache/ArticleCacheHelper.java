/*
 * Keeps a small SQLite cache of article lists, grouped by cache type, plus a table of recorded
 * agree ids. One shared helper is created on the first getInstance call, and each method opens the
 * database through it, runs its statements and closes it again. saveArticles trims rows of a type
 * before inserting the new list with ascending sort values. loadArticles reads rows by sort
 * descending and prepends each bean, so the list comes back in ascending sort order.
 */
package com.ralvitro.xiaolin.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvitro.xiaolin.bean.ArticleBean;
import com.ralvitro.xiaolin.bean.ArticleList;
import com.ralvitro.xiaolin.util.ApiKeys;
import com.ralvitro.xiaolin.util.ArticleParser;
import com.ralvitro.xiaolin.global.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

public final class ArticleCacheHelper extends SQLiteOpenHelper {
	/**
	 * Maximum rows kept per cache type. saveArticles trims to this limit, and loadArticles
	 * compares the requested count against it.
	 */
	private int cacheLimit = 20;
	private int loadLimit = 20;
	public static int maxArticleCount = 40;

	private static ArticleCacheHelper instance = null;

	private ArticleCacheHelper(Context context) {
		// Database file articlecache.db, schema version 10. A higher version triggers onUpgrade.
		super(context, "articlecache.db", null, 10);
	}

	/**
	 * Every caller gets the same helper, and only the context of the first call is used to build
	 * it.
	 */
	public static ArticleCacheHelper getInstance(Context context) {
		if (null == instance)
			instance = new ArticleCacheHelper(context);

		return instance;
	}

	/**
	 * Worked example: with 15 cached rows of a type and 8 new articles, 15 + 8 exceeds 20, so
	 * needRemove is 3 and three rows are deleted before the 8 are inserted.
	 */
	public final void saveArticles(ArticleList articles, String type) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		if (null != instance) {
			try {

				db = instance.getWritableDatabase();

				// 先确认表中数据总量
				cursor = db.rawQuery("select * from article where articleCacheType = "
						+ type + " ;",
						null);
				int curCount = cursor.getCount();

				if (curCount + articles.getArticles().size() > cacheLimit) {
					// 删除超出缓存上限的旧记录
					int needRemove = curCount + articles.getArticles().size()
							- cacheLimit;
					// The group by id makes the subquery pick one rowid per distinct article id,
					// so duplicate ids count once toward needRemove.
					db.execSQL("delete from article where rowid in(select rowid from article where articleCacheType = "
							+ type
							+ " group by id limit 0,"
							+ needRemove
							+ ");");
				}
				// New rows get sort values 0, 1, 2 and so on in list order, and the numbering
				// restarts at 0 on every call.
				ArticleCacheHelper.insertArticles(db, articles, type, "article");
			} catch (Exception e) {
				// Any failure returns silently, and the finally block still closes the cursor and
				// the database.
				return;
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				if (db.isOpen())
					db.close();
			}
		} else
			Log.i("cacheDB", "open db failed!");
	}

	/**
	 * When there is no helper or a query fails, the ArticleList comes back as first constructed,
	 * without rows read from the cache.
	 */
	public final ArticleList loadArticles(int count, String type) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArticleList tempAricles = new ArticleList();
		List<ArticleBean> articles = new ArrayList<ArticleBean>();
		if (null != instance) {
			try {

				db = instance.getReadableDatabase();
				cursor = db.rawQuery("SELECT * FROM article where articleCacheType = " + type + " order by sort desc",
						null);
				// When count is below cacheLimit, the cursor skips getCount() - count rows, so the
				// loop reads only the last count rows, which have the lowest sort values. Example:
				// 20 rows and count 5 skip 15 and read 5. With count 20 or more, nothing is
				// skipped.
				if (count < cacheLimit)
					cursor.move(cursor.getCount() - count);

				ArticleCacheHelper.readArticles(cursor, tempAricles, articles);
			} catch (Exception e) {
				return tempAricles;
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				if (db.isOpen())
					db.close();
			}
		} else
			Log.i("cacheDB", "open db failed!");

		return tempAricles;
	}

	/**
	 * Maps each row to an ArticleBean by column name, mirroring insertArticles: picInfo holds the
	 * author, isGif the category, state the comment count and strjson the share URL. Each bean is
	 * inserted at index 0, which reverses the cursor order.
	 */
	private static void readArticles(Cursor cursor, ArticleList tempAricles,
			List<ArticleBean> articles) {
		while (cursor.moveToNext()) {
			ArticleBean article = new ArticleBean();
			article.setComment(cursor.getString(cursor
					.getColumnIndex("comment")));
			article.setContent(cursor
					.getString(cursor.getColumnIndex("content")));
			article.setDown(cursor.getString(cursor.getColumnIndex("down")));
			article.setHeight(cursor.getString(cursor.getColumnIndex("height")));
			article.setId(cursor.getString(cursor.getColumnIndex("id")));
			article.setInputTime(cursor.getString(cursor
					.getColumnIndex("inputtime")));
			article.setName(cursor.getString(cursor.getColumnIndex("name")));
			article.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
			article.setTime(cursor.getString(cursor.getColumnIndex("time")));
			article.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			article.setTop(cursor.getString(cursor.getColumnIndex("top")));
			article.setType(cursor.getString(cursor.getColumnIndex("type")));
			article.setUpdateTime(cursor.getString(cursor
					.getColumnIndex("updatetime")));
			article.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			article.setWidth(cursor.getString(cursor.getColumnIndex("width")));
			article.setAuthor(cursor.getString(cursor.getColumnIndex("picInfo")));
			article.setCategory(cursor.getString(cursor.getColumnIndex("isGif")));
			article.setCommentCount(cursor.getInt(cursor.getColumnIndex("state")));
			article.setShareUrl(cursor.getString(cursor.getColumnIndex("strjson")));
			article.setPicInfos(ArticleParser.parseImages(cursor
			 .getString(cursor.getColumnIndex("mulBigPicJson"))));
			article.setPicDetails(ArticleParser.parseImages(cursor
					.getString(cursor.getColumnIndex("mulSmallPicJson"))));
			articles.add(0, article);
		}

		tempAricles.setArticles(articles);
	}

	/**
	 * Returns true if the id is already recorded; otherwise records it
	 * (unless onlyCheck is set) and returns false.
	 */
	public static boolean recordAgree(String idV, boolean onlyCheck) {
		boolean result = true;

		Cursor cursor = null;
		SQLiteDatabase db = null;

		// When a user is signed in, the user id is appended to idV, so each user records ids
		// separately. For example, id 42 for user 7 is stored as "427".
		if(GlobalApplication.userInfo!=null){
			idV = idV+GlobalApplication.userInfo.getUserId();
		}
		
		if (null != instance) {
			// There is no catch here, so database errors reach the caller after finally closes the
			// cursor and database.
			try {
				db = instance.getWritableDatabase();
				// The lookup binds the id as a parameter. Any existing row counts as already
				// recorded, whatever the value of onlyCheck.
				cursor = db.rawQuery("SELECT * FROM " + ApiKeys.agreeKey + " where " + ApiKeys.agreeKey + " = ?", new String[] { idV + "" });
				if (cursor.getCount() > 0) {
					result = true;
				} else {
					if (!onlyCheck) {
						ContentValues cv = new ContentValues();
						cv.put(ApiKeys.agreeKey, idV + "");
						cv.put(ApiKeys.agreeStateKey, "y");
						// Stores the id with state "y". insert returns the new row id, or -1 on
						// failure, and the value is only printed.
						long agree = db.insert(ApiKeys.agreeKey, null, cv); 
						System.out.println("agree = " + agree);
					}

					// False means the id was not recorded before this call, whether or not it was
					// inserted just now.
					result = false;
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}

				if (db.isOpen()) {
					db.close();
				}
			}
		} else {
			Log.i("cacheDB", "open db failed!");
			// Without a helper, the id is reported as not recorded.
			result = false;
		}

		return result;
	}

	/**
	 * Writes one row per article into the named table, tagging each row with the cache type and a
	 * sort index counted from 0 in list order.
	 */
	private static void insertArticles(SQLiteDatabase db,
			ArticleList tempAritcles, String type,String tablelname) {
		int i = 0;
		for (ArticleBean article : (List<ArticleBean>) tempAritcles.getArticles()) {
			ContentValues cv = new ContentValues();
			cv.put("picUrl", article.getPicUrl());
			cv.put("title", article.getTitle());
			cv.put("time", article.getTime());
			cv.put("comment", article.getComment());
			cv.put("content", article.getContent());
			cv.put("top", article.getTop());
			cv.put("down", article.getDown());
			cv.put("id", article.getId());
			cv.put("updatetime", article.getUpdateTime());
			cv.put("inputtime", article.getInputTime());
			cv.put("url", article.getUrl());
			cv.put("width", article.getWidth());
			cv.put("height", article.getHeight());
			cv.put("name", article.getName());
			cv.put("picInfo", article.getAuthor());
			cv.put("isGif", article.getCategory());
			cv.put("state", article.getCommentCount());
			cv.put("mulBigPicJson", article.getPicInfosText());
			cv.put("mulSmallPicJson", article.getPicDetailsText());
			cv.put("articleCacheType", type);
			cv.put("sort", i++);
			cv.put("strjson", article.getShareUrl());
			// The nullColumnHack argument only matters when the ContentValues are empty, and every
			// row here sets all of the listed columns.
			db.insert(tablelname, "null", cv);
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Declaring rowid as INTEGER PRIMARY KEY makes it an alias for SQLite's built-in rowid,
		// which the delete subquery in saveArticles selects on.
		db
				.execSQL("CREATE TABLE "
						+ "article"
						+ "(rowid INTEGER PRIMARY KEY autoincrement,"
						+ "picUrl TEXT,"
						+ "picInfo TEXT,"
						+ "isGif TEXT,"
						+ "title TEXT,"
						+ "mulBigPicJson TEXT,"
						+ "mulSmallPicJson TEXT,"
						+ "state TEXT,"
						+ "time INTEGER,"
						+ "type TEXT,"
						+ "name TEXT,"
						+ "comment TEXT,"
						+ "content TEXT,"
						+ "top TEXT,"
						+ "down TEXT,"
						+ "id TEXT,"
						+ "updatetime TEXT,"
						+ "inputtime TEXT,"
						+ "url TEXT "
						+ ",width TEXT"
						+ ",height TEXT,"
						+ "articleCacheType INTEGER,"
						+ "sort INTEGER,"
						+ "strjson TEXT"
						+ ");");
		db
				.execSQL("CREATE TABLE "
						+ "article_2"
						+ "(rowid INTEGER PRIMARY KEY autoincrement,"
						+ "picUrl TEXT,"
						+ "picInfo TEXT,"
						+ "isGif TEXT,"
						+ "title TEXT,"
						+ "mulBigPicJson TEXT,"
						+ "mulSmallPicJson TEXT,"
						+ "state TEXT,"
						+ "time INTEGER,"
						+ "type TEXT,"
						+ "name TEXT,"
						+ "comment TEXT,"
						+ "content TEXT,"
						+ "top TEXT,"
						+ "down TEXT,"
						+ "id TEXT,"
						+ "updatetime TEXT,"
						+ "inputtime TEXT,"
						+ "url TEXT "
						+ ",width TEXT"
						+ ",height TEXT,"
						+ "articleCacheType INTEGER,"
						+ "sort INTEGER,"
						+ "strjson TEXT"
						+ ");");
		// The agree table and its id column share the name ApiKeys.agreeKey.
		db.execSQL("CREATE TABLE " + ApiKeys.agreeKey
				+ "(rowid INTEGER PRIMARY KEY autoincrement,"
				+ ApiKeys.agreeKey + " INTEGER," + ApiKeys.agreeStateKey + " TEXT);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops all three tables and recreates them empty, discarding cached
		// articles and agree records instead of migrating them.
		db.execSQL("DROP TABLE IF EXISTS " + "article");
		db.execSQL("DROP TABLE IF EXISTS " + "article_2");
		db.execSQL("DROP TABLE IF EXISTS " + ApiKeys.agreeKey);

		onCreate(db);
	}
}
