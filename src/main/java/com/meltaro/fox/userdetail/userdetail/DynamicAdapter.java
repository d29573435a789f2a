/*
 * Horizontal list adapter for a user's posts. It reads the list straight from the presenter's
 * getDynamics instead of keeping its own copy. A post with an image shows only the image, and one
 * without shows only its text. Taps report the row's current adapter position to the listener.
 */
package com.meltaro.fox.userdetail.userdetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Dynamic;
import com.meltaro.fox.userdetail.R;

import detail.UserDetailPresenter;
import image.ImageLoader;

/**
 * 资料页横排的动态：有图显示图，没图显示文字
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.DynamicHolder> {

    public interface OnDynamicClickListener {
        void onDynamicClick(int position);
    }

    /**
     * Source of the items; any change to the presenter's list needs a notify call on this adapter.
     */
    private final UserDetailPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader();
    private OnDynamicClickListener listener;

    public DynamicAdapter(UserDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(OnDynamicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return presenter.getDynamics().size();
    }

    @Override
    public DynamicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_detail_dynamic_fox, parent, false));
    }

    @Override
    public void onBindViewHolder(final DynamicHolder holder, int position) {
        Dynamic dynamic = presenter.getDynamics().get(position);
        // An empty or null image URL counts as no image.
        boolean hasImage = !TextUtils.isEmpty(dynamic.getImage_url());
        holder.image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        holder.content.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        // The text is set even when it is hidden, so the holder always matches this post.
        holder.content.setText(dynamic.getContent());
        if (hasImage) {
            imageLoader.loadImage(dynamic.getImage_url(), holder.image);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so moves after binding are reflected; it is
                // NO_POSITION (-1) if the row was removed.
                listener.onDynamicClick(holder.getAdapterPosition());
            }
        });
    }

    static class DynamicHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView content;

        DynamicHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_dynamic);
            content = itemView.findViewById(R.id.tv_dynamic_content);
        }
    }
}
