/*
 * Returns the total like count after a like, on top of the BaseProtocol fields.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Like extends BaseProtocol {

    /**
     * 点赞后的总数
     */
    private int like_num;

    public int getLike_num() {
        return like_num;
    }
}
