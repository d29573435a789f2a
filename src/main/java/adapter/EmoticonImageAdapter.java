/*
 * Horizontal list of emoticon images. setEmoticons copies the given images into the adapter's own
 * list and redraws. Each row is a 64dp ImageView built in code and loaded through ImageLoader. A
 * tap reports the bound image to the click listener that is set at the time of the tap.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.EmoticonImage;
import com.app.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * 关键词表情图的横排列表：点击一张图回调
 */
public class EmoticonImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface EmoticonImageClickListener {
        void onImageClicked(EmoticonImage image);
    }

    /**
     * Only setEmoticons changes this copy, so later edits to the caller's list do not show here.
     */
    private final List<EmoticonImage> emoticons = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader();
    private EmoticonImageClickListener clickListener;
    private String keyword;

    public void setClickListener(EmoticonImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setEmoticons(List<EmoticonImage> list) {
        emoticons.clear();
        // A null list makes addAll throw NullPointerException after the old items have already
        // been cleared.
        emoticons.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = DisplayHelper.dp2px(64);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EmoticonImage image = emoticons.get(position);
        imageLoader.loadImage(image.getImage_url(), (ImageView) holder.itemView);
        // The listener is set again on every bind, so a recycled view always reports the image it
        // shows now.
        holder.itemView.setOnClickListener(v -> {
            // The listener field is read at tap time, so a listener set after binding still gets
            // taps.
            if (clickListener != null) {
                clickListener.onImageClicked(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return emoticons.size();
    }
}
