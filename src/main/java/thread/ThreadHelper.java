/*
 * Runs the task at once, before returning, when already on the main looper; otherwise it runs
 * later through the view's queue.
 */
package thread;

import android.os.Looper;
import android.view.View;

/**
 * 在主线程上改界面：已在主线程时直接运行，否则交给 view 的消息队列
 */
public final class ThreadHelper {

    public static void runOnUiThread(View view, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            view.post(runnable);
        }
    }
}
