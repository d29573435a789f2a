package app.ui.dialog;

import com.app.model.protocol.bean.RedPacket;

/**
 * @描述 红包相关
 */
public final class RedPacketHelper {

    /**
     * Static red packet entry points that take the dialog's Host.
     */
    public static void showRedPacket(
            final UserRedPacketDialog.Host host, RedPacket redPacket) {
    }

    public static void sendRedPacket(final UserRedPacketDialog.Host host, int i, String from_role, String role_id) {
    }
}
