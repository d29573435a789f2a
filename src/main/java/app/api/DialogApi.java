package app.api;

import app.router.AppRouterActivity;

/**
 * 应用核心接口：持有路由（宿主）与数据缓存。
 */
public interface DialogApi {

    HostApi getHostApi();

    AppRouterActivity getRouter();

    AppRouterActivity locateAppHost();

    void save(String key, Object value);

    /**
     * 取缓存的值；isReset 为 true 时取出后清除。
     */
    Object getValue(String key, boolean isReset);

    Object loadCache(String key, boolean isReset);
}
