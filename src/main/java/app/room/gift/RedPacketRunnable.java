/*
 * Shows a red packet through the overlay if the current activity is usable. Otherwise it posts a
 * RedPacketRetryRunnable 300 ms later, and that retry shows the same packet with no further check.
 * A packet therefore gets one retry at most.
 */
package app.room.gift;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.RedPacket;
import com.app.util.MLog;
import com.app.util.Util;

import executor.ExecutorHolder;

// 展示红包弹窗，当前页面不可用时延迟后重试一次
public class RedPacketRunnable implements Runnable {
    public final RoomOverlayBase overlay;
    public final RedPacket packet;

    public RedPacketRunnable(RoomOverlayBase overlay, RedPacket packet) {
        this.overlay = overlay;
        this.packet = packet;
    }

    @Override
    public void run() {
        // The activity is read when the executor runs this, not when the runnable is built.
        AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
        //检查红包是否非空，然后打印日志
        if (packet != null) {
            MLog.i("isActivityUseable : " + Util.isActivityUseable(app) + " showRedPacketDialog: " + packet.toString());
        }
        if (Util.isActivityUseable(app)) {
            overlay.showRedPacket(packet);
        } else {
            // The retry reads overlay and packet back from this instance, so it shows the same
            // packet.
            ExecutorHolder.getInstance().getExecutor().postDelayed(new RedPacketRetryRunnable(this), 300);
        }
    }
}
