/*
 * Hooks passed into page flows; with the defaults nothing is intercepted and confirming closes the
 * dialog.
 */
package callback;

/**
 * 页面流程的回调：onIntercept 可以拦下一个结果（如要打开的地址），onResult 收到最终结果；
 * 确认弹窗用 onConfirm（返回 true 时关闭弹窗）和 onCancel。用到哪个就覆写哪个
 */
public interface ActivityCallback {

    default void onResult(Object result) {
    }

    /**
     * False lets the result go on unintercepted.
     */
    default boolean onIntercept(Object result) {
        return false;
    }

    default void onCancel(Object result) {
    }

    /**
     * True closes the dialog unless an override returns false.
     */
    default boolean onConfirm(Object result) {
        return true;
    }
}
