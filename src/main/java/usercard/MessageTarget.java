/*
 * Bottom dialog showing one user's card in a live room. The card is drawn first from the User
 * passed in. initData then stores the room, shows or hides the mute and manager buttons, and asks
 * the server for fresh info, which replaces the user only on an error-free reply. The buttons read
 * the user and room held at click time, and each action dismisses the dialog only when the server
 * reports success.
 */
package usercard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;
import com.app.views.LevelView;

import app.api.ServiceLocator;
import image.ImageLoader;
import k.i.w.i.m.live.R;

/**
 * 直播间里的用户资料卡：头像、昵称、财富等级、主页入口；不是只看榜单时还有禁言和设为场控（由后台判断有没有权限）
 */
public class MessageTarget extends BaseDialog {
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    protected User user;
    protected String roomId;

    public MessageTarget(Context context, User user) {
        super(context, R.style.bottom_dialog);
        this.user = user;
        setContentView(R.layout.dialog_user_card_kiwi);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(android.view.Gravity.BOTTOM);
        findViewById(R.id.tv_home).setOnClickListener(v -> {
            dismiss();
            // Reads the field at click time, so it opens the refreshed user once the server reply
            // has arrived.
            ServiceLocator.locateHost().openUserProfileById(this.user.getId());
        });
        // roomId is set by initData, which also hides this button when the room id is null.
        findViewById(R.id.tv_mute).setOnClickListener(v ->
                ServiceLocator.locateLiveRoomApi().setLiveMute(Integer.parseInt(roomId), this.user.getId(), toastCallback()));
        findViewById(R.id.tv_manager).setOnClickListener(v ->
                ServiceLocator.locateLiveRoomApi().setLiveRole(String.valueOf(this.user.getId()), 1, toastCallback()));
    }

    /**
     * 取这个用户在房间里的资料；rankOnly 时不显示管理按钮
     */
    public void initData(int userId, String roomId, boolean rankOnly) {
        this.roomId = roomId;
        bind(user);
        // Example: rankOnly false with room "123" shows both buttons; rankOnly true or a null room
        // hides both.
        int actions = rankOnly || roomId == null ? View.GONE : View.VISIBLE;
        findViewById(R.id.tv_mute).setVisibility(actions);
        findViewById(R.id.tv_manager).setVisibility(actions);
        ServiceLocator.locateLiveRoomApi().getLiveUserInfo(roomId, userId, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User result) {
                // On a null or error reply the card keeps showing the user passed to the
                // constructor.
                if (result != null && result.isErrorNone()) {
                    user = result;
                    bind(result);
                }
            }
        });
    }

    private void bind(User shown) {
        if (shown == null) {
            return;
        }
        imageLoader.displayImage(shown.getAvatar_url(), (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_nickname)).setText(shown.getNickname());
        ((LevelView) findViewById(R.id.lv_level)).setLevel(shown.getFortune_level_info());
    }

    private RequestDataCallback<BaseProtocol> toastCallback() {
        return new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (checkResult(result)) {
                    dismiss();
                }
            }
        };
    }

    private boolean checkResult(BaseProtocol result) {
        if (result == null) {
            showToast("网络连接失败，请稍后重试");
            return false;
        }
        // The server's reason is toasted for every non-null reply, including a successful one.
        showToast(result.getError_reason());
        return result.isErrorNone();
    }
}
