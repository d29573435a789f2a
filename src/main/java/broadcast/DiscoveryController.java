/*
 * Coordinates LAN discovery. updateIdentity sets the local userId and deviceId and starts a
 * receiver thread; its bound port arrives in onPortBound, which stamps the message and restarts
 * the sender. Both threads call back into this object and share the one message field. On meeting
 * a peer, the side with the later timestamp stops broadcasting and replies with its own message.
 * The earlier side reports the peer to the ScanListener and answers with a hello packet, which
 * makes the later side stop too.
 */
package broadcast;

import java.net.DatagramSocket;

import app.event.report.EventNames;
import app.event.report.LogHelper;
import scan.ScanListener;

/**
 * 局域网发现服务
 */
public class DiscoveryController implements DiscoveryCallback {
    public ScanListener callback;
    public BroadcastMessage message = new BroadcastMessage();
    public BroadcastSender sender;
    public BroadcastReceiver receiver;

    public DiscoveryController(ScanListener callback) {
        this.callback = callback;
    }

    @Override
    public void onPortBound(int port) {
        // 端口绑定结束
        LogHelper.logInfo(EventNames.probeName, "service port:" + port);

        // Runs on the receiver thread. The timestamp stamped here is the one peers compare, so a
        // restarted receiver gives this device a later timestamp. The port is -1 if binding
        // failed, and a sender still starts.
        message.timestamp = System.currentTimeMillis();
        message.port = port;

        // Stopping first makes any earlier sender exit after its current sleep instead of running
        // alongside the new one.
        stopSender();
        startSender();
    }

    @Override
    public byte[] getMessageBytes() {
        return message.toBytes();
    }

    @Override
    public byte[] onPacketReceived(BroadcastMessage message) {
        // The parameter message is the received packet and shadows the field; this.message is this
        // device's own.
        if (BroadcastMessage.isSameSender(this.message, message)) {
            LogHelper.logInfo(EventNames.probeName, "self send");
            return null;
        }
        if (message.isResponse()) {
            // 收到响应，停止广播
            LogHelper.logInfo(EventNames.probeName, "response msg");
            stopSender();
            return null;
        } else if (BroadcastMessage.isNewerThan(this.message, message)) {
            // 对方时间戳更早，停止广播并回复自身消息
            LogHelper.logInfo(EventNames.probeName, "msg before Me:"
                    + this.message.timestamp + " " + message.timestamp);
            stopSender();
            return this.message.toBytes();
        } else {
            callback.reportScan(message.userId, message.deviceId);
            return BroadcastMessage.createHelloPacket();
        }
    }

    /**
     * 采用广播通信
     */
    public final void startSender() {
        sender = new BroadcastSender(this);
        sender.start();
    }

    public void updateIdentity(String userId, String deviceId) {
        if (receiver != null && receiver.isAlive()) {
            receiver.interrupt();
            // 阻塞中的接收不理会中断：关掉它的端口让旧线程退出
            stop();
        }
        // 先定下身份再开始接收：接收线程和它开的发送线程都读这份消息
        message.userId = userId;
        message.deviceId = deviceId;

        // The new receiver starts binding from 21100 again, because the port counter lives in each
        // thread object.
        receiver = new BroadcastReceiver(this);
        receiver.start();
    }

    /**
     * 停止广播并关掉接收端口：接收线程见到空的 socket 时退出
     */
    public void stop() {
        stopSender();
        // updateIdentity must have run first, because receiver is read without a null check.
        DatagramSocket socket = receiver.receiveSocket;
        receiver.receiveSocket = null;
        if (socket != null) {
            socket.close();
        }
    }

    public final void stopSender() {
        // Only the sender last stored is stopped. The reference is kept, so repeated calls just
        // clear the flag again.
        if (sender != null) {
            LogHelper.logInfo(EventNames.probeName, "stopSend");
            sender.setRunning(false);
        }
    }
}
