package net;

/**
 * callback.CallbackParams 的另一个名字（下载回调带的参数：url 是下载的地址）
 */
public class CallbackParams extends callback.CallbackParams {
}
