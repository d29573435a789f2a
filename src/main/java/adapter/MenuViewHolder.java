/*
 * Row holder with helpers for looking up the row's views by id and setting text, colors, states,
 * visibility and images. Images are loaded by this holder's own ImageLoader. Click helpers either
 * set a listener on a child view or store the row position on the row view for a shared listener.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import image.ImageLoader;

/**
 * 列表条目：按 id 取条目里的 view（见 app.personal.BaseRecyclerAdapter.MenuViewHolder），另可显示网络图片
 */
public class MenuViewHolder extends app.personal.BaseRecyclerAdapter.MenuViewHolder {

    private final ImageLoader imageLoader = new ImageLoader();

    /**
     * 最近一次绑定的位置
     */
    public int position;

    public MenuViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 加载中和失败时显示 defaultResId
     */
    public void displayImage(int id, String url, int defaultResId) {
        // The view with this id must be an ImageView, or the cast throws ClassCastException.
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

    /**
     * 与 setOnClick 相同
     */
    public void setClickListener(int id, View.OnClickListener listener) {
        setOnClick(id, listener);
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public void setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
    }

    public void setActivated(int id, boolean activated) {
        getView(id).setActivated(activated);
    }

    /**
     * 点条目时调用 listener；条目的位置记在条目上（键为条目的 id，listener 用 v.getTag(v.getId()) 取回）
     */
    public void setItemClickListener(View.OnClickListener listener, int position) {
        // The tag is keyed by the row view's own id, and each call replaces the last one, so a
        // recycled row reports its newest position.
        itemView.setTag(itemView.getId(), position);
        itemView.setOnClickListener(listener);
    }

    public void setImage(int id, String url) {
        imageLoader.load(url, (ImageView) getView(id));
    }

    /**
     * 有文字时显示，没有时隐藏
     */
    public void bindText(int id, String text) {
        setText(id, text);
        // Empty or null text hides the view; any other text shows it.
        setVisible(id, !TextUtils.isEmpty(text));
    }

    public void setTextColor(int id, int color) {
        getTextView(id).setTextColor(color);
    }

    /**
     * 勾选标记：选中时显示
     */
    public void setCheckedView(int id, boolean checked) {
        // Same call as setVisible, so an unchecked row hides the mark.
        setVisible(id, checked);
    }
}
