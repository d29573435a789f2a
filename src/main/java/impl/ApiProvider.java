/*
 * Holds the single DialogApi implementation that createDialogApi hands out. init prepares HTTP
 * state, runtime data and logging from an AppConfig, starts any configured services, and keeps the
 * config's router. The three router getters return that router. A concurrent map lets callers
 * store values by key and read them once or many times. Call init before the getters, which return
 * null until it has run.
 */
package impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.app.model.AppConfig;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.util.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.api.DialogApi;
import app.api.HostApi;
import app.router.AppRouterActivity;

/**
 * DialogApi 的实现，全应用一个实例。
 */
public class ApiProvider implements DialogApi {

    private static final ApiProvider instance = new ApiProvider();

    /**
     * Values stored by key; ConcurrentHashMap rejects null keys and values, so save or getValue
     * with a null key throws.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private AppRouterActivity router;

    public static DialogApi createDialogApi() {
        return instance;
    }

    @Override
    public void init(Context context, AppConfig config, BaseRuntimeData runtimeData) {
        // The HTTP caller is reset at the start of init, before the common lang field is set
        // further down.
        HTTPCaller.Instance().reset();
        runtimeData.init((Application) context.getApplicationContext(), config);
        router = config.appFunctionRouter;
        MLog.debug = config.isDebug();
        // The language is read from the RuntimeData singleton, and only after runtimeData.init
        // above has run.
        HTTPCaller.Instance().updateCommonField("lang", RuntimeData.getInstance().getLang());
        // A service is started only when the config names its class; a null entry is skipped.
        if (config.service != null) {
            context.startService(new Intent(context, config.service));
        }
        if (config.emulatorService != null) {
            context.startService(new Intent(context, config.emulatorService));
        }
    }

    @Override
    public HostApi getHostApi() {
        return router;
    }

    @Override
    public AppRouterActivity getRouter() {
        return router;
    }

    @Override
    public AppRouterActivity locateAppHost() {
        return router;
    }

    @Override
    public void save(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Object getValue(String key, boolean isReset) {
        // With isReset the entry is removed and its value returned, so a second read gives null;
        // otherwise the value stays in the map.
        return isReset ? values.remove(key) : values.get(key);
    }

    @Override
    public Object loadCache(String key, boolean isReset) {
        // Reads the same map as getValue, so stored values and cached values are one store.
        return getValue(key, isReset);
    }
}
