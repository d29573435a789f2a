/*
 * Singleton over the SharedPreferences file app_settings, opened from RuntimeData's context on
 * every call. Reads return fixed defaults for missing keys, and writes use apply, which saves
 * asynchronously.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;

/**
 * 本地键值存储（SharedPreferences）
 */
public class SPManager {

    private static final SPManager instance = new SPManager();

    public static SPManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return RuntimeData.getInstance().getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives an empty string here; getLong likewise gives 0.
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    /**
     * 按登录用户区分的开关：键前加上用户 id
     */
    public boolean getUserIdBoolean(String key, boolean defaultValue) {
        // The stored key is the user id text followed by key, so user 42 with key mute gives
        // 42mute, and each account keeps its own value.
        return preferences().getBoolean(RuntimeData.getInstance().getUserId() + key, defaultValue);
    }

    public void putUserIdBoolean(String key, boolean value) {
        preferences().edit().putBoolean(RuntimeData.getInstance().getUserId() + key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
