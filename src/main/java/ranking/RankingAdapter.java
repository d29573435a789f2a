/*
 * Lists contribution ranking users from the fourth on, numbered from 4, reading them straight from
 * RankingPresenter. A tap on a row asks the presenter's view to show that user's card.
 */
package ranking;

import android.widget.TextView;

import com.app.model.protocol.bean.User;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import image.ImageLoader;
import k.i.w.i.m.live.R;

/**
 * 贡献榜第四名起的行（前三名在表头），点一行打开资料卡
 */
public class RankingAdapter extends BaseRecyclerAdapter<MenuViewHolder> {
    private final RankingPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);

    public RankingAdapter(RankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_user_kiwi;
    }

    @Override
    public int getItemCount() {
        // Skips the first three users. With 5 users there are 2 rows; with 3 or fewer, Math.max
        // keeps the count at 0 instead of going negative.
        return Math.max(0, presenter.getUsers().size() - 3);
    }

    @Override
    public void onBindItem(MenuViewHolder holder, int position) {
        // Row 0 binds users[3] and is labelled "4", so each row's label equals that user's overall
        // rank.
        User user = presenter.getUsers().get(position + 3);
        ((TextView) holder.getView(R.id.tv_rank)).setText(String.valueOf(position + 4));
        imageLoader.displayImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
        ((TextView) holder.getView(R.id.tv_nickname)).setText(user.getNickname());
        ((TextView) holder.getView(R.id.tv_value)).setText(user.getRank_value_text());
        holder.itemView.setOnClickListener(v -> ((RankingView) presenter.getView()).showUserCard(user));
    }
}
