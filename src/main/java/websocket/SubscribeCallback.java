package websocket;

import java.util.List;

/**
 * Receives connection status codes and batches of messages for one model.
 */
public interface SubscribeCallback {
    public abstract void onStatus(int code);

    public abstract void onMessages(String model, List subMsgs);
}
