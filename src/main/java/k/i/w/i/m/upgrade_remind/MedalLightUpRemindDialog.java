/*
 * A one-button tip dialog filled from level upgrade info. The constructor builds the fixed frame,
 * and setUpgradeInfo fills in the title, content and optional image. The upgrade subclasses all
 * render through setUpgradeInfo.
 */
package k.i.w.i.m.upgrade_remind;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.R;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.LevelUpgradeInfo;

import image.ImageLoader;

/**
 * 勋章点亮（升级）提醒：图标、等级与标题、内容，一个“知道了”按钮
 */
public class MedalLightUpRemindDialog extends BaseDialog {

    public MedalLightUpRemindDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_tip_popup);
        // The shared tip layout has two buttons; hiding cancel leaves a single acknowledgement
        // button that only dismisses the dialog.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView knownView = findViewById(R.id.tv_confirm);
        knownView.setText(R.string.dialog_known);
        knownView.setOnClickListener(v -> dismiss());
    }

    public void setUpgradeInfo(LevelUpgradeInfo info) {
        ((TextView) findViewById(R.id.tv_title)).setText(
                getContext().getString(R.string.upgrade_level, info.getLevel(),
                TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle()));
        ((TextView) findViewById(R.id.tv_content)).setText(info.getContent());
        // The image view becomes visible only when a URL is given, and it is never hidden here.
        if (!TextUtils.isEmpty(info.getImage_url())) {
            ImageView imageView = findViewById(R.id.iv_image);
            imageView.setVisibility(View.VISIBLE);
            new ImageLoader().loadImage(info.getImage_url(), imageView);
        }
    }
}
