/*
 * Single-method callback that hands an integer result code back to its caller.
 */
package com.app.model;

/**
 * 带结果码的回调：-1 失败，其余成功
 */
public interface CustomerCallback {
    void customerCallback(int code);
}
