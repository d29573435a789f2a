/*
 * One-line search dialog. A non-blank, trimmed query closes the dialog and goes to onSearch, while
 * cancel closes it and reports whatever text was typed.
 */
package com.app.dialog;

import android.content.Context;
import android.widget.EditText;

import com.app.core.R;

/**
 * 搜索框弹窗：输入关键字后点搜索交给 onSearch（空的不搜），点取消交给 onCancel
 */
public class SearchDialog extends BaseDialog {

    public interface OnSearchListener {
        void onSearch(String key);

        void onCancel(String key);
    }

    public SearchDialog(Context context, OnSearchListener listener) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_search);
        EditText input = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            String key = input.getText().toString().trim();
            // A blank query such as "   " leaves the dialog open and calls nothing.
            if (key.isEmpty()) {
                return;
            }
            dismiss();
            listener.onSearch(key);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            // Unlike the search path, this text is not trimmed and may be empty.
            listener.onCancel(input.getText().toString());
        });
    }
}
