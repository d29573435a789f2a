package com.app.model.net;

/**
 * 网络请求回调：HTTPCaller 在主线程调用。请求失败时收到 null。
 */
public class RequestDataCallback<T> {

    public RequestDataCallback() {
    }

    /**
     * 不关联页面的回调（实时消息回执）；回调仍在主线程
     */
    public RequestDataCallback(boolean background) {
    }

    /**
     * @param status 0 成功，-1 网络或解析失败
     */
    public void dataCallback(int status, T obj) {
        dataCallback(obj);
    }

    public void dataCallback(T obj) {
    }
}
