/*
 * Concrete no-op base; subclasses override onResult to react to named results.
 */
package callback;

/**
 * 动作结果回调：action 是结果的名字，params 带着结果数据。
 */
public class LoginCallback {

    public void onResult(String action, CallbackParams params) {
    }
}
