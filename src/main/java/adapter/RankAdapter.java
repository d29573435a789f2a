/*
 * Avatar row of the room's contribution ranking. setRank replaces the users and redraws. Each
 * avatar loads with a default image, and a tap sends that user to the top bar's callback.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import k.i.w.i.m.live.R;
import k.i.w.i.m.live.views.LiveTopViewKiwi;

/**
 * 直播间顶部的贡献榜头像，点头像交给顶部栏的回调
 */
public class RankAdapter extends RecyclerView.Adapter<RankAdapter.Holder> {

    private final List<User> users = new ArrayList<>();
    /**
     * Shown while an avatar loads and if it fails.
     */
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    private LiveTopViewKiwi.LiveTopCallback callback;

    public RankAdapter(List<User> users, Context context) {
        if (users != null) {
            // The given users are copied, so later changes to the caller's list do not show here.
            this.users.addAll(users);
        }
    }

    public void setCallBack(LiveTopViewKiwi.LiveTopCallback callback) {
        this.callback = callback;
    }

    /**
     * null 清空；isGift 为贡献榜（送礼）的数据
     */
    public void setRank(RoomRank rank, boolean isGift) {
        users.clear();
        // A null rank, or a rank with no user list, leaves the row empty.
        if (rank != null && rank.getUsers() != null) {
            users.addAll(rank.getUsers());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_contribution_kiwi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        User user = users.get(position);
        // The view is looked up again on every bind, since Holder keeps no references.
        imageLoader.displayImage(user.getAvatar_url(), (ImageView) holder.itemView.findViewById(R.id.iv_avatar));
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                // Passes the tapped user, an empty string and true. A callback set after binding
                // is still used, because the field is read at tap time.
                callback.onUserAction(user, "", true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Plain holder; the item view is reached through itemView.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
