/*
 * One method, called for each batch with an int tag and a payload.
 */
package websocket;

/**
 * MessageDispatcher 分发的目标：一批消息到时调用 dispatchBatch。
 */
public interface MessageTarget {
    void dispatchBatch(int what, Object obj);
}
