/*
 * A bottom-sheet share panel. The friend option dismisses the panel and hands shareParam to the
 * host. Each external target instead fetches an invite link for its platform key, copies it with
 * ShareLinkDialog.copyLink, and shows a toast telling the user where to paste it.
 */
package share;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.core.R;
import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.bean.ShareParam;

import app.api.ServiceLocator;

/**
 * 分享面板：微信、朋友圈、QQ、站内好友、复制链接。站内好友打开选择联系人页面；
 * 外部应用没有 SDK，取到分享链接后复制，提示到该应用里粘贴。
 */
public class ShareDialog extends BaseDialog {

    private final ShareParam shareParam;

    public ShareDialog(Context context, ShareParam shareParam) {
        super(context, R.style.base_dialog);
        this.shareParam = shareParam;
        setContentView(R.layout.dialog_share);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        // Full width plus bottom gravity makes the dialog appear as a sheet along the bottom of
        // the screen.
        getWindow().setAttributes(lp);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_wechat).setOnClickListener(v -> share("wechat", R.string.share_wechat));
        findViewById(R.id.tv_moments).setOnClickListener(v -> share("moments", R.string.share_moments));
        findViewById(R.id.tv_qq).setOnClickListener(v -> share("qq", R.string.share_qq));
        // Passing 0 as the name resource selects the plain "copied" toast.
        findViewById(R.id.tv_copy).setOnClickListener(v -> share("link", 0));
        findViewById(R.id.tv_friend).setOnClickListener(v -> {
            dismiss();
            ServiceLocator.locateHost().shareContent(shareParam);
        });
    }

    /**
     * @param appName 目标应用的名字，0 表示只复制链接
     */
    private void share(String platform, final int appName) {
        // The platform key, the share type and the id together select which link the server
        // returns.
        ServiceLocator.locateConfigApi().fetchInviteShare(platform, shareParam.getType(), shareParam.getId(),
                new RequestDataCallback<InviteShareP>() {
                    @Override
                    public void dataCallback(InviteShareP result) {
                        // On a null result or any server error, the dialog stays open so the user
                        // can try again.
                        if (result == null) {
                            showToast(R.string.network_error);
                        } else if (!result.isErrorNone() || TextUtils.isEmpty(result.getUrl())) {
                            showToast(result.getError_reason());
                        } else {
                            ShareLinkDialog.copyLink(getContext(), result.getUrl());
                            showToast(appName == 0 ? getContext().getString(R.string.share_copied)
                                    : getContext().getString(R.string.share_copied_to, getContext().getString(appName)));
                            dismiss();
                        }
                    }
                });
    }
}
