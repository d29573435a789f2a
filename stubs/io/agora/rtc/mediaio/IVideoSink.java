package io.agora.rtc.mediaio;

/**
 * Stand-in for the Agora RTC SDK's custom local renderer (a device/native engine that can't run
 * here): the app only hands it to the engine.
 */
public interface IVideoSink {
}
