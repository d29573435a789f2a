package com.app.model;

/**
 * 通用结果回调：status 为 -1 表示失败
 */
public interface CustomerCallback {

    void customerCallback(int status);
}
