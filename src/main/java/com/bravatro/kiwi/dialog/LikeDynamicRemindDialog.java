/*
 * Shows a one-button notice on the shared tip popup layout: the like-reminder title and text, with
 * cancel hidden and confirm labelled as acknowledged, so a tap just closes it.
 */
package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.bravatro.kiwi.R;

/**
 * 点赞动态提醒（每个用户只提醒一次）
 */
public class LikeDynamicRemindDialog extends BaseDialog {

    public LikeDynamicRemindDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_tip_popup);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.like_dynamic_remind_title);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.like_dynamic_remind_content);
        // Hiding cancel leaves confirm as the only button.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView knownView = findViewById(R.id.tv_confirm);
        knownView.setText(R.string.dialog_known);
        knownView.setOnClickListener(v -> dismiss());
    }
}
