/*
 * Stores and reads protocol URLs keyed by a protocol string; unlike the other interfaces here it
 * uses no callbacks, and getProtocolUrl returns its value directly.
 */
package app.api;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

/**
 * 协议 URL 处理接口。
 */
public interface ProtocolUrlHandler {

    void saveProtocolUrls(List<ProtocolUrlB> urls);

    void setProtocolUrl(String protocol, String url, boolean enable);

    String getProtocolUrl(String protocol);

    void applyProtocolUrl(String protocol, String url, boolean restartStream,
            boolean resetAudio);

}
