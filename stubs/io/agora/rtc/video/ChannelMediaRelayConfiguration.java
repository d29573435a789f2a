package io.agora.rtc.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the Agora SDK's cross-channel relay settings: the source channel and the
 * destination channels by name.
 */
public class ChannelMediaRelayConfiguration {
    private ChannelMediaInfo srcInfo;
    private final Map<String, ChannelMediaInfo> destInfos = new HashMap<>();

    public void setSrcChannelInfo(ChannelMediaInfo srcInfo) {
        this.srcInfo = srcInfo;
    }

    public void setDestChannelInfo(String channelName, ChannelMediaInfo destInfo) {
        destInfos.put(channelName, destInfo);
    }
}
