package com.valroto.yuanfen;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 顶栏展开、收起的监听：状态或偏移变化时调用 onStateChanged
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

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
        onStateChanged(appBarLayout, state, offset);
    }
}
