/*
 * Screen that only passes the notification settings title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 通知设置
 */
public class HYNotificationSettingActivity extends TitleOnlyActivity {

    public HYNotificationSettingActivity() {
        super(R.string.title_notification_setting);
    }
}
