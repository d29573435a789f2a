/*
 * Returns one batch of recommended rooms as the stored list, not a copy.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class RecommendHot extends BaseProtocol {

    /**
     * 这一批推荐的直播间
     */
    private List<Room> rooms;

    public List<Room> getRooms() {
        return rooms;
    }
}
