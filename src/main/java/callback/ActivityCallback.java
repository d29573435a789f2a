package callback;

/**
 * 页面流程的回调：onIntercept 可以拦下一个结果（如要打开的地址），onResult 收到最终结果
 */
public interface ActivityCallback {

    void onResult(Object result);

    boolean onIntercept(Object result);
}
