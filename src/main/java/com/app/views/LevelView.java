/*
 * Shows a level badge reading "Lv." followed by the level number, and hides it with GONE for a
 * null level.
 */
package com.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Level;

/**
 * 等级标签：显示 “Lv.级别”，没有等级信息时隐藏
 */
public class LevelView extends AppCompatTextView {

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(Level level) {
        if (level == null) {
            setVisibility(GONE);
            return;
        }
        // Visibility is set back to VISIBLE on every call because an earlier null level may have
        // hidden the view.
        setText("Lv." + level.getLevel());
        setVisibility(VISIBLE);
    }
}
