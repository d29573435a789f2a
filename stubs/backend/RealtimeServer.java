package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's realtime (long connection) server, which can't be had here: a websocket
 * server (Java-WebSocket) on loopback, on a port chosen when it starts.
 * <p>
 * A client connects to "ws://127.0.0.1:&lt;port&gt;/&lt;user id&gt;", the address BackendServer hands out
 * for ApiService/fetchCometUrl. The server keeps the connected clients, pushes a message (a JSON
 * text) to every connection of a user, and records the receipts: the ids a client sends back as
 * {"action":"received","chat_ids":"id1,id2"} or that the backend gets at ApiService/postMessages.
 */
public class RealtimeServer extends WebSocketServer {

    private final CountDownLatch started = new CountDownLatch(1);
    private final List<String> receipts = new ArrayList<>();

    private RealtimeServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    public static RealtimeServer startServer() {
        RealtimeServer server = new RealtimeServer();
        server.setDaemon(true);
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("realtime server did not start");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    public String getUrl(int userId) {
        return "ws://127.0.0.1:" + getPort() + "/" + userId;
    }

    /**
     * Sends the message to every connection of the user; returns how many got it.
     */
    public int push(int userId, String message) {
        int sent = 0;
        for (WebSocket connection : getConnections()) {
            if (Integer.valueOf(userId).equals(connection.getAttachment()) && connection.isOpen()) {
                connection.send(message);
                sent++;
            }
        }
        return sent;
    }

    public boolean isOnline(int userId) {
        for (WebSocket connection : getConnections()) {
            if (Integer.valueOf(userId).equals(connection.getAttachment()) && connection.isOpen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The message ids received so far, oldest first.
     */
    public synchronized List<String> receipts() {
        return new ArrayList<>(receipts);
    }

    synchronized void received(String ids) {
        for (String id : ids.split(",")) {
            if (!id.isEmpty()) {
                receipts.add(id);
            }
        }
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
        try {
            connection.setAttachment(Integer.parseInt(handshake.getResourceDescriptor().substring(1)));
        } catch (NumberFormatException e) {
            connection.close(1008, "unknown user");
        }
    }

    @Override
    public void onMessage(WebSocket connection, String message) {
        try {
            JsonObject json = JsonParser.parseString(message).getAsJsonObject();
            JsonElement ids = json.get("chat_ids");
            if (json.has("action") && "received".equals(json.get("action").getAsString()) && ids != null) {
                received(ids.getAsString());
            }
        } catch (RuntimeException e) {
            // not a receipt: nothing to keep
        }
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
