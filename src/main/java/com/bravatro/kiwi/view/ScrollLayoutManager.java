/*
 * Thin subclass that only passes the context on to the livemessage ScrollLayoutManager, giving
 * this package its own type.
 */
package com.bravatro.kiwi.view;

import android.content.Context;

/**
 * 聊天列表的布局管理（见 com.torviren.livemessage.views.ScrollLayoutManager）
 */
public class ScrollLayoutManager extends com.torviren.livemessage.views.ScrollLayoutManager {

    public ScrollLayoutManager(Context context) {
        super(context);
    }
}
