/*
 * Holds the values that setVideoProfile passes to RtcEngine.joinChannel.
 */
package rtc;

/**
 * 进频道用的参数：频道号、自己的 uid 和 token
 */
public class VideoProfile {
    public String channelNo;
    public int uid;
    public String token;
}
