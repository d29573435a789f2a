package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's engine callbacks (a device/native engine that can't run here):
 * only the callbacks the app listens to.
 */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    /**
     * One speaker's volume (0-255); uid 0 is the local user.
     */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
        public String channelId;
    }
}
