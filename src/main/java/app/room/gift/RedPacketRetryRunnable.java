/*
 * Runs the retry for a red packet: shows the outer runnable's packet through its overlay without
 * checking the activity again.
 */
package app.room.gift;

// 延迟后再次尝试展示红包弹窗
public class RedPacketRetryRunnable implements Runnable {
    public final RedPacketRunnable outer;

    public RedPacketRetryRunnable(RedPacketRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.overlay.showRedPacket(outer.packet);
    }
}
