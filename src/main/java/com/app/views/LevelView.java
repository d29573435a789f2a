package com.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Level;

/**
 * 等级标签：显示 Lv.等级；没有等级时隐藏
 */
public class LevelView extends AppCompatTextView {

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(Level level) {
        setVisibility(level == null ? GONE : VISIBLE);
        if (level != null) {
            setText("Lv." + level.getLevel());
        }
    }
}
