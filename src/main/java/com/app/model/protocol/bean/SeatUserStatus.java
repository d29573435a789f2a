/*
 * Immutable wrapper for one status int; a new state needs a new instance.
 */
package com.app.model.protocol.bean;

/**
 * 自己在语音房里的座位状态：2 在麦上，1 申请待审核，0 普通，-1、-2 不显示座位面板
 */
public class SeatUserStatus {

    private final int status;

    public SeatUserStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
