package websocket;

/**
 * Transport used by the client. Events come back through WsEventListener.
 */
public interface WsConnection {
    public abstract void send(String msg);

    public abstract boolean connect();

    public abstract void setListener(WsEventListener listener);

    public abstract boolean isRunning();

    public abstract boolean isConnected();

    public abstract boolean open(String url);

    public abstract void disconnect();

    public abstract void stop();
}
