// Stand-in for ShareSDK's cn.sharesdk.framework.Platform. There is no sign-in service: showUser
// signs in at once with an account made from the platform's name (id, name, token, and an avatar the
// local server serves at ApiUrls.host + "/avatar/<name>.png") and tells the listener on the main looper.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralvitro.xiaolin.net.ApiUrls;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context) {}

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.token != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored in this stub; in ShareSDK, true makes sign-in skip the platform's own
     * client app and use its web page.
     */
    public void SSOSetting(boolean disableSSO) {}

    /** Signs in (user null: the signed-in user) and reports ACTION_USER_INFOR with the profile. */
    public void showUser(String user) {
        final String name = getName();
        db.userId = "id_" + name;
        db.userName = name;
        db.token = "token_" + name;
        db.userIcon = ApiUrls.host + "/avatar/" + name + ".png";
        final HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", db.userId);
        res.put("name", db.userName);
        res.put("profile_image_url", db.userIcon);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }

    public void removeAccount() {
        db.userId = null;
        db.userName = null;
        db.token = null;
        db.userIcon = null;
    }
}
