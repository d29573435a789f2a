package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目：按 id 取条目里的 view 并设文字、可见性和点击
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {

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

    public void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * 与 setText 相同
     */
    public void setLabel(int id, CharSequence text) {
        setText(id, text);
    }

    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void setVisible(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }
}
