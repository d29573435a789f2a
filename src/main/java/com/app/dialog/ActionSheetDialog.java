/*
 * Bottom-sheet dialog that builds one TextView row per ActionItem inside a LinearLayout, in list
 * order. When a row is tapped, it closes and reports that row's index and item to a listener.
 */
package com.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.R;

import java.util.List;

import menu.ActionItem;

/**
 * 底部弹出的菜单：一项一行，点任一项关闭菜单并回调它的位置和菜单项
 */
public class ActionSheetDialog extends BaseDialog {

    public interface OnItemClickListener {
        void onItemClick(int position, ActionItem actionItem);
    }

    protected final LinearLayout container;
    private OnItemClickListener onItemClickListener;

    public ActionSheetDialog(Context context, List<ActionItem> items) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_action_sheet);
        container = findViewById(R.id.ll_items);
        // Each row keeps its list index as position; an empty list gives a sheet with no rows.
        for (int i = 0; i < items.size(); i++) {
            container.addView(createItem(items.get(i), i));
        }
        Window window = getWindow();
        if (window != null) {
            // Anchored to the bottom and stretched to full width, with height following the rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private TextView createItem(final ActionItem item, final int position) {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_action_sheet, container, false);
        // The subtitle is appended with no separator, e.g. title "Delete" and subtitle " (3)" show
        // "Delete (3)".
        view.setText(TextUtils.isEmpty(item.getSubtitle()) ? item.getTitle() : item.getTitle() + item.getSubtitle());
        // A colour resource greater than 0 wins over a plain colour; a plain colour of 0 leaves
        // the layout's own text colour.
        if (item.getColorRes() > 0) {
            view.setTextColor(getContext().getResources().getColor(item.getColorRes(), null));
        } else if (item.getColor() != 0) {
            view.setTextColor(item.getColor());
        }
        // An iconRes of 0 means no start icon.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        view.setOnClickListener(v -> {
            // Closes first, then reports; the listener is read at click time, so it may be set
            // after construction.
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, item);
            }
        });
        return view;
    }
}
