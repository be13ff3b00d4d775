package in.kaka.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import de.greenrobot.event.EventBus;

import in.kaka.lib.data.CacheUtils;
import in.kaka.lib.data.UserSession;
import in.kaka.lib.event.RefreshEvent;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.lib.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's application: the process-wide instance, the open screens, and whether this start
 * is the first one or the first after an update. An app extends it to answer its own options.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private final List<Activity> activityStack = new ArrayList<>();
    private boolean firstLaunch;
    private boolean versionUpdated;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The launched version is read, then replaced by this one, so both flags hold for this
        // start only.
        SharedPreferences prefs = getSharedPreferences("app", Context.MODE_PRIVATE);
        String launched = prefs.getString("launchedVersion", null);
        String current = DeviceInfo.getVersionCode(this);
        firstLaunch = launched == null;
        versionUpdated = launched != null && !launched.equals(current);
        prefs.edit().putString("launchedVersion", current).apply();
        EventBus.getDefault().register(this);
    }

    /**
     * The funds changed on the server: the user is read again.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (event.getType() == 2 && UserSession.isLoggedIn()) {
            RequestManager.add(new ModelRequest<UserInfo>(ApiUrls.USER_INFO, new ParseModelListener<UserInfo>(UserInfo.class) {
                @Override
                public void onSuccess(UserInfo result) {
                    UserSession.setUserInfo(result);
                }
            }));
        }
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isVersionUpdated() {
        return versionUpdated;
    }

    /**
     * Whether the app signs in by itself (the user may browse signed out), rather than only
     * through the library's flow.
     */
    public boolean hasOwnLogin() {
        return false;
    }

    public boolean isTeacher() {
        return false;
    }

    public boolean useParentBanners() {
        return false;
    }

    public void clearUser() {
        UserSession.logout();
        CacheUtils.reset();
    }

    /**
     * Called when a screen is created and when it is destroyed: a screen not yet held is added,
     * a held one is removed.
     */
    public void updateActivityStack(Activity activity) {
        if (!activityStack.remove(activity)) {
            activityStack.add(activity);
        }
    }

    public List<Activity> getActivityStack() {
        return activityStack;
    }
}
