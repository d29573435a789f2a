/*
 * Plain holder for application-wide settings. The context is fixed at construction, and the rest
 * are public fields set afterwards, plus small nested holders for QQ and WeChat app credentials.
 */
package com.app.model;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;

import app.router.AppRouterActivity;

/**
 * 应用配置：Application 启动时填好，交给 DialogApi.init。
 */
public class AppConfig {

    /**
     * The only field required up front; every other field starts null, zero or false until
     * assigned.
     */
    public final Context context;
    public String urls;
    public String xCode;
    public String buildAt;
    public String sdks;
    public Class<? extends Service> service;
    public Class<? extends BroadcastReceiver> messageReceiver;
    public int iconResourceId;
    public String shortcutClassName;
    public Class<? extends Activity> startActivity;
    public String buglyId;
    public int notificationCount;
    public int notificationIcon;
    public AppRouterActivity appFunctionRouter;
    public Class<? extends Activity> mainActivity;
    public QQConfig qqConfig;
    public WeChatConfig weChatConfig;
    /**
     * 服务器的 RSA 公钥（Base64）
     */
    public String strPubK;
    public String agoraId;
    public boolean httpdns;
    public boolean darkStatusBarTitle;
    public String base_xcode;
    public Class<? extends Service> emulatorService;
    public String imagePluginVersion;
    /**
     * Private with accessors, unlike the other fields; it defaults to false.
     */
    private boolean debug;

    public AppConfig(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class QQConfig {
        public final String appId;

        public QQConfig(String appId) {
            this.appId = appId;
        }
    }

    /**
     * Both values are final, so changing them needs a new instance.
     */
    public static class WeChatConfig {
        public final String appId;
        public final String appSecret;

        public WeChatConfig(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }
}
