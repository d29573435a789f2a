/*
 * Shows a list of strings as a horizontal row of tags. The constructors inflate the layout into
 * this view and attach a TagAdapter to its RecyclerView. After that, setTags either hides the
 * whole view or passes the list to the adapter.
 */
package k.i.w.i.m.user_tag_m;

import tags.TagAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import views.ViewUtils;

/**
 * 用户铭牌标签展示
 */
public final class UserNameplateTagsView extends RelativeLayout {

    public final View rootView;
    public final RecyclerView tagsRecycler;
    public final TagAdapter adapter;

    public final void setTags(List<String> tags) {
        // A null or empty list hides this view and leaves the adapter's old data in place, so
        // showing it again later without new tags would show the previous ones.
        if (tags == null || tags.isEmpty()) {
            ViewUtils.hide(this);
            return;
        }

        ViewUtils.show(this);
        adapter.setData(tags);
    }

    public UserNameplateTagsView(Context context) {
        this(context, null);
    }

    public UserNameplateTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserNameplateTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because attachToRoot is true, inflate returns the root it attached to, which is this
        // view itself, and the layout's children become its children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_nameplate_tags_view,
                this, true);
        adapter = new TagAdapter();

        tagsRecycler = rootView.findViewById(R.id.rv_tags);
        // A horizontal, non-reversed layout manager lays the tags out left to right in one row
        // that scrolls sideways.
        tagsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tagsRecycler.setAdapter(adapter);
    }
}
