package app.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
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
        if (redPacket.getSender() != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(redPacket.getSender().getNickname());
            new ImageLoader(R.mipmap.icon_default_avatar).loadImage(redPacket.getSender().getAvatar_url(),
                    (ImageView) findViewById(R.id.iv_avatar));
        }
    }
}
