/*
 * Feeds a RecyclerView with the profile's info tags, which are read live from the presenter on
 * every count and bind. The row count depends on two flags: expanded lets all tags show, and
 * otherwise at most COLLAPSED_COUNT show; self adds a single placeholder row when there are no
 * tags. Both setters refresh the whole list.
 */
package detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.R;

/**
 * 资料卡里的信息标签：收起时最多显示 8 个；自己的资料没有标签时显示“去完善资料”
 */
public class InfoTagAdapter extends RecyclerView.Adapter<InfoTagAdapter.TagHolder> {

    /**
     * Row limit while collapsed: 12 tags show 8 rows when collapsed and 12 rows when expanded.
     */
    private static final int COLLAPSED_COUNT = 8;

    private final UserDetailPresenter presenter;
    private boolean self;
    /**
     * Starts expanded, so every tag shows until setExpanded(false) is called.
     */
    private boolean expanded = true;

    public InfoTagAdapter(UserDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void setSelf(boolean self) {
        this.self = self;
        notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // getTags never returns null, so a missing user or tag list counts as zero tags.
        int size = presenter.getTags().size();
        if (size == 0) {
            // With no tags, only the user's own profile gets one row, the placeholder bound below;
            // another user's profile shows no rows.
            return self ? 1 : 0;
        }
        return expanded ? size : Math.min(size, COLLAPSED_COUNT);
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_detail_info_tag_fox, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        // An empty tag list here can only mean the single self placeholder row, which opens the
        // edit-info page when clicked.
        if (presenter.getTags().isEmpty()) {
            holder.text.setText(R.string.complete_profile);
            holder.itemView.setOnClickListener(v -> presenter.getRouter().openEditInfo());
        } else {
            holder.text.setText(presenter.getTags().get(position));
            // Holders are reused, so the placeholder's click listener must be cleared when the row
            // shows a real tag.
            holder.itemView.setOnClickListener(null);
        }
    }

    static class TagHolder extends RecyclerView.ViewHolder {

        final TextView text;

        TagHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_tag);
        }
    }
}
