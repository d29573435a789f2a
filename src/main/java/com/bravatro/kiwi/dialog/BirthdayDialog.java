/*
 * Shows a one-button birthday greeting on the shared tip popup layout. It displays the cake image,
 * fills in the title and text, hides the cancel button and turns confirm into a thanks button that
 * closes the dialog.
 */
package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.bravatro.kiwi.R;

/**
 * 生日当天点蛋糕弹出的祝福
 */
public class BirthdayDialog extends BaseDialog {

    public BirthdayDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_tip_popup);
        ImageView cake = findViewById(R.id.iv_image);
        cake.setImageResource(R.mipmap.icon_yuanfen_cake);
        // The image view is made visible explicitly before the dialog is shown.
        cake.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.birthday_title);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.birthday_content);
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView thanks = findViewById(R.id.tv_confirm);
        thanks.setText(R.string.birthday_thanks);
        thanks.setOnClickListener(v -> dismiss());
    }
}
