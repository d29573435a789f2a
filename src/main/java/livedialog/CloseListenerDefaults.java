/*
 * A static onDismiss that takes a CloseListener and returns without acting.
 */
package livedialog;

/**
 * LiveCloseDialog 监听的默认做法：关掉时什么也不做
 */
public final class CloseListenerDefaults {
    public static void onDismiss(LiveCloseDialog.CloseListener listener) {
    }
}
