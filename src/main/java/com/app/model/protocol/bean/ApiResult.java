/*
 * Read-only result whose one extra field is the status for blocking posts.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class ApiResult extends BaseProtocol {

    /**
     * TA 的动态是否可被禁止：1 正常（可禁止），0 已禁止（可解除），-1 无权操作
     */
    private int seal_status;

    public int getSeal_status() {
        return seal_status;
    }
}
