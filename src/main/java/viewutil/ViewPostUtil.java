/*
 * Works like View.postDelayed with the delay in milliseconds, but a null view simply drops the
 * task.
 */
package viewutil;

import android.view.View;

/**
 * 在视图的消息队列上延后执行
 */
public class ViewPostUtil {
    public static void postDelayed(View view, Runnable runnable, long delayMillis) {
        if (view != null) {
            view.postDelayed(runnable, delayMillis);
        }
    }
}
