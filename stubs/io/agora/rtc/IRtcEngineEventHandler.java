package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's engine callbacks (a device/native engine that can't run here):
 * only the callback the app listens to.
 */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }
}
