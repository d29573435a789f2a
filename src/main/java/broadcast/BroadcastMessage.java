/*
 * Holds one LAN discovery message and converts it to and from a comma-separated text packet: a
 * fixed prefix, then userId, deviceId, port and timestamp. Outgoing bytes from toBytes and
 * createHelloPacket are passed to Abc.getData9, and parsePacket makes the same call on received
 * bytes before decoding them as text. The static helpers compare a received message with this
 * device's own, to drop its own packets and to decide which side broadcast first.
 */
package broadcast;

import android.text.TextUtils;

import com.be.a.Abc;

import app.event.report.EventNames;
import app.event.report.LogHelper;

/**
 * 局域网发现消息格式
 */
public class BroadcastMessage {
    public int port;
    public long timestamp;
    public String userId;
    public String deviceId;

    /**
     * @return true if this request is sent by self.
     */
    public static boolean isSameSender(BroadcastMessage broadcastMessage1, BroadcastMessage broadcastMessage2) {
        // Both userId and deviceId must match; the fields are read without null checks, so both
        // messages need them set.
        return broadcastMessage1.userId.equals(broadcastMessage2.userId) &&
                broadcastMessage1.deviceId.equals(broadcastMessage2.deviceId);
    }

    /**
     * @return true if broadcastMessage1 is newer than broadcastMessage2.
     */
    public static boolean isNewerThan(BroadcastMessage broadcastMessage1, BroadcastMessage broadcastMessage2) {
        LogHelper.logDebug(EventNames.probeName, broadcastMessage1.timestamp + " " + broadcastMessage2.timestamp);
        // A tie counts as not newer, so equal timestamps return false.
        if (broadcastMessage1.timestamp > broadcastMessage2.timestamp) {
            LogHelper.logInfo(EventNames.probeName, "other before");
            return true;
        } else {
            LogHelper.logInfo(EventNames.probeName, "me before");
            return false;
        }
    }

    public static byte[] createHelloPacket() {
        // This parses back as five fields with userId "-1", so the receiver treats it as a
        // response; deviceId, port and timestamp are empty.
        String tips = "SayHello2022,-1,,,";
        byte[] message = tips.getBytes();
        Abc.getData9(message, message.length);
        return message;
    }

    public boolean isResponse() {
        return userId.equals("-1");
    }

    public boolean parsePacket(byte[] byteMesages, int bytesLen) {
        Abc.getData9(byteMesages, bytesLen);
        String str = new String(byteMesages, 0, bytesLen);
        return parseText(str);
    }

    public boolean parseText(String text) {
        LogHelper.logDebug(EventNames.probeName, "receive:" + text);
        if (!text.startsWith("SayHello2022")) {
            return false;
        }
        // The -1 limit keeps trailing empty fields, so the hello packet still splits into five
        // parts instead of two.
        String[] msg = text.split(",", -1);
        if (msg.length != 5)
            return false;
        userId = msg[1];
        deviceId = msg[2];
        String port = msg[3];
        // An empty or non-digit port leaves this.port unchanged, so a reused instance keeps the
        // previous packet's value; a digit string too large for an int makes parseInt throw.
        if (!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) {
            this.port = Integer.parseInt(port);
        }
        String timestamp = msg[4];
        if (!TextUtils.isEmpty(timestamp) && TextUtils.isDigitsOnly(timestamp)) {
            this.timestamp = Long.parseLong(timestamp);
        }
        return true;
    }

    public byte[] toBytes() {
        String tips = "SayHello2022,"
                + userId + "," + deviceId + "," + port + "," + timestamp;
        byte[] message = tips.getBytes();
        Abc.getData9(message, message.length);
        LogHelper.logInfo(EventNames.probeName, "send:" + new String(message));
        return message;
    }
}
