/*
 * Binds a presenter's room list to a grid. rooms() picks the list, so a subclass can show a
 * different list with the same binding. The list is read live from the presenter on every count
 * and bind, so the adapter must be refreshed whenever the presenter changes it. Tapping a room
 * opens it through the presenter's router.
 */
package livelist;

import android.app.Activity;
import android.view.View;

import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Room;

import java.util.Collections;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import k.i.w.i.m.live.R;

/**
 * 直播间网格：封面、主播昵称、观看人数；标题行只显示标题。点一个直播间进去观看
 */
public class LiveAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    public final Activity activity;
    public final LiveListPresenter presenter;

    public LiveAdapter(Activity activity, LiveListPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * 本列表显示的直播间
     */
    public List<Room> rooms() {
        return presenter.getRooms();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_room_kiwi;
    }

    @Override
    public int getItemCount() {
        return rooms().size();
    }

    @Override
    public void bindItem(MenuViewHolder holder, int position) {
        final Room room = rooms().get(position);
        // Title rows reuse the item layout: they hide the cover and count and show the describe
        // text in the nickname slot.
        holder.setVisible(R.id.iv_cover, !room.isTitle());
        holder.setVisible(R.id.tv_num, !room.isTitle());
        if (room.isTitle()) {
            holder.setText(R.id.tv_nickname, room.getDescribe());
            // Cleared because a recycled holder would otherwise keep a previous room's click.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.displayImage(R.id.iv_cover, room.getAvatar_url(), R.mipmap.icon_default_avatar);
        holder.setText(R.id.tv_nickname, room.getNickname());
        holder.setText(R.id.tv_num, activity.getString(R.string.live_watch_num, room.getUser_num()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomP liveRoomP = new LiveRoomP();
                // The room is wrapped as a one-room LiveRoomP, the form that openLiveRoom takes.
                liveRoomP.setRooms(Collections.singletonList(room));
                presenter.getRouter().openLiveRoom(liveRoomP);
            }
        });
    }
}
