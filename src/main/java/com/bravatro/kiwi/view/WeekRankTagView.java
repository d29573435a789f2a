/*
 * Weekly rank badge that hides for a null tag. It plays the tag URL as SVGA when the tag says so,
 * and otherwise loads it as a still image into this same view.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.model.protocol.bean.TagInfo;
import com.app.svga.SVGAImageView;

import image.ImageLoader;

/**
 * 周榜标签：动画标签播放，图片标签显示图片
 */
public class WeekRankTagView extends SVGAImageView {

    public WeekRankTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTag(TagInfo tag) {
        setVisibility(tag == null ? GONE : VISIBLE);
        if (tag == null) {
            return;
        }
        // Both kinds use getTag_url; only isSvga decides which loader reads it.
        if (tag.isSvga()) {
            loadSvga(tag.getTag_url());
        } else {
            new ImageLoader().loadImage(tag.getTag_url(), this);
        }
    }
}
