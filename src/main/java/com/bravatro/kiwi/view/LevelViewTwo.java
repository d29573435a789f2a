/*
 * Text label showing "Lv." plus the level number and an optional suffix, hidden when the level is
 * null.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Level;

/**
 * 等级标签（财富、魅力）：“Lv.级别”后面跟一段文字；没有等级时隐藏
 */
public class LevelViewTwo extends AppCompatTextView {

    public LevelViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(Level level, String text) {
        setVisibility(level == null ? GONE : VISIBLE);
        if (level != null) {
            // For example, level 5 with text " Rich" shows "Lv.5 Rich"; a null text adds nothing.
            setText("Lv." + level.getLevel() + (text == null ? "" : text));
        }
    }
}
