/*
 * Read-only wish options: two WishChild lists, one for amounts and one for ways of returning a
 * gift.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.WishChild;

import java.util.List;

/**
 * 许愿时可选的数量档（nums）和回礼方式（return_ways）
 */
public class WishChildP extends BaseProtocol {

    private List<WishChild> nums;
    private List<WishChild> return_ways;

    public List<WishChild> getNums() {
        return nums;
    }

    public List<WishChild> getReturn_ways() {
        return return_ways;
    }
}
