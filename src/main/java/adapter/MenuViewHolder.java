package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;

/**
 * 列表条目：按 id 取条目里的 view 并设文字、可见性、点击和网络图片；position 是最近一次绑定的位置
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {

    private final ImageLoader imageLoader = new ImageLoader();

    public int position;

    public MenuViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * 与 setText 相同
     */
    public void setLabel(int id, CharSequence text) {
        setText(id, text);
    }

    public void setCharSequence(int id, CharSequence text) {
        setText(id, text);
    }

    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    public void setVisible(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void setOnClick(int id, View.OnClickListener listener) {
        setClickListener(id, listener);
    }

    /**
     * 加载中和失败时显示 defaultResId
     */
    public void displayImage(int id, String url, int defaultResId) {
        imageLoader.loadWithDefault(url, (ImageView) getView(id), defaultResId);
    }
}
