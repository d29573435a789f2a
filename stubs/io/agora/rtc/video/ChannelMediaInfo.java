package io.agora.rtc.video;

/**
 * Plain stand-in for the Agora SDK's channel description for cross-channel media relay.
 */
public class ChannelMediaInfo {
    public final String channelName;
    public final String token;
    public final int uid;

    public ChannelMediaInfo(String channelName, String token, int uid) {
        this.channelName = channelName;
        this.token = token;
        this.uid = uid;
    }
}
