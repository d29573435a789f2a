/*
 * Live-stream switches read fresh from system properties on every call, so a changed property
 * takes effect immediately.
 */
package config;

/**
 * 直播的开关：美颜菜单、FaceUnity 美颜相机、锁定摄像头（被别的应用占用时不抢回）。
 * 取自系统属性 live.beauty / live.faceunity / live.cameraLocked，缺省为开美颜菜单、不用 FaceUnity 相机、不锁定
 */
public class LiveConfig {
    private static final LiveConfig instance = new LiveConfig();

    public static LiveConfig getInstance() {
        return instance;
    }

    public boolean isBeautyEnabled() {
        return Boolean.parseBoolean(System.getProperty("live.beauty", "true"));
    }

    public boolean isFaceunityEnabled() {
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case; any other value, or no property, gives false.
        return Boolean.getBoolean("live.faceunity");
    }

    public boolean isCameraLocked() {
        return Boolean.getBoolean("live.cameraLocked");
    }
}
