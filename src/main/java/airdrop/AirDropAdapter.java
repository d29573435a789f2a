/*
 * List of airdrop winners. The rows are read straight from the presenter's user list, which
 * updateLevel replaces.
 */
package airdrop;

import android.widget.TextView;

import com.app.model.protocol.bean.User;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import image.ImageLoader;
import k.i.w.i.m.live.R;

/**
 * 引爆后中奖的人
 */
public class AirDropAdapter extends BaseRecyclerAdapter<MenuViewHolder> {
    private final AirDropPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);

    public AirDropAdapter(AirDropPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_user_kiwi;
    }

    @Override
    public int getItemCount() {
        // The presenter's live list is read each time, so the adapter must be redrawn after the
        // presenter reloads it.
        return presenter.getUsers().size();
    }

    @Override
    public void onBindItem(MenuViewHolder holder, int position) {
        User user = presenter.getUsers().get(position);
        // The default avatar shows while the image loads and if it fails.
        imageLoader.displayImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
        ((TextView) holder.getView(R.id.tv_nickname)).setText(user.getNickname());
        ((TextView) holder.getView(R.id.tv_value)).setText(user.getRank_value_text());
    }
}
