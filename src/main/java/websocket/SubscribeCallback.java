/*
 * Receives connection status codes and batches of delivered messages for each model.
 */
package websocket;

import java.util.List;

public interface SubscribeCallback {
    void onStatus(int code);

    void onMessages(String model, List subMsgs);
}
