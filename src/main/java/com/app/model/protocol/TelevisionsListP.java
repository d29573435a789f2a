/*
 * Read-only batch of broadcast entries and the delay before the next batch is fetched.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Televisions;

import java.util.List;

public class TelevisionsListP extends BaseProtocol {

    /**
     * Null unless the reply filled it.
     */
    private List<Televisions> televisions;
    /**
     * 多少秒后再取下一批
     */
    private long update_time;

    public List<Televisions> getTelevisions() {
        return televisions;
    }

    public long getUpdate_time() {
        return update_time;
    }
}
