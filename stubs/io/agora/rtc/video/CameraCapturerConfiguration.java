package io.agora.rtc.video;

/**
 * Stand-in for the Agora RTC SDK's camera capture settings (a device/native engine that can't run
 * here): the preference and the camera the app asks for.
 */
public class CameraCapturerConfiguration {

    /**
     * Each enum has only one value here, while the Agora SDK's enums hold more.
     */
    public enum CAPTURER_OUTPUT_PREFERENCE { CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE }

    public enum CAMERA_DIRECTION { CAMERA_FRONT }

    public final CAPTURER_OUTPUT_PREFERENCE preference;
    public final CAMERA_DIRECTION cameraDirection;

    public CameraCapturerConfiguration(CAPTURER_OUTPUT_PREFERENCE preference, CAMERA_DIRECTION cameraDirection) {
        this.preference = preference;
        this.cameraDirection = cameraDirection;
    }
}
