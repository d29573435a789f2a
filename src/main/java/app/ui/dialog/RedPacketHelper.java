/*
 * Static red-packet helpers that take a UserRedPacketDialog host or callback; each method returns
 * without doing anything.
 */
package app.ui.dialog;

import com.app.model.protocol.bean.RedPacket;

/**
 * @描述 红包相关
 */
public final class RedPacketHelper {

    public static void showRedPacket(
            final UserRedPacketDialog.Host host, RedPacket redPacket) {
    }

    public static void sendRedPacket(final UserRedPacketDialog.Host host, int i, String from_role, String role_id) {
    }

    /**
     * 抢红包结果的默认处理：弹窗里已经显示了结果
     */
    public static void onResult(UserRedPacketDialog.Callback callback, int code, String message, String extra) {
    }
}
