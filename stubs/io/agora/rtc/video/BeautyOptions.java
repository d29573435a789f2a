package io.agora.rtc.video;

/**
 * Stand-in for the Agora RTC SDK's beauty options (a device/native engine that can't run here):
 * the levels the app sets, kept as given.
 */
public class BeautyOptions {
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;
    public int lighteningContrastLevel;
}
