/*
 * Links the broadcast threads to the object that owns the discovery message.
 */
package broadcast;

/**
 * 发现服务回调
 */
public interface DiscoveryCallback {
    void onPortBound(int port);

    byte[] getMessageBytes();

    byte[] onPacketReceived(BroadcastMessage message);
}
