/*
 * Callback that receives a request's parsed result. The two-argument dataCallback drops the status
 * and forwards the object, so a subclass may override either form.
 */
package com.app.model.net;

/**
 * 网络请求回调：HTTPCaller 在主线程调用。请求失败时收到 null。
 */
public class RequestDataCallback<T> {

    public RequestDataCallback() {
    }

    /**
     * 后面几个构造方法带的是发起请求的页面（或 presenter）和界面选项；回调一律在主线程。
     */
    public RequestDataCallback(boolean background) {
    }

    public RequestDataCallback(Object owner) {
    }

    public RequestDataCallback(boolean showProgress, boolean showError) {
    }

    public RequestDataCallback(boolean showProgress, boolean showError, Object owner) {
    }

    /**
     * @param status 0 成功，-1 网络或解析失败
     */
    public void dataCallback(int status, T obj) {
        // A subclass that overrides only dataCallback(T) is still called here, but never sees the
        // status.
        dataCallback(obj);
    }

    public void dataCallback(T obj) {
    }
}
