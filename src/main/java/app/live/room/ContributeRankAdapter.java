/*
 * Binds the presenter's contributor list to item views, one per User, showing name, avatar and
 * score. The list is read through the presenter on every count and bind, so rows follow whatever
 * the presenter holds at that moment. Clicks go back to the presenter by position.
 */
package app.live.room;

import android.view.View;
import android.view.ViewGroup;

import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;

import k.i.w.i.m.live.R;

public class ContributeRankAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    public LiveRoomPresenter presenter;

    public ContributeRankAdapter(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_finish_live_kiwi;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (presenter.getContributors() == null) {
            return 0;
        }
        return presenter.getContributors().size();
    }

    @Override
    public void bindItem(MenuViewHolder holder, final int position) {
        User user = presenter.getContributors().get(position);
        holder.setText(R.id.tv_nickname, user.getShowName());

        View rlRoot = holder.getView(R.id.rl_avatar);
        if (null != rlRoot) {
            rlRoot.getLayoutParams();
            ViewGroup.LayoutParams Lp = rlRoot.getLayoutParams();//取控件当前的布局参数
            // For a 1080 px wide screen where 40 dp is 120 px: width is 960, card width 320, and
            // height 320 * 143 / 112 = 408 after integer division.
            int width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(40);
            Lp.width = width / 3;// 控件的宽为(屏宽 - 40dp)的三分之一
            Lp.height = Lp.width * 143 / 112;// 控件的高按 143:112 的比例
            rlRoot.setLayoutParams(Lp);
        }

        holder.displayImage(R.id.iv_avatar, user.getAvatar_url(), R.mipmap.icon_default_avatar);
        // Zero or negative scores hide the label with INVISIBLE, so it still takes up its layout
        // space.
        if (user.getScore() > 0) {
            holder.setText(R.id.tv_num, "贡献：" + user.getScore());
            holder.setVisibility(R.id.tv_num, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_num, View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this item was bound; the presenter forwards
                // it unchanged to LiveRoomView.openUserProfile.
                presenter.onUserClick(position);
            }
        });
    }
}
