/*
 * setInfo hands the upgrade info straight to the shared setUpgradeInfo, so everything shown comes
 * from the parent dialog.
 */
package k.i.w.i.m.upgrade_remind;

import android.content.Context;

import com.app.model.protocol.bean.LevelUpgradeInfo;

/**
 * 直播等级升级提醒（同勋章点亮提醒的样子）
 */
public class LiveUpgradeRemindDialog extends MedalLightUpRemindDialog {

    public LiveUpgradeRemindDialog(Context context) {
        super(context);
    }

    public void setInfo(LevelUpgradeInfo info) {
        setUpgradeInfo(info);
    }
}
