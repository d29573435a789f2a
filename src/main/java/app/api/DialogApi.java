/*
 * Core app API: setup, access to the host and router, and a key-value cache.
 */
package app.api;

import android.content.Context;

import com.app.model.AppConfig;
import com.app.model.BaseRuntimeData;

import app.router.AppRouterActivity;

/**
 * 应用核心接口：持有路由（宿主）与数据缓存。
 */
public interface DialogApi {

    /**
     * 应用启动时调用：记下配置和路由，开始跟踪页面，启动应用的服务
     */
    void init(Context context, AppConfig config, BaseRuntimeData runtimeData);

    HostApi getHostApi();

    AppRouterActivity getRouter();

    AppRouterActivity locateAppHost();

    /**
     * Stores value under key.
     */
    void save(String key, Object value);

    /**
     * 取缓存的值；isReset 为 true 时取出后清除。
     */
    Object getValue(String key, boolean isReset);

    /**
     * Same parameters as getValue.
     */
    Object loadCache(String key, boolean isReset);
}
