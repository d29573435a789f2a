/*
 * Shows the users held by RecentContactPresenter, reading count and rows from presenter.getList()
 * at bind time. Its public editMode only controls whether the check box is drawn. The presenter
 * keeps its own edit flag and the selection, so both must be switched together. A tap goes to
 * presenter.onItemClick and then redraws that row.
 */
package recentcontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.R;
import com.app.model.protocol.bean.User;

import image.ImageLoader;

/**
 * 分享对象列表的一行：头像、昵称，多选时带选中框
 */
public class RecentContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 多选编辑模式：显示选中框
     */
    public boolean editMode;

    private final RecentContactPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);

    public RecentContactAdapter(RecentContactPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough, because views are looked up with findViewById
        // on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_contact, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        User user = presenter.getList().get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(user.getNickname());
        imageLoader.loadImage(user.getAvatar_url(), (ImageView) holder.itemView.findViewById(R.id.iv_avatar));
        View select = holder.itemView.findViewById(R.id.iv_select);
        select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Outside edit mode the box is hidden and also forced unselected, so a reused row never
        // keeps an old check.
        select.setSelected(editMode && presenter.isSelected(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so the right user is used
            // after rows have moved.
            presenter.onItemClick(holder.getAdapterPosition());
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getList().size();
    }
}
