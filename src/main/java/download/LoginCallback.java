package download;

/**
 * callback.LoginCallback 的另一个名字：下载结果回调，action 为下载好的文件路径（失败时为空）
 */
public class LoginCallback extends callback.LoginCallback {
}
