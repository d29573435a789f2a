/*
 * Page of saved quick phrases; the same object carries the page number out and the result back.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.FastWord;

import java.util.List;

/**
 * 一页常用语：查询时带 current_page
 */
public class FastWordListP extends BaseProtocol {

    private int current_page;
    private int total_page;
    private List<FastWord> fast_words;

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public List<FastWord> getFast_words() {
        return fast_words;
    }

    public boolean isLastPaged() {
        // total_page is set only by the reply, so after setCurrent_page(2) on a fresh object this
        // returns true, because 2 >= 0.
        return current_page >= total_page;
    }
}
