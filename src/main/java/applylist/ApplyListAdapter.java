/*
 * Recycler adapter for family join requests that reads its rows straight from ApplyListPresenter's
 * list and selection set. One shared click listener toggles the tapped user in the presenter and
 * redraws only that row.
 */
package applylist;

import android.view.View;

import com.app.core.R;
import com.app.model.protocol.bean.User;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import image.ImageLoader;

/**
 * 入族申请：头像、昵称和勾选框，点一行勾选或取消
 */
public class ApplyListAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    private final ApplyListPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);

    /**
     * One instance serves every row: the row index is read back from the tag that the view holds
     * under its own id, which is stored at bind time.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(v.getId());
            // The presenter owns the selection, so the row only needs to be redrawn for its
            // checkbox to reflect the change.
            presenter.toggle(presenter.getList().get(position));
            notifyItemChanged(position);
        }
    };

    public ApplyListAdapter(ApplyListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_family_apply_fox;
    }

    @Override
    public int getItemCount() {
        return presenter.getList().size();
    }

    @Override
    public void bindItem(MenuViewHolder holder, int position) {
        User user = presenter.getList().get(position);
        imageLoader.loadImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, user.getNickname());
        holder.setSelected(R.id.iv_select, presenter.isSelected(user));
        // The position is stored when the row is bound; the listener uses it to find both the user
        // and the row to redraw.
        holder.setItemClickListener(clickListener, position);
    }
}
