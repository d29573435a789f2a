/*
 * Builds a one-button interaction popup from an InterAction on the shared tip layout. It hides the
 * title when it is empty and shows the content, or the describe text when there is no content. An
 * avatar is loaded only when a URL is given, and the single button just dismisses.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.InterAction;
import com.bravatro.kiwi.R;

import image.ImageLoader;

/**
 * 互动消息弹窗：头像（有时）、标题和内容，一个“知道了”按钮
 */
public class InterActionDialog extends BaseDialog {

    public InterActionDialog(Context context, InterAction interAction) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_tip_popup);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(interAction.getTitle());
        // The title row collapses entirely for a null or empty title, so the content moves up
        // instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(interAction.getTitle()) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText(TextUtils.isEmpty(interAction.getContent())
                ? interAction.getDescribe() : interAction.getContent());
        // The image view is only made visible here; with no avatar URL it keeps whatever
        // visibility the shared layout gives it.
        if (!TextUtils.isEmpty(interAction.getAvatar_url())) {
            ImageView imageView = findViewById(R.id.iv_image);
            imageView.setVisibility(View.VISIBLE);
            new ImageLoader(R.mipmap.icon_default_avatar).loadImage(interAction.getAvatar_url(), imageView);
        }
        // The shared layout has a cancel button, and hiding it leaves the confirm button as the
        // only action.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView knownView = findViewById(R.id.tv_confirm);
        knownView.setText(R.string.dialog_known);
        knownView.setOnClickListener(v -> dismiss());
    }
}
