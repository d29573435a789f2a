/*
 * Shows the avatars of one PK side's contributors in a RecyclerView, colouring each 1dp border
 * from resultState and reporting taps together with the side flag given at construction. setData
 * replaces the list, and refresh rebinds after resultState is changed from outside.
 */
package k.i.w.i.m.live.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.User;
import com.braletia.shape.AnsenImageView;
import com.app.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import k.i.w.i.m.live.R;

/**
 * PK 一方的贡献榜头像：描边颜色随结果（赢金色、输灰色、其余白色），点一下告诉监听者是哪一方的榜
 */
public class ContributionAdapter extends RecyclerView.Adapter<ContributionAdapter.Holder> {
    /**
     * Result states read during binding; NORMAL and TIE both get a white border, since only WIN
     * and LOSE have colours of their own.
     */
    public static final int NORMAL = 0;
    public static final int TIE = 1;
    public static final int WIN = 2;
    public static final int LOSE = 3;

    public int resultState = NORMAL;
    /**
     * Fixed side flag passed with every click, so the listener knows whose list was tapped.
     */
    private final boolean my;
    private final List<User> users = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    private ItemListener itemListener;

    public ContributionAdapter(boolean my) {
        this.my = my;
    }

    /**
     * Copies the given users into the adapter's own list; null leaves it empty.
     */
    public void setData(List<User> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Setting resultState alone doesn't redraw the borders, so call this afterwards.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_contribution_kiwi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        User user = users.get(position);
        AnsenImageView avatar = holder.itemView.findViewById(R.id.iv_avatar);
        imageLoader.displayImage(user.getAvatar_url(), avatar);
        avatar.setStrokeWidth(DisplayHelper.dp2px(1));
        avatar.setStrokeColor(resultState == WIN ? 0xFFFFC629 : resultState == LOSE ? 0xFF8C8C8C : 0xFFFFFFFF);
        // The listener is reattached on every bind, so a recycled holder reports its current user;
        // with no listener set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(v, user, my);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemListener {
        void onItemClick(View view, User user, boolean my);
    }
}
