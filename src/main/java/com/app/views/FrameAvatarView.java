package com.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.model.protocol.bean.AvatarFrameInfo;

import image.ImageLoader;

/**
 * 带头像框的头像：头像在下，头像框（图片地址）盖在上面
 */
public class FrameAvatarView extends FrameLayout {

    private final ImageView avatarView;
    private final ImageView frameView;

    public FrameAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameView = new ImageView(context);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示头像（加载中和没有头像时显示 defaultResId）和头像框（没有时不显示）
     */
    public void setAvatar(String avatarUrl, int defaultResId, String frameUrl, boolean animate) {
        new ImageLoader(defaultResId).loadImage(avatarUrl, avatarView);
        frameView.setVisibility(TextUtils.isEmpty(frameUrl) ? View.GONE : View.VISIBLE);
        new ImageLoader(-1).loadImage(frameUrl, frameView);
    }

    /**
     * 头像框是图片时盖在头像上
     */
    public void showAvatar(String avatarUrl, int defaultResId, AvatarFrameInfo frameInfo, boolean animate) {
        setAvatar(avatarUrl, defaultResId, frameInfo != null && frameInfo.isImage() ? frameInfo.getSquare_tag_url() : null, animate);
    }
}
