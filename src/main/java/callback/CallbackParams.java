package callback;

/**
 * params.CallbackParams 的另一个名字。
 */
public class CallbackParams extends params.CallbackParams {
}
