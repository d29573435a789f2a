/*
 * Same behaviour as ShareLinkDialog, opened for the poster case.
 */
package share;

import android.content.Context;

/**
 * 分享海报弹窗：与分享链接弹窗相同，服务器给的海报图显示在链接上方
 */
public class SharePosterDialog extends ShareLinkDialog {

    public SharePosterDialog(Context context, String type) {
        super(context, type);
    }
}
