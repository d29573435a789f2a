/*
 * Binds each user in the presenter's exit-notice list to a row showing their avatar and a "left
 * the family" message built from their nickname.
 */
package exitnotice;

import com.app.core.R;
import com.app.model.protocol.bean.User;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import image.ImageLoader;

/**
 * 退出通知：退出的人的头像和“某某退出了家族”
 */
public class ExitNoticeAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    private final ExitNoticePresenter presenter;
    /**
     * Rows fall back to the default avatar resource.
     */
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);

    public ExitNoticeAdapter(ExitNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_family_exit_fox;
    }

    @Override
    public int getItemCount() {
        // Reads the presenter's list directly, so the adapter must be notified after each load
        // changes that list.
        return presenter.getList().size();
    }

    @Override
    public void bindItem(MenuViewHolder holder, int position) {
        User user = presenter.getList().get(position);
        imageLoader.loadImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, context.getString(R.string.family_exit_notice, user.getNickname()));
    }
}
