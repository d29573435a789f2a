/*
 * Callbacks a connection makes to pass on incoming text, status codes and log lines.
 */
package websocket;

public interface WsEventListener {
    void enqueueMessage(String msg);
    void onStatus(int statusCode);
    void appendLog(String msg);
}
