/*
 * onReport opens the fixed report address through the host, whatever actions are passed.
 */
package livedialog;

import app.api.ServiceLocator;
import k.i.w.i.m.live.dialog.MoreMenuDialogKiwi;

/**
 * 更多菜单“举报”的默认做法：打开举报页
 */
public final class ReportDefaults {
    public static void onReport(MoreMenuDialogKiwi.LiveMenuActions actions) {
        ServiceLocator.locateHost().openUrl("url://m/report");
    }
}
