/*
 * Recycler adapter that shows at most four members of the family held by FamilyPresenter, reading
 * the member list from the presenter on every count and bind. Each row loads the avatar, with a
 * default image, and shows the nickname and a role marker. A click maps the row back to its member
 * and opens that user's profile through the presenter's router.
 */
package app.family;

import android.view.View;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;

import click.NormalClickListener;

import com.app.model.protocol.bean.User;
import com.sylevik.family.R;

import image.ImageLoader;

public class FamilyMemberAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    public ImageLoader avatarLoader;
    public FamilyPresenter presenter;

    public FamilyMemberAdapter(FamilyPresenter presenter) {
        this.presenter = presenter;
        this.avatarLoader = new ImageLoader(-1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member_fox;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows. Otherwise the count is capped at four, so six members show
        // only the first four.
        return null != presenter.getMembers() ? Math.min(presenter.getMembers().size(), 4) : 0;
    }

    @Override
    public void bindItem(MenuViewHolder holder, int position) {
        User member = presenter.getMember(position);
        // getMember returns null for an index outside the current list, so a stale position leaves
        // the row unbound.
        if (null == member) {
            return;
        }
        avatarLoader.loadWithDefault(member.getAvatar_url(),
                holder.getImageView(R.id.iv_avatar),
                R.mipmap.icon_default_avatar_woman);
        holder.setText(R.id.tv_name, member.getNickname());
        // The role view uses selected state for the patriarch and activated state for a manager;
        // the two are set independently and can both be on.
        holder.setSelected(R.id.tv_role, member.isPatriarch());
        holder.setActivated(R.id.tv_role, member.isFamilyManager());
        holder.setItemClickListener(clickListener, position);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The row position is read back from the view's tag, keyed by the view's own id, and
            // then resolved against the current member list.
            int position = (Integer) v.getTag(v.getId());
            User member = presenter.getMember(position);
            if (null == member) {
                return;
            }
            presenter.getRouter().openUserProfileById(member.getId());
        }
    };
}
