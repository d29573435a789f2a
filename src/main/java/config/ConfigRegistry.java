/*
 * Process-wide holder of one session and a map of named message targets, replaced wholesale by
 * load. load parses the JSON into a separate ConfigRegistry and copies its two fields across.
 * Missing sections become empty defaults instead of null. Gson fills fields by name, so snake_case
 * names such as account_name must match the JSON keys.
 */
package config;

import android.content.Context;

import com.app.model.RuntimeData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 配置登记处：一个会话（账号、服务器、密钥……）和按名字找的配置对象（MessageTarget），
 * 由 load 从设置 JSON 填入：{"session": {...}, "targets": {"名字": {"items": {...}}}}
 */
public class ConfigRegistry {

    private static final ConfigRegistry instance = new ConfigRegistry();

    private Session session = new Session();
    private Map<String, MessageTarget> targets = new HashMap<>();

    public static ConfigRegistry getInstance() {
        return instance;
    }

    public synchronized void load(String json) {
        // Gson skips static fields by default, so only session and targets are read from the JSON.
        ConfigRegistry loaded = new Gson().fromJson(json, ConfigRegistry.class);
        session = loaded.session != null ? loaded.session : new Session();
        targets = loaded.targets != null ? loaded.targets : new HashMap<>();
    }

    public Session getSession() {
        return session;
    }

    /**
     * Key set of the map current at call time; a later load replaces the map, so a set held from
     * before keeps the old names.
     */
    public Set<String> getKeySet() {
        return targets.keySet();
    }

    public MessageTarget getTarget(String name) {
        // Returns null for an unknown name.
        return targets.get(name);
    }

    /**
     * 当前会话
     */
    public static class Session {
        private String account_name;
        private String server_url;
        private int retry_count;
        private int max_connections;
        private String token;
        private String region;
        private String locale;
        private String session_id;
        private String debug_mode;
        private String primary_key;
        private String secret_key;

        public String getAccountName() {
            return account_name;
        }

        public String getServerUrl() {
            return server_url;
        }

        public int getRetryCount() {
            return retry_count;
        }

        public int getMaxConnections() {
            return max_connections;
        }

        public String getToken() {
            return token;
        }

        public String getRegion() {
            return region;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setSessionId(String sessionId) {
            this.session_id = sessionId;
        }

        public void setDebugMode(String debugMode) {
            this.debug_mode = debugMode;
        }

        /**
         * Not read from JSON: this is the application-wide context held by RuntimeData.
         */
        public Context getContext() {
            return RuntimeData.getInstance().getContext();
        }

        public String getPrimaryKey() {
            return primary_key;
        }

        public String getSecretKey() {
            return secret_key;
        }
    }
}
