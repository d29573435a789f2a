/*
 * Grid adapter for the "more" panel. Each cell shows the item's icon and title. A tap passes the
 * item's type string to the callback that is set when the tap happens. The items list is held as
 * given.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.R;

import java.util.List;

import morepanel.MorePanelItem;

/**
 * 输入栏"更多"面板的网格：点击一项按它的 type 回调
 */
public class MorePanelAdapter extends BaseAdapter {

    public interface ItemClickCallback {
        void onItemClick(String type);
    }

    private final Context context;
    private final List<MorePanelItem> items;
    private ItemClickCallback itemClickCallback;

    public MorePanelAdapter(Context context, List<MorePanelItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public ItemClickCallback getItemClickCallback() {
        return itemClickCallback;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getItem is never reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public MorePanelItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; the next lines overwrite its icon, title and
        // listener.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_more_panel, parent, false);
        final MorePanelItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(item.getIconResId());
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        // The listener is replaced on every getView, so a recycled cell reports the item it shows
        // now.
        view.setOnClickListener(v -> {
            if (itemClickCallback != null) {
                itemClickCallback.onItemClick(item.getType());
            }
        });
        return view;
    }
}
