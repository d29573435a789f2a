package adapter;

import android.view.View;
import android.widget.ImageView;

import image.ImageLoader;

/**
 * 列表条目：按 id 取条目里的 view（见 app.personal.BaseRecyclerAdapter.MenuViewHolder），另可显示网络图片
 */
public class MenuViewHolder extends app.personal.BaseRecyclerAdapter.MenuViewHolder {

    private final ImageLoader imageLoader = new ImageLoader();

    public MenuViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 加载中和失败时显示 defaultResId
     */
    public void displayImage(int id, String url, int defaultResId) {
        imageLoader.loadWithDefault(url, (ImageView) getView(id), defaultResId);
    }

    public View findViewById(int id) {
        return getView(id);
    }

    /**
     * 与 setCharSequence 相同
     */
    public void setLabel(int id, CharSequence text) {
        setCharSequence(id, text);
    }
}
