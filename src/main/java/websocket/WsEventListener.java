package websocket;

/**
 * Implemented by the client. The connection pushes raw messages, status codes and log lines into
 * it.
 */
public interface WsEventListener {
    abstract void enqueueMessage(String msg);
    public abstract void onStatus(int statusCode);
    public void appendLog(String msg);
}
