/*
 * Shows a list of strings as text tags in a RecyclerView. setData replaces the whole list and
 * refreshes it, and each row's inflated root view is used directly as its TextView.
 */
package tags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.R;

import java.util.ArrayList;
import java.util.List;


/**
 * 一排文字标签
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

    private final List<String> tags = new ArrayList<>();

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until setData runs again. data must not be null.
     */
    public void setData(List<String> data) {
        tags.clear();
        tags.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nameplate_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        ((TextView) holder.itemView).setText(tags.get(position));
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        TagHolder(View itemView) {
            super(itemView);
        }
    }
}
