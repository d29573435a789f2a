/*
 * Static no-op defaults for a ChoiceDialogListener's dismiss and cancel; neither reads the
 * listener nor the type.
 */
package com.app.dialog;

/**
 * ChoiceDialog 监听的默认做法：关掉、取消时什么也不做
 */
public final class ChoiceDialogListenerDefaults {
    public static void onDismiss(ChoiceDialog.ChoiceDialogListener listener, String type) {
    }

    public static void onCancel(ChoiceDialog.ChoiceDialogListener listener, String type) {
    }
}
