/*
 * One page of feed posts together with its paging numbers.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Dynamic;

import java.util.List;

public class DynamicListP extends BaseProtocol {

    /**
     * 一页动态；current_page 是这一页，total_page 是总页数，total 是动态总数
     */
    private List<Dynamic> dynamics;
    private int current_page;
    private int total_page;
    private int total;

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal() {
        return total;
    }

    public boolean isLastPaged() {
        // With current_page 3 and total_page 3 this is true; it is also true when both are left at
        // 0, so an empty result ends paging.
        return current_page >= total_page;
    }
}
