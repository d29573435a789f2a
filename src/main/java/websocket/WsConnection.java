/*
 * Socket connection operations the client drives: open, connect, send, stop, disconnect and state
 * queries.
 */
package websocket;

public interface WsConnection {
    void send(String msg);

    boolean connect();

    void setListener(WsEventListener listener);

    boolean isRunning();

    boolean isConnected();

    boolean open(String url);

    void disconnect();

    void stop();
}
