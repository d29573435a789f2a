package adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;

/**
 * 列表的一行：按 id 找控件、设文字、图片、可见性和点击
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {

    private static final ImageLoader imageLoader = new ImageLoader();

    public MenuViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * 与 findViewById 相同
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * 与 findViewById 相同
     */
    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    public void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * 有文字时显示，没有时隐藏
     */
    public void bindText(int id, String text) {
        setText(id, text);
        setVisibility(id, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setTextColor(int id, int color) {
        ((TextView) findViewById(id)).setTextColor(color);
    }

    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    public void setImage(int id, String url) {
        imageLoader.load(url, (ImageView) findViewById(id));
    }

    /**
     * 点这一行交给 listener；行的位置记在行视图上，以行视图的 id 为键
     */
    public void setItemClickListener(View.OnClickListener listener, int position) {
        itemView.setTag(itemView.getId(), position);
        itemView.setOnClickListener(listener);
    }
}
