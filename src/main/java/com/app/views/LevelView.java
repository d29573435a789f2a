package com.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.LevelInfo;

/**
 * 等级标签：显示等级的文字，没有文字时显示 "Lv.等级"
 */
public class LevelView extends TextView {

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(LevelInfo info) {
        if (info == null) {
            setText("");
            return;
        }
        setText(info.getDescribe() != null ? info.getDescribe() : "Lv." + info.getLevel());
    }
}
