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
    }

    private final TextView cancelView;
    private final TextView confirmView;

    public ChoiceDialog(Context context, String content, String type, ChoiceDialogListener listener) {
        this(context, R.layout.dialog_confirm, type, listener);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
    }

    /**
     * 用给定的布局（有 tv_title、tv_content、tv_cancel、tv_confirm），标题和内容另设
     */
    public ChoiceDialog(Context context, int layoutId, String type, ChoiceDialogListener listener) {
        super(context, R.style.base_dialog);
        setContentView(layoutId);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(v -> {
            dismiss();
            listener.onCancel(type);
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm(type, "");
        });
        setOnCancelListener(d -> listener.onNeutral(type));
    }

    /**
     * 内容下面另起一行显示提示 tip（为空时不显示）
     */
    public ChoiceDialog(Context context, String content, String tip, String type, ChoiceDialogListener listener) {
        this(context, TextUtils.isEmpty(tip) ? content : content + "\n" + tip, type, listener);
    }

    public void setNegativeText(String text) {
        cancelView.setText(text);
    }

    public void setPositiveText(String text) {
        confirmView.setText(text);
    }

    // 聊天（H、I）用到的

    /**
     * 0：确定、取消两个按钮；1：只有确定
     */
    public void setMode(int mode) {
        cancelView.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 内容文字的颜色
     */
    public void setTextColor(int color) {
        ((TextView) findViewById(R.id.tv_content)).setTextColor(color);
    }

    /**
     * 确定、取消、关掉三种结果都带着 action 交给 Callback
     */
    public interface Callback {
        void onConfirm(String action, String extra);

        void onCancel(String action);

        void onDismiss(String action);
    }

    /**
     * 带标题的弹窗；按钮文字为空时用默认的（确定、取消）
     */
    public ChoiceDialog(Context context, String title, String content, String confirmText, String cancelText,
                        String action, Callback callback) {
        this(context, content, action, new ChoiceDialogListener() {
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
                callback.onDismiss(type);
            }
        });
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(confirmText)) {
            setPositiveText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            setNegativeText(cancelText);
        }
    }

    public void setMessageColor(int color) {
        setTextColor(color);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_content)).setText(message);
    }
}
