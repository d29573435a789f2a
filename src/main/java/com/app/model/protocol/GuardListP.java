/*
 * Guard list exchange: setType picks which list to ask for, and getGuards reads the result.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GuardInfo;

import java.util.List;

public class GuardListP extends BaseProtocol {

    /**
     * 请求时：GuardInfo.MY_GUARD 或 GuardInfo.GUARD_ME
     */
    private int type;
    /**
     * Null unless the reply filled it.
     */
    private List<GuardInfo> guards;

    public void setType(int type) {
        this.type = type;
    }

    public List<GuardInfo> getGuards() {
        return guards;
    }
}
