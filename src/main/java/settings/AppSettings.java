/*
 * Static build and runtime settings, read once when the class loads.
 */
package settings;

import com.faceunity.none.R;

/**
 * 应用配置。后台地址取自系统属性 app.urls，运行和测试用它指向本机。
 */
public class AppSettings {

    /**
     * When app.urls is not set, this falls back to localhost. Because the field is not final, code
     * can point it somewhere else at runtime.
     */
    public static String urls = System.getProperty("app.urls", "http://localhost:8080/");
    public static final String xCode = "official";
    public static final String baseXCode = "official";
    public static final String buildAt = "";
    public static final String sdks = "";
    /**
     * Boolean.getBoolean returns true only when the property exists and equals "true", ignoring
     * case.
     */
    public static final boolean debug = Boolean.getBoolean("app.debug");
    /**
     * 审核版（auth 版本）的界面，由系统属性 app.auth 打开
     */
    public static final boolean authVersion = Boolean.getBoolean("app.auth");
    public static final String buglyId = "";
    public static final int notificationCount = 5;
    public static final int notificationIcon = R.mipmap.ic_launcher;
    public static final String qqAppId = "";
    public static final String weChatAppId = "";
    public static final String weChatAppSecret = "";
}
