/*
 * setData draws the upgrade info through the parent's setUpgradeInfo, so the result looks the same
 * as a plain medal reminder.
 */
package k.i.w.i.m.upgrade_remind;

import android.content.Context;

import com.app.model.protocol.bean.LevelUpgradeInfo;

import controller.AppController;
import image.BasePresenter;

/**
 * 贵族勋章点亮提醒：与勋章点亮提醒相同
 */
public class MedalNobleLightUpRemindDialog extends MedalLightUpRemindDialog {

    public MedalNobleLightUpRemindDialog(Context context) {
        super(context);
    }

    public void setData(LevelUpgradeInfo info, BasePresenter presenter, AppController controller) {
        setUpgradeInfo(info);
    }
}
