/*
 * Turns raw AppBarLayout offsets into EXPANDED, COLLAPSED or IDLE, remembering the last state and
 * offset so that only changes are reported.
 */
package com.valroto.yuanfen;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 顶栏展开、收起的监听：状态变了（或在展开与收起之间时偏移变了）才调用 onStateChanged
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as null, so the first offset always reports.
     */
    private State currentState;
    private int currentOffset;

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int offset);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State state;
        if (offset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState || (state == State.IDLE && offset != currentOffset)) {
            currentState = state;
            currentOffset = offset;
            onStateChanged(appBarLayout, state, offset);
        }
    }
}
