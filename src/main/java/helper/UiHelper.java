/*
 * Queues work onto the view's UI thread.
 */
package helper;

import android.view.View;

/**
 * 回到主线程更新视图
 */
public class UiHelper {
    public static void runOnUiThread(View view, Runnable runnable) {
        // View.post always queues the runnable, so it runs later even when the caller is already
        // on the main thread.
        view.post(runnable);
    }
}
