/*
 * Text label for a user id with an optional "ID:" prefix. The two flags must be set before setUser
 * or bindUser, which build the text from them. setVisible turns both flags on or off and shows or
 * hides the view in one step.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.User;

/**
 * 用户号标签：标签文字 "ID:" 和用户号，各自可以不显示
 */
public class UidTagView extends TextView {

    private boolean showUid;
    private boolean showLabel;

    public UidTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowUid(boolean showUid) {
        this.showUid = showUid;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    /**
     * 同 setShowLabel
     */
    public void setShowTag(boolean showTag) {
        setShowLabel(showTag);
    }

    public void setUser(User user) {
        // For example, with both flags set, id 1234 shows "ID:1234"; with only the id flag it
        // shows "1234"; with neither the text is empty.
        setText((showLabel ? "ID:" : "") + (showUid ? String.valueOf(user.getId()) : ""));
    }

    /**
     * 同 setUser
     */
    public void bindUser(User user) {
        setUser(user);
    }

    /**
     * 显示或隐藏整个标签（显示时标签文字和用户号都显示）
     */
    public void setVisible(boolean visible) {
        // setVisible does not redraw the text; setUser must be called afterwards for the flags to
        // apply.
        showUid = visible;
        showLabel = visible;
        setVisibility(visible ? VISIBLE : GONE);
    }
}
