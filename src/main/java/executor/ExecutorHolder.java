/*
 * Holds one shared executor that runs tasks on the Android main thread, either as soon as possible
 * or after a delay.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 线程调度：主线程执行器（可延时）
 */
public class ExecutorHolder {

    /**
     * Created when the class loads, so every caller shares one executor.
     */
    private static final ExecutorHolder instance = new ExecutorHolder();

    private final MainExecutor mainExecutor = new MainExecutor();

    public static ExecutorHolder getInstance() {
        return instance;
    }

    public MainExecutor getMainExecutor() {
        return mainExecutor;
    }

    /**
     * 与 getMainExecutor 相同：任务在主线程执行
     */
    public MainExecutor getExecutor() {
        return mainExecutor;
    }

    public static class MainExecutor implements Executor {

        /**
         * Bound to the main looper, so tasks run on the main thread whichever thread posts them.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // Tasks are always queued and never run inline, even when execute is called from the
            // main thread.
            handler.post(runnable);
        }

        public void postDelayed(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
