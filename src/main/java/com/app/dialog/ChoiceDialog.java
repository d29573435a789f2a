/*
 * Two-button dialog with an optional title and content. Every public constructor ends in one
 * private constructor that inflates the layout, fills the views and wires the buttons, and each
 * result reaches the listener with the type given at construction. Confirm calls onSelect when
 * layoutType is 0 and otherwise onConfirm with empty input; cancel calls onCancel; a Back or
 * outside-touch cancel calls onNeutral. The Callback constructor adapts a three-method Callback to
 * this listener.
 */
package com.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.core.R;

/**
 * 二选一弹窗：内容与两个按钮，结果带着创建时的 type 交给监听
 */
public class ChoiceDialog extends BaseDialog {

    public interface ChoiceDialogListener {
        void onConfirm(String type, String inputStr);

        void onCancel(String type);

        /**
         * 弹窗被返回键或点外面关掉：默认交给 onMiddleClick
         */
        default void onNeutral(String type) {
            // Default chain: onNeutral goes to onMiddleClick, then onChoice, then
            // DialogHelper.onMiddleClick; overriding any step stops the chain there.
            onMiddleClick(type);
        }

        /**
         * 默认按取消处理
         */
        default void onMiddleClick(String type) {
            onChoice(type);
        }

        /**
         * 与 onMiddleClick 相同（默认按取消处理）
         */
        default void onChoice(String type) {
            DialogHelper.onMiddleClick(this, type);
        }

        /**
         * 选择布局（setLayoutType(0)）里点了确定；默认按 onConfirm 处理
         */
        default void onSelect(String type) {
            // The input string is empty on this path, as it is for the plain confirm.
            onConfirm(type, "");
        }
    }

    private final TextView cancelView;
    private final TextView confirmView;
    private final TextView contentView;
    /**
     * -1 until setLayoutType is called; only 0 changes the confirm path.
     */
    private int layoutType = -1;

    public ChoiceDialog(Context context, String content, String type, ChoiceDialogListener listener) {
        this(context, null, content, null, null, type, listener);
    }

    /**
     * 内容下面另起一行显示提示 tip（为空时不显示）
     */
    public ChoiceDialog(Context context, String content, String tip, String type, ChoiceDialogListener listener) {
        // The tip goes on its own line, e.g. content "Delete?" and tip "Cannot undo" become
        // "Delete?\nCannot undo"; a null or empty tip leaves the content alone.
        this(context, TextUtils.isEmpty(tip) ? content : content + "\n" + tip, type, listener);
    }

    /**
     * 带标题的弹窗；cancelText 为空字符串时只有确定一个按钮
     */
    public ChoiceDialog(Context context, String title, String content, String confirmText, String cancelText,
                        ChoiceDialogListener listener) {
        // The type is an empty string, so listener callbacks receive "".
        this(context, title, content, confirmText, cancelText, "", listener);
    }

    private ChoiceDialog(Context context, String title, String content, String confirmText, String cancelText,
                         String type, ChoiceDialogListener listener) {
        this(context, R.layout.dialog_confirm, title, content, confirmText, cancelText, type, listener);
    }

    /**
     * 用给定的布局（有 tv_title、tv_content、tv_cancel、tv_confirm），标题和内容另设
     */
    public ChoiceDialog(Context context, int layoutId, String type, ChoiceDialogListener listener) {
        // Title, content and button texts are null, so the title is hidden and the layout's own
        // texts stay until they are set.
        this(context, layoutId, null, null, null, null, type, listener);
    }

    /**
     * 带标题的弹窗；按钮文字为空时用默认的（确定、取消）
     */
    public ChoiceDialog(Context context, String title, String content, String confirmText, String cancelText,
                        String action, Callback callback) {
        // Empty button texts become null, so the layout's default texts show and this constructor
        // never hides the cancel button.
        this(context, R.layout.dialog_confirm, title, content, TextUtils.isEmpty(confirmText) ? null : confirmText,
                TextUtils.isEmpty(cancelText) ? null : cancelText, action, new ChoiceDialogListener() {
                    @Override
                    public void onConfirm(String type, String inputStr) {
                        callback.onConfirm(type, inputStr);
                    }

                    @Override
                    public void onCancel(String type) {
                        callback.onCancel(type);
                    }

                    @Override
                    public void onNeutral(String type) {
                        // A Back or outside-touch cancel reaches Callback.onDismiss.
                        callback.onDismiss(type);
                    }
                });
    }

    private ChoiceDialog(Context context, int layoutId, String title, String content, String confirmText, String cancelText,
                         String type, ChoiceDialogListener listener) {
        super(context, R.style.base_dialog);
        setContentView(layoutId);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        // A null title hides the title view; an empty string keeps it shown but blank.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        contentView = findViewById(R.id.tv_content);
        contentView.setText(content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        // Null button texts keep the layout's texts; an empty cancelText hides the cancel button
        // and leaves only confirm.
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
            cancelView.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        }
        cancelView.setOnClickListener(v -> {
            // The buttons dismiss rather than cancel, so a button tap does not also reach
            // onNeutral.
            dismiss();
            listener.onCancel(type);
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            // layoutType is read at click time, so setLayoutType works at any point before the
            // tap.
            if (layoutType == 0) {
                listener.onSelect(type);
            } else {
                listener.onConfirm(type, "");
            }
        });
        // Only a cancel, from Back or an outside touch, reaches onNeutral.
        setOnCancelListener(d -> listener.onNeutral(type));
    }

    public void setNegativeText(String text) {
        cancelView.setText(text);
    }

    public void setPositiveText(String text) {
        confirmView.setText(text);
    }

    public void setConfirmColor(int color) {
        confirmView.setTextColor(color);
    }

    public void setNegativeColor(int color) {
        cancelView.setTextColor(color);
    }

    /**
     * Same effect as setConfirmColor.
     */
    public void setPositiveColor(int color) {
        confirmView.setTextColor(color);
    }

    /**
     * 0：选择布局，确定按钮交给监听的 onSelect
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * 内容文字的对齐方式（Gravity 的值，如 3 靠左）
     */
    public void setStyle(int gravity) {
        contentView.setGravity(gravity);
    }

    /**
     * 0：确定、取消两个按钮；1：只有确定
     */
    public void setMode(int mode) {
        // Any mode other than 1 shows the cancel button again, even one hidden by an empty
        // cancelText.
        cancelView.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 内容文字的颜色
     */
    public void setTextColor(int color) {
        contentView.setTextColor(color);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Shows the title view even if a null title hid it at construction.
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        contentView.setText(message);
    }

    /**
     * 确定、取消、关掉三种结果都带着 action 交给 Callback
     */
    public interface Callback {
        void onConfirm(String action, String extra);

        void onCancel(String action);

        void onDismiss(String action);
    }
}
