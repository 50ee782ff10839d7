/*
 * Static helpers that send account and article requests through ArticleApi and turn each
 * JsonResponseHandler reply into listener calls, toasts or changes to shared state. The signed-in
 * user lives in GlobalApplication.userInfo: userLogin fills it, and getHeroName, scoreSuccess,
 * userDelete and userWay read it afterwards, so login must come first. The user's collected
 * article ids are kept in the shared userCollectIdsList, which a type "0" collect-id request
 * refreshes. A daily sign-in value is kept in a private SharedPreferences file.
 */
package cn.sharesdk.login.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvitro.xiaolin.bean.ImageSizeBean;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.net.ArticleApi;
import com.ralvitro.xiaolin.net.JsonResponseHandler;
import com.ralvitro.xiaolin.ui.MyJokeListActivity;
import com.ralvitro.xiaolin.ui.My_Fragment;
import com.ralvitro.xiaolin.ui.SelfDataActivity;
import com.ralvitro.xiaolin.util.AppUtils;
import com.ralvitro.xiaolin.util.LevelTables;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppConstants {
	// 第三方登录平台的 app id / app key
	public static String APP_ID = "YOUR_QQ_APP_ID";
	public static String TencentQQ_App_ID = "YOUR_QQ_APP_ID";
	public static String TencentWeibo_App_Key = "YOUR_TENCENT_WEIBO_APP_KEY";
	public static String SinaWeibo_App_Key = "YOUR_SINA_WEIBO_APP_KEY";
	public static String WeChat_AppID = "YOUR_WECHAT_APP_ID";
	/**
	 * Order matters: userLogin uses loginType as the index, so position 0 is QQ, 1 Tencent Weibo
	 * and 2 Sina Weibo; WeChat_AppID is not in the array.
	 */
	public static String[] AppIds = { TencentQQ_App_ID, TencentWeibo_App_Key,
			SinaWeibo_App_Key };
	// store date of userCollectIds;
	public static List userCollectIdsList = new ArrayList();

	/**
	 * 序列化收藏列表
	 */
	public static String getAllCollectJson(List<String> userCollectIdsList) {
		// Elements are appended raw, with no quotes or escaping, so ids "12" and "7" give [12,7];
		// a null list and an empty list both give [].
		if (userCollectIdsList != null) {
			StringBuffer allCollectJsonBuffer = new StringBuffer();
			allCollectJsonBuffer.append("[");
			for (String o : userCollectIdsList) {
				allCollectJsonBuffer.append(o);
				allCollectJsonBuffer.append(",");
			}
			// Removes the trailing comma; this is skipped for an empty list so the opening bracket
			// is not deleted.
			if (!userCollectIdsList.isEmpty()) {
				allCollectJsonBuffer.deleteCharAt(allCollectJsonBuffer.length() - 1);
			}
			allCollectJsonBuffer.append("]");
			return allCollectJsonBuffer.toString();
		}
		return "[]";
	}

	// 年、月(从0开始)、日直接拼接成的日期字符串
	public static String getNowDate() {
		Calendar calendar = Calendar.getInstance();
		int lastTime[] = new int[3];
		lastTime[0] = calendar.get(Calendar.YEAR);
		lastTime[1] = calendar.get(Calendar.MONTH);
		lastTime[2] = calendar.get(Calendar.DAY_OF_MONTH);
		// The month is zero-based and month and day take two digits each, so day 5 of the first
		// month gives the year followed by "0005".
		return String.format("%d%02d%02d", lastTime[0], lastTime[1], lastTime[2]);
	}

	// 设置 是否已经签到标志
	public static void saveDate(Activity context, String str, String key) {
		// Writes to the private "every_day" file; commit writes synchronously before returning.
		SharedPreferences preferences = context.getSharedPreferences(
				file_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, str);
		editor.commit();
	}

	// 获取存储的 签到状态
	public static String getDate(Activity context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				file_Name, Context.MODE_PRIVATE);
		// A key that was never saved reads as "-1".
		String data = preferences.getString(key, "-1");
		return data;
	}

	/**
	 * Shared by saveDate and getDate; although declared after them, it is a static field and is
	 * set when the class loads, before either method can run.
	 */
	private static String file_Name = "every_day";
	public static String RegisterEveryDay = "userRegisterEveryDay";

	/**
	 * 获取用户头像
	 */
	public static void getHeadBitmap(final String path, final ImageView img) {
		// The download runs on a background thread and the image is set on the UI thread in
		// onPostExecute; path is captured from the parameter, so execute() passes no arguments.
		new AsyncTask<String, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(String... params) {
				try {
					URL url = new URL(path);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setDoInput(true);
					// Only an HTTP 200 reply is decoded; any other code or any exception gives
					// null and leaves the ImageView unchanged.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream is = connection.getInputStream();
						return BitmapFactory.decodeStream(is);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					img.setImageBitmap(User_Util.getCroppedBitmap(result));
				}
			}
		}.execute();
	}

	public static void getMySignIn(Context ctx, String userId,
			String userToken, final onSignInCompleteLisener listener) {
		// In both outcomes the listener, if given, is called before the base handler;
		// onFailureJSONObject gets no error details.
		ArticleApi.signIn(ctx, userId, userToken, new JsonResponseHandler() {
			@Override
			public void onFailure(Throwable e, String error) {
				if (listener != null) {
					listener.onFailureJSONObject();
				}
				super.onFailure(e, error);
			}

			@Override
			public void onSuccess(JSONObject response) {
				System.out.println(response + "JSONObject");
				if (listener != null) {
					listener.onCompleteJSONObject(response);
				}
				super.onSuccess(response);
			}
		});

	}

	/***
	 * 获取用户收藏Article的id
	 * 
	 * @param userId
	 *            用户id
	 */
	public static void userCollectIds(final Context context,
			final ImageView right_data_image_to_top, final AnimationDrawable an,
			final String userId, final String typeId,
			final onCompleteLisener listener) {
		// With type "0" the reply refreshes userCollectIdsList and the listener is not called;
		// with other types a non-empty array goes to the listener and an empty result brings up
		// the no-data UI.
		ArticleApi.getMyArticles(context, userId, typeId,
				new JsonResponseHandler() {
					@Override
					public void onFailure(Throwable e, String error) {
						super.onFailure(e, error);
					}

					@Override
					public void onSuccess(JSONArray response) {
						// An empty array counts as no data.
						if (!response.toString().equals("[ ]")
								&& response.length() > 0) {
							// The list is refilled in place by clearing and then adding, so code
							// holding a reference to the list sees the new ids.
							if (typeId.equals("0")) {
								userCollectIdsList.clear();
								for (int i = 0; i < response.length(); i++) {
									try {
										// An element that cannot be read is logged and skipped, so
										// the list can end up shorter than the array.
										userCollectIdsList
												.add((String) (response.get(i)));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							} else {
								if (listener != null) {
									listener.onCompleteJSONArray(response);
								}
							}
						} else if (typeId.equals("0")) {
							// none on the server: the shared list is emptied as well
							userCollectIdsList.clear();
						} else {
							if (typeId.equals("1")) {

							} else if (typeId.equals("3")) {

							}
							// The no-data UI runs only when both the animation and the view are
							// given; it is the empty-list dialog of the list screen that asked.
							// Calls passing null, as from userLogin, skip it.
							if (an != null) {
								if (right_data_image_to_top != null) {
									an.stop();
									right_data_image_to_top
											.setVisibility(View.GONE);
									showNoData(context);
								}
							}
						}
					}

					// An object reply with state "0" counts as no data; any other state, or a
					// reply without a state, goes to the base onSuccess.
					public void onSuccess(JSONObject response) {
						try {
							// State "0" means no data. For type "0" this empties the shared list
							// and returns quietly, and in both branches the base onSuccess is
							// skipped.
							if (response.getString("state").equals("0")) {
								if (typeId.equals("0")) {
									userCollectIdsList.clear();
									return;
								} else if (typeId.equals("1")) {

								} else if (typeId.equals("3")) {

								}
								if (an != null) {
									if (right_data_image_to_top != null) {
										an.stop();
										right_data_image_to_top
												.setVisibility(View.GONE);
										showNoData(context);
									}
								}
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						super.onSuccess(response);
					}
				});
	}

	/** The empty-list dialog of the list screen that asked. */
	static void showNoData(Context context) {
		// Only SelfDataActivity and MyJokeListActivity react; any other context does nothing.
		if (context instanceof SelfDataActivity) {
			((SelfDataActivity) context).showEmptyDialog();
		} else if (context instanceof MyJokeListActivity) {
			((MyJokeListActivity) context).showProgressDialog(((MyJokeListActivity) context).sourceMode, 0);
		}
	}

	/**
	 * Reads the level stored by setHeight and maps it to a display name through LevelTables, so
	 * userInfo must be set first.
	 */
	public static String getHeroName() {
		int value = GlobalApplication.userInfo.getHeight();
		return LevelTables.levelNameFor(value);
	}

	/**
	 * 获取用户发表的文章
	 */
	public static void getUserPublish(Context context, String userId,
			String userToken, String page, final onCompleteLisener listener) {
		// Only JSON array replies reach the listener; on failure the listener is not called.
		ArticleApi.getMyPublish(context, userId, userToken, page,
				new JsonResponseHandler() {
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
					}

					@Override
					public void onSuccess(JSONArray jsonArray) {
						if (listener != null) {
							listener.onCompleteJSONArray(jsonArray);
						}
						super.onSuccess(jsonArray);
					}
				});
	}

	/**
	 * 登录界面的 登录 响应用户登录
	 * 
	 * @param loginType
	 *            :0：qq，1：腾讯.2新浪.图标
	 * @param listener
	 *            判断在用户登录之后 要做什么
	 */
	public static void userLogin(final Context context, String loginType,
			String openid, String token, final onCompleteLisener listener) {
		// loginType becomes an index into AppIds: "0" to "2" are valid, a larger number throws
		// ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException before any
		// request is sent.
		ArticleApi.login(context, AppIds[Integer.parseInt(loginType)], openid,
				token, loginType, new JsonResponseHandler() {
					@Override
					public void onFailure(Throwable e) {
						Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT)
								.show();
						super.onFailure(e);
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						try {
							// Any state other than "0" counts as a successful login.
							if (!response.getString("state").equals("0")) {
								// The bean is created only when none exists; otherwise the fields
								// of the existing object are overwritten.
								if (GlobalApplication.userInfo == null) {
									GlobalApplication.userInfo = new ImageSizeBean();
								}
								// All values are read before any setter runs, so a missing key
								// throws JSONException and leaves the user fields unchanged, shows
								// the failure toast and skips the collect-id fetch and the
								// listener.
								String userId = response.getString("userId");
								String userToken = response.getString("userToken");
								String userHead = response.getString("userHead");
								String name = response.getString("userName");
								int userLevel = response.getInt("userLevel");
								int userScoreNum = response
										.getInt("userScoreNum");

								// The bean's fields are reused: url holds the user id, label the
								// token, type the head image URL, height the level and width the
								// score; the other methods read them back through these getters.
								GlobalApplication.userInfo.setUrl(userId);
								GlobalApplication.userInfo.setLabel(userToken);
								GlobalApplication.userInfo.setType(userHead);
								GlobalApplication.userInfo.setName(name);
								GlobalApplication.userInfo.setHeight(userLevel);
								GlobalApplication.userInfo.setWidth(userScoreNum);

								// 获取用户收藏id
								userCollectIds(context, null, null, userId, "0",
										null);
								String name2 = getHeroName();

								// The listener hears only success, as "1"; failed logins only show
								// a toast.
								if (listener != null) {
									listener.onComplete("1");
								}
							} else {
								Toast.makeText(context, "登录失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT)
									.show();
							e.printStackTrace();
						}
						// The base handler runs for every reply, whether login succeeded or not.
						super.onSuccess(statusCode, response);
					}
				});
	}

	public static void userScore(final Context context, String id, int score,
			final onCompleteLisener listener) {
		// With no signed-in user nothing is sent and the listener is never called.
		if (GlobalApplication.userInfo != null) {
			ArticleApi.scoreArticle(context, id, GlobalApplication.userInfo.getUrl(),
					score, new JsonResponseHandler() {
						@Override
						public void onFailure(Throwable e) {
							Toast.makeText(context, "签到失败：" + e,
									Toast.LENGTH_SHORT).show();
							super.onFailure(e);
						}

						@Override
						public void onSuccess(JSONObject response) {
							try {
								String state = response.getString("state");
								// The listener is called only for state "1"; any other state
								// passes silently.
								if (state.equals("1")) {
									if (listener != null) {
										listener.onComplete(state);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							super.onSuccess(response);
						}
					});
		}
	}

	/**
	 * Adds add to both the stored score and the level. Example: level 95, add 10 and
	 * currentLevelMax 100 give newLevel 105, which is above 100, so the dialog shows the name for
	 * level 105.
	 */
	public static void scoreSuccess(Context context, int add, String name) {
		boolean shouldShowProgressDialog = false;
		My_Fragment.isResumed = false;

		int score = GlobalApplication.userInfo.getWidth();
		int level = GlobalApplication.userInfo.getHeight();

		String name2 = getHeroName();
		int newLevel = level + add;
		// A null or empty name skips only the toast; the score and level still change.
		if (name != null && !name.equals("")) {
			AppUtils.showToastText(context, name + "成功+" + add + "积分");
		}

		// 设置积分
		// Compared against the pre-update value, before the setters run.
		shouldShowProgressDialog = newLevel > LevelTables.currentLevelMax;

		GlobalApplication.userInfo.setWidth(score + add);
		GlobalApplication.userInfo.setHeight(newLevel);

		final String name3 = getHeroName();
		if (shouldShowProgressDialog) {
			// Context must be an Activity whenever the threshold is crossed, or this cast throws.
			AppUtils.showProgressDialog((Activity) context, name3);
		}
	}

	/**
	 * 获得收藏列表/剔除已经有的文章 删除没有必要显示的内容
	 */
	public static void userDelete(final Context context, String articleId,
			String likeType, final onCompleteLisener listener) {
		// Sends the signed-in user's id from userInfo; the listener gets the server's state string
		// unfiltered.
		ArticleApi.getArticlesByIds(context, // context
				GlobalApplication.userInfo.getUrl(), // userId
				articleId, // articlesId
				likeType, new JsonResponseHandler() { // handler
					@Override
					public void onFailure(Throwable e) {
						Toast.makeText(context, "网络异常！请稍后再试",
								Toast.LENGTH_SHORT).show();
						super.onFailure(e);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							String state = response.getString("state");
							if (listener != null) {
								listener.onComplete(state);
							}
						} catch (JSONException e) {
							// A reply without a state shows a toast and never calls the listener.
							Toast.makeText(context, "数据解析异常！请稍后再试",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						super.onSuccess(response);
					}
				});
	}

	/***********************************
	 * 点赞/加入收藏/分享
	 ******************************/
	public static void userWay(final Context context, String id,
			String loginType, final onCompleteLisener listener) {
		// loginType is passed straight to likeArticle; the listener gets the raw state, and
		// failures reach only the base handler.
		ArticleApi.likeArticle(context, GlobalApplication.userInfo.getUrl(), id,
				loginType, new JsonResponseHandler() {
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							String state = response.getString("state");
							if (listener != null) {
								listener.onComplete(state);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						super.onSuccess(response);
					}
				});
	}

	/**
	 * Each helper uses one method: userLogin, userScore, userDelete and userWay call onComplete,
	 * while userCollectIds and getUserPublish call onCompleteJSONArray.
	 */
	public interface onCompleteLisener {
		public void onComplete(String info);
		public void onCompleteJSONArray(JSONArray jsonobject);
	}

	public interface onSignInCompleteLisener {
		public void onCompleteJSONObject(JSONObject jsonobject);
		public void onFailureJSONObject();
	}
}
