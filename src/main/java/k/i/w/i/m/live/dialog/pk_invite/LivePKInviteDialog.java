/*
 * Bottom-sheet list of anchors that can be invited to a PK. Each show() reloads the list from the
 * live room API for the stored roomId with the "pk" type, replaces anchors and refreshes the
 * adapter. Tapping a row's invite button requests a fight with the "invite" key; on success the
 * dialog closes and passes the fight to the listener, otherwise a toast appears and the dialog
 * stays open. Call setRoomId before show, because both requests send roomId.
 */
package k.i.w.i.m.live.dialog.pk_invite;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import app.api.ServiceLocator;
import image.ImageLoader;
import k.i.w.i.m.live.R;

/**
 * 选一位开着 PK 入口的主播发 PK 邀请；邀请发出后把这场 PK 交给监听
 */
public class LivePKInviteDialog extends BaseDialog {

    public interface InviteListener {
        void onInvite(LiveFight fight);
    }

    /**
     * Backing list the adapter reads; every load clears and refills it, then refreshes the whole
     * list.
     */
    private final List<User> anchors = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    private final RecyclerView list;
    private String roomId;
    private InviteListener listener;

    public LivePKInviteDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_live_list_kiwi);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.live_pk_invite_title);
        // The shared layout's footer action is hidden here, because invites are sent from each
        // row's own button.
        findViewById(R.id.tv_action).setVisibility(View.GONE);
        list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new BaseRecyclerAdapter<MenuViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_live_user_kiwi;
            }

            @Override
            public int getItemCount() {
                return anchors.size();
            }

            @Override
            public void onBindItem(MenuViewHolder holder, int position) {
                User anchor = anchors.get(position);
                imageLoader.displayImage(anchor.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
                ((TextView) holder.getView(R.id.tv_nickname)).setText(anchor.getNickname());
                // Each row's action view is reused as the invite button, made visible and bound to
                // this row's anchor.
                TextView invite = (TextView) holder.getView(R.id.tv_action);
                invite.setText(R.string.live_pk_invite);
                invite.setVisibility(View.VISIBLE);
                // The lambda captures this row's anchor, and each bind sets a new listener, so a
                // recycled row never invites the anchor it showed before.
                invite.setOnClickListener(v -> invite(anchor));
            }
        });
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The dialog is shown first and the list is filled when the reply arrives, so it can
        // appear empty at first.
        super.show();
        ServiceLocator.locateLiveRoomApi().searchLiveUsers(roomId, "pk", new UserListP(), new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP result) {
                // The old list is cleared even when the reply is null or has no users: an earlier
                // load of 5 anchors followed by a null reply leaves 0 rows.
                anchors.clear();
                if (result != null && result.getUsers() != null) {
                    anchors.addAll(result.getUsers());
                }
                list.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void invite(User anchor) {
        ServiceLocator.locateLiveRoomApi().getLiveFightByKey(roomId, anchor.getId(), "invite", new RequestDataCallback<LiveFight>() {
            @Override
            public void dataCallback(LiveFight fight) {
                // A null fight is treated as a network failure and a fight carrying an error shows
                // its reason. Only an error-free fight closes the dialog and reaches the listener.
                if (fight == null) {
                    showToast("网络连接失败，请稍后重试");
                } else if (!fight.isErrorNone()) {
                    showToast(fight.getError_reason());
                } else {
                    dismiss();
                    if (listener != null) {
                        listener.onInvite(fight);
                    }
                }
            }
        });
    }
}
