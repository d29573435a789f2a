package com.app.dialog;

/**
 * 弹窗的默认处理
 */
public class DialogHelper {

    /**
     * 弹窗被返回键或点外面关掉：按取消处理
     */
    public static void onNeutral(ChoiceDialog.ChoiceDialogListener listener, String type) {
        listener.onCancel(type);
    }

    /**
     * 与 onNeutral 相同
     */
    public static void handleChoice(ChoiceDialog.ChoiceDialogListener listener, String type) {
        onNeutral(listener, type);
    }
}
