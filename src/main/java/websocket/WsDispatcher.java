/*
 * Owner hooks a bucket uses to convert, deliver, key and acknowledge messages.
 */
package websocket;

import java.util.List;

public interface WsDispatcher {
    void deliver(String key, Object msgs);
    String getKey(Object info);
    Object convert(Object msg);
    void queueReports(List<String> ids);
}
