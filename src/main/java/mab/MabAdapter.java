/*
 * Binds the manager or muted user list held by MabPresenter into rows. The adapter keeps no list
 * of its own, so the count and every item come from presenter.getUsers(). Each row shows the
 * avatar and nickname plus an action button. The button's label depends on type and its visibility
 * on managerMode. Tapping it asks the presenter to remove that user.
 */
package mab;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.protocol.bean.User;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import image.ImageLoader;
import k.i.w.i.m.live.R;

/**
 * 场控 / 禁言用户行；管理模式（主播）下每行有移除按钮
 */
public class MabAdapter extends BaseRecyclerAdapter<MenuViewHolder> {
    private final MabPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    private boolean managerMode;
    private String type;

    public MabAdapter(Context context, MabPresenter presenter, boolean managerMode) {
        this.presenter = presenter;
        this.managerMode = managerMode;
    }

    /**
     * Only type and managerMode are stored. notifyDataSetChanged then rebinds every row, so labels
     * and buttons follow the new values.
     */
    public void updateParams(String roomId, String type, boolean managerMode) {
        this.type = type;
        this.managerMode = managerMode;
        notifyDataSetChanged();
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
        imageLoader.displayImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
        ((TextView) holder.getView(R.id.tv_nickname)).setText(user.getNickname());
        TextView action = (TextView) holder.getView(R.id.tv_action);
        // Any type other than "manger", including null before updateParams runs, gets the unmute
        // label.
        action.setText("manger".equals(type) ? "撤销场控" : "解除禁言");
        action.setVisibility(managerMode ? View.VISIBLE : View.GONE);
        // The lambda captures this row's user, so a rebind replaces the listener with one for the
        // new user.
        action.setOnClickListener(v -> presenter.remove(user));
    }
}
