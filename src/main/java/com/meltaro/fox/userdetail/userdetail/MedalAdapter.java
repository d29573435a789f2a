/*
 * Binds a caller-supplied list of Medals into medal items, each showing the medal name and an icon
 * loaded through an ImageLoader that falls back to the default medal image. Clicks go to an
 * optional OnMedalClickListener, which can be set or replaced at any time because it is read only
 * when a click happens.
 */
package com.meltaro.fox.userdetail.userdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Medals;
import com.meltaro.fox.userdetail.R;

import java.util.List;

import image.ImageLoader;

/**
 * 资料页横排的勋章
 */
public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.MedalHolder> {

    public interface OnMedalClickListener {
        void onMedalClick(Medals medal);
    }

    /**
     * Held by reference and never copied, so whoever changes this list must notify the adapter, or
     * item count and binding fall out of step.
     */
    private final List<Medals> medals;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_medal_default);
    private OnMedalClickListener listener;

    public MedalAdapter(List<Medals> medals) {
        this.medals = medals;
    }

    public void setListener(OnMedalClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return medals.size();
    }

    @Override
    public MedalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MedalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_detail_medal_fox, parent, false));
    }

    @Override
    public void onBindViewHolder(MedalHolder holder, int position) {
        final Medals medal = medals.get(position);
        holder.name.setText(medal.getName());
        imageLoader.loadImage(medal.getIcon_url(), holder.icon);
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; with none set the click is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMedalClick(medal);
            }
        });
    }

    static class MedalHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView name;

        MedalHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_medal_icon);
            name = itemView.findViewById(R.id.tv_medal_name);
        }
    }
}
