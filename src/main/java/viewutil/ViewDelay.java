/*
 * Passes straight to View.postDelayed; the delay is in milliseconds.
 */
package viewutil;

import android.view.View;

/**
 * 在视图的消息队列里延时执行（视图离开窗口后不再执行）
 */
public class ViewDelay {

    public static void postDelayed(View view, Runnable runnable, long delayMillis) {
        view.postDelayed(runnable, delayMillis);
    }
}
