/*
 * Adds ActionListener to adapter.MorePanelAdapter. Its default onItemClick forwards the clicked
 * item's type to onActionClick, so callers implement only the action-name method.
 */
package morepanel;

import android.content.Context;

import java.util.List;

/**
 * 输入栏"更多"面板（见 adapter.MorePanelAdapter）；ActionListener 按动作名收到点击
 */
public class MorePanelAdapter extends adapter.MorePanelAdapter {

    public interface ActionListener extends ItemClickCallback {
        void onActionClick(String action);

        @Override
        default void onItemClick(String type) {
            onActionClick(type);
        }
    }

    public MorePanelAdapter(Context context, List<MorePanelItem> items) {
        super(context, items);
    }
}
