package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项：按 id 取项里的视图；position 是最近一次绑定的位置
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {

    public int position;

    public MenuViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) itemView.findViewById(id);
    }
}
