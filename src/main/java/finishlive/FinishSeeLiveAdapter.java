/*
 * Shows the presenter's recommended rooms as cover and host nickname, with the count badge hidden.
 * The constructor registers itself on the presenter, so the page reaches it through getTabAdapter.
 * Row taps go to presenter.onItemClick; the page can then store a position with setSelectIndex and
 * read the room back with getSelectRoom.
 */
package finishlive;

import android.view.View;

import com.app.model.protocol.bean.Room;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import k.i.w.i.m.live.R;

/**
 * 推荐的直播间（两列）：封面、主播昵称。点一个时记下选中的位置，交给页面去打开
 */
public class FinishSeeLiveAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    public final FinishSeeLivePresenter presenter;
    /**
     * -1 until a row is chosen; getItem gives null for it.
     */
    private int selectIndex = -1;

    public FinishSeeLiveAdapter(FinishSeeLivePresenter presenter) {
        this.presenter = presenter;
        // Links back so the presenter and its page share this adapter.
        presenter.tabAdapter = this;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * 选中的直播间；没有选中时为 null
     */
    public Room getSelectRoom() {
        // Any index out of range, such as -1 or an old index after a smaller batch, gives null.
        return presenter.getItem(selectIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_room_kiwi;
    }

    @Override
    public int getItemCount() {
        return presenter.getRooms().size();
    }

    @Override
    public void bindItem(MenuViewHolder holder, final int position) {
        Room room = presenter.getItem(position);
        holder.displayImage(R.id.iv_cover, room.getAvatar_url(), R.mipmap.icon_default_avatar);
        holder.setText(R.id.tv_nickname, room.getNickname());
        holder.setVisible(R.id.tv_num, false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time.
                presenter.onItemClick(position);
            }
        });
    }
}
