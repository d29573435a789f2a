/*
 * Call dialog state read from action; each check is a null-safe string match, so a null action
 * makes all three false.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 通话弹窗的状态：action 为 close、cancel、reject 时不再显示
 */
public class AgoraDialog extends BaseProtocol {

    private String action;

    public boolean isClose() {
        return "close".equals(action);
    }

    public boolean isCancel() {
        return "cancel".equals(action);
    }

    public boolean isReject() {
        return "reject".equals(action);
    }
}
