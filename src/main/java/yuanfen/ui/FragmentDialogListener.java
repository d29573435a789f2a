/*
 * Holds the fragment it was built with and routes confirm events to it with both the dialog id and
 * the result. Cancel and neutral events go to DialogHelper, which receives this listener instance
 * along with the event.
 */
package yuanfen.ui;

import com.app.dialog.ChoiceDialog;
import com.app.dialog.DialogHelper;
import com.valroto.yuanfen.FoxYuanFenTabFragment;

/**
 * 对话框事件监听器，将对话框按钮事件转发给 Fragment 处理，
 * 其余回调交给 DialogHelper 的默认实现
 */
public final class FragmentDialogListener implements ChoiceDialog.ChoiceDialogListener {

    public final FoxYuanFenTabFragment fragment;

    public FragmentDialogListener(FoxYuanFenTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(String event) {
        DialogHelper.onCancel(this, event);
    }

    /**
     * 对话框按钮事件被触发后，转发给 Fragment
     * @param act 对话框标识
     * @param event 用户的操作结果标识
     */
    @Override
    public final void onConfirm(String act, String event) {
        fragment.onFiltrateConfirmed(act, event);
    }

    @Override
    public void onNeutral(String event) {
        DialogHelper.onNeutral(this, event);
    }
}
