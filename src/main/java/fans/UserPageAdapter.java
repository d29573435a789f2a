/*
 * Binds each row of a paged user list to the presenter's own user list: avatar with frame, display
 * name, and a follow button whose selected state and label follow User.isFollowing. A tap on the
 * row goes to the presenter's router to open that user's profile. A tap on follow is passed to an
 * outside listener with the row's current adapter position, so the caller decides what following
 * does.
 */
package fans;

import android.view.View;

import com.app.core.R;
import com.app.model.protocol.bean.User;
import com.app.views.FrameAvatarView;

import adapter.BaseAdapter;
import adapter.MenuViewHolder;
import image.ImageLoader;

/**
 * 用户列表的一行：头像、名字，点一行打开 TA 的资料页；showFollow 时带关注按钮
 */
public class UserPageAdapter extends BaseAdapter<MenuViewHolder> {

    /**
     * Owns the data: the item count and every row are read from its list on each bind, so a change
     * shows after a notify.
     */
    private final UserPagePresenter presenter;
    private final boolean showFollow;
    /**
     * Optional; while it is null, follow taps do nothing.
     */
    private OnFollowClickListener followClickListener;

    public interface OnFollowClickListener {
        void onFollowClick(int position);
    }

    public UserPageAdapter(UserPagePresenter presenter, boolean showFollow) {
        this.presenter = presenter;
        this.showFollow = showFollow;
    }

    public void setOnFollowClickListener(OnFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_relation_user_fox;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public void onBindItem(final MenuViewHolder holder, int position) {
        final User user = presenter.getUser(position);
        FrameAvatarView avatar = holder.getView(R.id.iv_avatar);
        avatar.loadAvatar(user.getAvatar_url(), user.getNoble_frame_url());
        holder.setText(R.id.tv_nickname, user.getShowName());
        // With showFollow false the button is hidden, but its selected state and label are still
        // set below.
        holder.setVisibility(R.id.tv_follow, showFollow ? View.VISIBLE : View.GONE);
        holder.findViewById(R.id.tv_follow).setSelected(user.isFollowing());
        holder.setText(R.id.tv_follow, context.getString(user.isFollowing() ? R.string.followed : R.string.follow));
        holder.itemView.setOnClickListener(v -> presenter.getRouter().openUserProfileById(user.getId()));
        holder.setClickListener(R.id.tv_follow, v -> {
            if (followClickListener != null) {
                // Reads getAdapterPosition when tapped rather than the bound position, so a row
                // moved by inserts or removals reports its present index.
                followClickListener.onFollowClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * 列表不显示时清掉内存里缓存的图片
     */
    public void releaseImageLoader() {
        // A new ImageLoader is made only to call clear; the adapter keeps no loader of its own.
        new ImageLoader().clear();
    }
}
