/*
 * Draws one row per user held by RankPresenter: avatar, nickname and a 1-based rank number. The
 * adapter keeps no copy of the list. Item count and each row are read from presenter.getUsers() at
 * bind time, so the presenter must change the list before the adapter is notified.
 */
package rank;

import android.widget.TextView;

import com.app.model.protocol.bean.User;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import image.ImageLoader;
import k.i.w.i.m.live.R;

/**
 * 在线用户行：不是搜索结果时行首显示名次
 */
public class RankAdapter extends BaseRecyclerAdapter<MenuViewHolder> {
    private final RankPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    private boolean search;

    public RankAdapter(RankPresenter presenter) {
        this.presenter = presenter;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_user_kiwi;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public void onBindItem(MenuViewHolder holder, int position) {
        User user = presenter.getUsers().get(position);
        ((TextView) holder.getView(R.id.tv_rank)).setText(search ? "" : String.valueOf(position + 1));
        imageLoader.displayImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
        ((TextView) holder.getView(R.id.tv_nickname)).setText(user.getNickname());
    }
}
