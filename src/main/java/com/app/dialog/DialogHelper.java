/*
 * Static default handlers for dialog callbacks. A neutral close and a middle click both go to the
 * listener's onCancel, while the cancel and dismiss defaults do nothing.
 */
package com.app.dialog;

/**
 * 弹窗的默认处理
 */
public class DialogHelper {

    /**
     * 弹窗被返回键或点外面关掉：按取消处理
     */
    public static void onNeutral(ChoiceDialog.ChoiceDialogListener listener, String type) {
        // The listener must be non-null here; because the call goes through its onCancel, any
        // override there also applies.
        listener.onCancel(type);
    }

    /**
     * 弹窗的第三个选择没有自己的处理时：按取消处理
     */
    public static void onMiddleClick(ChoiceDialog.ChoiceDialogListener listener, String type) {
        listener.onCancel(type);
    }

    /**
     * 取消的默认处理：只关掉弹窗，不做别的
     */
    public static void onCancel(ChoiceDialog.ChoiceDialogListener listener, String type) {
    }

    /**
     * Callback 取消、关掉时的默认做法：什么也不做
     */
    public static void onCancel(ChoiceDialog.Callback callback, String action) {
    }

    public static void onDismiss(ChoiceDialog.Callback callback, String action) {
    }
}
