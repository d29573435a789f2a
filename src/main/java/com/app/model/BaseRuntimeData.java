/*
 * Holds process-wide runtime state: the application context and config, the foreground activity, a
 * count of started activities and the logged-in user. init registers activity lifecycle callbacks
 * that keep the activity fields current. The user is loaded lazily from shared preferences as JSON
 * on first access and written back on every change. Each load or change also pushes the session id
 * into HTTPCaller's common headers.
 */
package com.app.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.net.HTTPCaller;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 运行时数据：应用上下文、配置、当前页面、登录用户。登录用户保存在本地，重启后仍是登录状态。
 */
public class BaseRuntimeData {

    private Context context;
    private AppConfig appConfig;
    private AppCompatActivity currentActivity;
    private int startedActivities;
    private User user;
    private boolean userLoaded;
    /**
     * Single calls are synchronized, but iterating the map still needs a lock on it.
     */
    private final Map<String, Object> tempData = Collections.synchronizedMap(new HashMap<>());

    public static BaseRuntimeData getInstance() {
        // Returns the RuntimeData singleton, so callers of either class share one state.
        return RuntimeData.getInstance();
    }

    /**
     * DialogApi.init 调用：记下上下文与配置，开始跟踪当前页面。
     */
    public void init(Application application, AppConfig config) {
        context = application;
        appConfig = config;
        // 新启动的应用还没有页面；登录用户从本地存储里重新读
        startedActivities = 0;
        currentActivity = null;
        user = null;
        userLoaded = false;
        tempData.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Tracked on create and on resume, so the most recently created or resumed
                // activity wins.
                track(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Starts and stops are paired. With two started activities and one stopped, the
                // count is 1, so isBack is false.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                track(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the tracked one, so destroying a
                // background activity keeps the foreground pointer.
                if (activity == currentActivity) {
                    currentActivity = null;
                }
            }
        });
    }

    private void track(Activity activity) {
        // Other Activity types are ignored and leave the previous value in place.
        if (activity instanceof AppCompatActivity) {
            currentActivity = (AppCompatActivity) activity;
        }
    }

    public Context getContext() {
        return context;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * 页面之间临时传递的数据
     */
    public Map<String, Object> getTempData() {
        return tempData;
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 应用是否在后台（没有可见的页面）
     */
    public boolean isBack() {
        return startedActivities <= 0;
    }

    public synchronized User getUser() {
        // Loads at most once. If init has not set a context yet, nothing is read and the flag
        // stays false, so a later call can still load.
        if (!userLoaded && context != null) {
            userLoaded = true;
            String json = SPManager.getInstance().getString("login_user");
            if (!TextUtils.isEmpty(json)) {
                user = new Gson().fromJson(json, User.class);
                // Restores the saved session header, so requests after a restart carry it.
                HTTPCaller.Instance().updateCommonField("sid", user.getSid());
            }
        }
        return user;
    }

    /**
     * 登录成功后保存用户；之后的请求都带上它的会话。
     */
    public synchronized void setUser(User user) {
        // 资料更新不带会话时沿用原来的会话
        if (TextUtils.isEmpty(user.getSid()) && this.user != null) {
            user.setSid(this.user.getSid());
        }
        this.user = user;
        // Marking the user as loaded stops a later getUser from replacing this user with the
        // stored copy.
        userLoaded = true;
        if (!TextUtils.isEmpty(user.getSid())) {
            HTTPCaller.Instance().updateCommonField("sid", user.getSid());
        }
        if (context != null) {
            // Saved only after init, since storage needs the context; before that the user lives
            // in memory only.
            SPManager.getInstance().putString("login_user", new Gson().toJson(user));
        }
    }

    public int getUserId() {
        User current = getUser();
        // 0 stands for no logged-in user.
        return current == null ? 0 : current.getId();
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    /**
     * 退出登录时传 false：清掉本地保存的用户和请求里的会话。
     */
    public synchronized void setLoginStatus(boolean login) {
        // Passing true changes nothing.
        if (!login) {
            user = null;
            userLoaded = true;
            // A null value removes the sid header from HTTPCaller's common fields.
            HTTPCaller.Instance().updateCommonField("sid", null);
            if (context != null) {
                SPManager.getInstance().putString("login_user", "");
            }
        }
    }
}
