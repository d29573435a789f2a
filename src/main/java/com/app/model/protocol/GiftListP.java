package com.app.model.protocol;

import com.app.model.protocol.bean.Gift;

import java.util.List;

public class GiftListP extends BaseProtocol {

    /**
     * 礼物面板里的礼物
     */
    private List<Gift> gifts;

    public List<Gift> getGifts() {
        return gifts;
    }
}
