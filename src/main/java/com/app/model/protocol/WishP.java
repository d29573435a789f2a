package com.app.model.protocol;

import com.app.model.protocol.bean.Wish;

import java.util.List;

public class WishP extends BaseProtocol {

    private List<Wish> wishes;

    public List<Wish> getWishes() {
        return wishes;
    }
}
