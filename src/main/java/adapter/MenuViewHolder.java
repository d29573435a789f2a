package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目：按 id 取条目里的 view 并设置内容
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {

    public MenuViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getImageView(int id) {
        return itemView.findViewById(id);
    }

    public TextView getTextView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        getTextView(id).setText(text);
    }

    public void setSelected(int id, boolean selected) {
        itemView.findViewById(id).setSelected(selected);
    }

    public void setActivated(int id, boolean activated) {
        itemView.findViewById(id).setActivated(activated);
    }

    /**
     * 点条目时调用 listener；条目的位置记在条目上（键为条目的 id，listener 用 v.getTag(v.getId()) 取回）
     */
    public void setItemClickListener(View.OnClickListener listener, int position) {
        itemView.setTag(itemView.getId(), position);
        itemView.setOnClickListener(listener);
    }

    /**
     * 同 setItemClickListener
     */
    public void setClickListener(View.OnClickListener listener, int position) {
        setItemClickListener(listener, position);
    }
}
