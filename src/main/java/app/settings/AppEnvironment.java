/*
 * Static facade with no state of its own: each getter or setter forwards to the session held by
 * the ConfigRegistry singleton, except getKeys, which reads the registry's key set directly. Every
 * call fetches the singleton again, so results reflect whatever session the registry holds at that
 * moment.
 */
package app.settings;

import android.content.Context;

import config.ConfigRegistry;

import java.util.Set;

/**
 * Declared abstract and holds only static methods, so callers use it without an instance.
 */
public abstract class AppEnvironment {

    public static String getAccountName() {
        return ConfigRegistry.getInstance().getSession().getAccountName();
    }

    public static String getServerUrl() {
        return ConfigRegistry.getInstance().getSession().getServerUrl();
    }

    public static int getRetryCount() {
        return ConfigRegistry.getInstance().getSession().getRetryCount();
    }

    public static int getMaxConnections() {
        return ConfigRegistry.getInstance().getSession().getMaxConnections();
    }

    public static Set<String> getKeys() {
        return ConfigRegistry.getInstance().getKeySet();
    }

    public static String getToken() {
        return ConfigRegistry.getInstance().getSession().getToken();
    }

    public static String getRegion() {
        return ConfigRegistry.getInstance().getSession().getRegion();
    }

    public static void setLocale(String locale) {
        ConfigRegistry.getInstance().getSession().setLocale(locale);
    }

    public static void setSessionId(String sessionId) {
        ConfigRegistry.getInstance().getSession().setSessionId(sessionId);
    }

    public static void setDebugMode(String mode) {
        ConfigRegistry.getInstance().getSession().setDebugMode(mode);
    }

    public static Context getContext() {
        return ConfigRegistry.getInstance().getSession().getContext();
    }

    public static String getPrimaryKey() {
        return ConfigRegistry.getInstance().getSession().getPrimaryKey();
    }

    public static String getSecretKey() {
        return ConfigRegistry.getInstance().getSession().getSecretKey();
    }
}
