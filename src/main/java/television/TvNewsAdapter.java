/*
 * Reads the count and each item from the presenter on every call and caches nothing, so a change
 * in the presenter's list needs a refresh of this adapter. Only the content text is bound to each
 * row.
 */
package television;

import com.app.core.R;
import com.app.model.protocol.bean.Televisions;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import yuanfen.ui.YuanfenTabPresenter;

/**
 * 电视墙的消息：内容与锁屏倒计时
 */
public class TvNewsAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    private final YuanfenTabPresenter presenter;

    public TvNewsAdapter(YuanfenTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_yuanfen_tv_news;
    }

    @Override
    public int getItemCount() {
        return presenter.getTelevisionList().size();
    }

    @Override
    public void bindItem(MenuViewHolder holder, int position) {
        Televisions television = presenter.getTelevision(position);
        holder.setText(R.id.tv_content, television.getContent());
    }
}
