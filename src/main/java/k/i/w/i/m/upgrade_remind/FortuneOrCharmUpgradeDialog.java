/*
 * Shows the upgrade info carried by an interaction in the medal reminder layout; setInterAction
 * needs a non-null interaction.
 */
package k.i.w.i.m.upgrade_remind;

import android.content.Context;

import com.app.model.protocol.bean.InterAction;

/**
 * 财富或魅力等级升级提醒：显示互动消息里的升级信息
 */
public class FortuneOrCharmUpgradeDialog extends MedalLightUpRemindDialog {

    public FortuneOrCharmUpgradeDialog(Context context) {
        super(context);
    }

    public void setInterAction(InterAction interAction) {
        setUpgradeInfo(interAction.getUpgrade_info());
    }
}
