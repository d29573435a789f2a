/*
 * Builds a two-button confirmation dialog from the confirm layout and hides the title row when no
 * title is given. Cancel only dismisses. Confirm first hands the dialog to the listener, if one is
 * set, and then dismisses, so the listener can still read the dialog's state.
 */
package com.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.core.R;

import click.ConfirmListener;

/**
 * 确认弹窗：标题（可无）、内容、取消和确定两个按钮；确定时回调监听再关闭
 */
public class ConfirmDialog extends BaseDialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelView;
    private final TextView confirmView;
    private ConfirmListener listener;

    public ConfirmDialog(Context context, String content) {
        // Passes an empty title, which the main constructor turns into a hidden title row.
        this(context, "", content);
    }

    public ConfirmDialog(Context context, String title, String content) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        titleView.setText(title);
        // GONE rather than INVISIBLE, so an empty or null title takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        cancelView.setOnClickListener(v -> dismiss());
        // The listener is read at click time, so setListener may be called after construction.
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.confirm(this);
            }
            dismiss();
        });
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
