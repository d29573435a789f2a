/*
 * Extends the system red packet with the sender's nickname and avatar, and forwards each opened
 * result to an optional Callback set with chaining.
 */
package app.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.app.model.protocol.bean.RedPacket;
import com.bravatro.kiwi.R;

import image.ImageLoader;

/**
 * 用户红包：与系统红包相同，另显示发红包的人
 */
public class UserRedPacketDialog extends SystemRedPacketDialog {

    public UserRedPacketDialog(Context context, RedPacket redPacket) {
        super(context, redPacket);
        // Without a sender, the parent's system name stays and no avatar is loaded.
        if (redPacket.getSender() != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(redPacket.getSender().getNickname());
            new ImageLoader(R.mipmap.icon_default_avatar).loadImage(redPacket.getSender().getAvatar_url(),
                    findViewById(R.id.iv_avatar));
        }
    }

    // 群聊红包

    /**
     * 抢红包的页面：拆开后交给 onOpenRedPacket（结果）和 onResult（0 成功，否则是原因）
     */
    public interface Callback {
        void onOpenRedPacket(RedPacket redPacket);

        void onResult(int code, String message, String extra);
    }

    /**
     * 红包入口所在的页面（见 RedPacketHelper）
     */
    public interface Host {
    }

    private Callback callback;

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public UserRedPacketDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onOpened(RedPacket result) {
        if (callback != null) {
            callback.onOpenRedPacket(result);
            // The code is the server's error field, and the extra value is the packet id taken
            // from the dialog's own packet rather than from the result.
            callback.onResult(result.getError(), result.getError_reason(), redPacket.getId());
        }
    }
}
