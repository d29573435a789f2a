/*
 * Read-only gift panel list plus a paged, categorised list that callers may replace through
 * setRanks.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;

import java.util.List;

public class GiftListP extends BaseProtocol {

    /**
     * 礼物面板里的礼物
     */
    private List<Gift> gifts;

    public List<Gift> getGifts() {
        return gifts;
    }

    /**
     * 按分类的礼物（心愿礼物的分类页签），分页
     */
    private List<GiftP> ranks;
    private int current_page;
    private int total_page;

    public List<GiftP> getRanks() {
        return ranks;
    }

    public void setRanks(List<GiftP> ranks) {
        this.ranks = ranks;
    }

    public boolean isLastPaged() {
        // Uses the paging counters that belong to ranks; if both are unset, 0 >= 0 ends paging.
        return current_page >= total_page;
    }
}
