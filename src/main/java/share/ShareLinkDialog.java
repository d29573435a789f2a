/*
 * Fetches share content by type when the dialog is created and fills in the title, link and
 * optional poster. The copy button only acts after a successful fetch.
 */
package share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.R;
import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.InviteShareP;

import app.api.ServiceLocator;
import image.ImageLoader;

/**
 * 分享链接弹窗：按类型向服务器取分享内容，显示标题、链接（有海报时显示海报），可复制链接。
 * 分享到外部应用要靠它们的 SDK，这里不接 SDK：复制链接后到对方应用里粘贴。
 */
public class ShareLinkDialog extends BaseDialog {

    /**
     * This stays null until a fetch succeeds, so pressing copy before then, or when the url is
     * empty, does nothing.
     */
    private InviteShareP share;

    public ShareLinkDialog(Context context, String type) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_share_link);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            if (share != null && !TextUtils.isEmpty(share.getUrl())) {
                copyLink(getContext(), share.getUrl());
                showToast(R.string.share_copied);
                dismiss();
            }
        });
        // The platform and id are sent as empty strings, so only the type selects the content.
        ServiceLocator.locateConfigApi().fetchInviteShare("", type, "", new RequestDataCallback<InviteShareP>() {
            @Override
            public void dataCallback(InviteShareP result) {
                if (result == null) {
                    showToast(R.string.network_error);
                } else if (!result.isErrorNone()) {
                    showToast(result.getError_reason());
                } else {
                    showShare(result);
                }
            }
        });
    }

    private void showShare(InviteShareP share) {
        this.share = share;
        ((TextView) findViewById(R.id.tv_title)).setText(share.getTitle());
        ((TextView) findViewById(R.id.tv_link)).setText(share.getUrl());
        // The poster view is shown only when an image url is present; otherwise it keeps its
        // visibility from the layout.
        if (!TextUtils.isEmpty(share.getImage_url())) {
            ImageView posterView = findViewById(R.id.iv_poster);
            posterView.setVisibility(View.VISIBLE);
            new ImageLoader().loadImage(share.getImage_url(), posterView);
        }
    }

    /**
     * 把链接放进剪贴板
     */
    public static void copyLink(Context context, String url) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "link" is the label of the clip, and url is the text that gets copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
    }
}
