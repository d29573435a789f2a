/*
 * Read-only page of family frames, with its paging counters.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.FamilyFrame;

import java.util.List;

/**
 * 一页家族框
 */
public class FamilyFrameListP extends BaseProtocol {

    private List<FamilyFrame> frames;
    private int current_page;
    private int total_page;

    public List<FamilyFrame> getFrames() {
        return frames;
    }

    public boolean isLastPaged() {
        // True once current_page reaches total_page, and also when both are left at 0.
        return current_page >= total_page;
    }
}
