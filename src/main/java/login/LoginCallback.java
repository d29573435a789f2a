package login;

/**
 * callback.LoginCallback 的另一个名字。
 */
public class LoginCallback extends callback.LoginCallback {
}
