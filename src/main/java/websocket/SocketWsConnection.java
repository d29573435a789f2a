/*
 * Holds one Java-WebSocket client at a time. open stores the URL and sets running, connect builds
 * a fresh client only when none is live, and stop clears running and drops the client. disconnect
 * only closes the socket and leaves running set, so a later connect can open a new one.
 */
package websocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 长连接（Java-WebSocket）：收到的文字消息交给 listener 排队；连上时状态 1，断开时状态 0。
 * connect 在连接已在进行或已连上时什么也不做；stop 之后不再连接，直到再次 open。
 */
public class SocketWsConnection implements WsConnection {
    private WsEventListener listener;
    private WebSocketClient client;
    private String url;
    /**
     * Volatile so that isRunning on any thread sees a stop at once.
     */
    private volatile boolean running = false;

    @Override
    public boolean open(String url) {
        this.url = url;
        running = true;
        return connect();
    }

    @Override
    public synchronized boolean connect() {
        if (!running || url == null) {
            return false;
        }
        // A client that is still connecting or already open is kept and counts as success.
        if (client != null && client.getReadyState() != ReadyState.CLOSED && !client.isClosing()) {
            return true;
        }
        // The listener is captured here, so setListener must come before connect, and later
        // changes do not reach this client.
        final WsEventListener target = listener;
        client = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                target.appendLog("open " + getURI());
                target.onStatus(1);
            }

            @Override
            public void onMessage(String message) {
                target.enqueueMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                target.appendLog("close " + code + " " + reason);
                target.onStatus(0);
            }

            @Override
            public void onError(Exception e) {
                target.appendLog("error " + e);
            }
        };
        // The library runs the handshake on its own thread, so true means the connection was
        // started, not that it is open.
        client.connect();
        return true;
    }

    @Override
    public void send(String msg) {
        client.send(msg);
    }

    @Override
    public void setListener(WsEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isConnected() {
        // The field is read once, so a concurrent stop cannot null it between the check and
        // isOpen.
        WebSocketClient c = client;
        return c != null && c.isOpen();
    }

    @Override
    public void disconnect() {
        WebSocketClient c = client;
        if (c != null) {
            c.close();
        }
    }

    @Override
    public synchronized void stop() {
        running = false;
        disconnect();
        client = null;
    }
}
