/*
 * Stacks two ImageViews in a FrameLayout. The avatar is inset on every side and added first, so it
 * draws below; the full-size frame image sits on top. setAvatar is the single path, and loadAvatar
 * and showAvatar only pick its arguments.
 */
package com.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.core.R;
import com.app.model.protocol.bean.AvatarFrameInfo;

import image.ImageLoader;

/**
 * 带头像框的头像：头像在下，头像框盖在上面
 */
public class FrameAvatarView extends FrameLayout {

    private final ImageView avatarView;
    private final ImageView frameView;
    private final ImageLoader imageLoader = new ImageLoader();

    public FrameAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int inset = getResources().getDimensionPixelSize(R.dimen.avatar_frame_inset);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The inset margin shrinks the avatar, so the frame image overhangs it by that amount on
        // each side.
        params.setMargins(inset, inset, inset, inset);
        addView(avatarView, params);
        frameView = new ImageView(context);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param defaultResId 没有头像或加载中时显示的图，-1 为默认头像
     * @param circle       是否裁成圆形
     */
    public void setAvatar(String url, int defaultResId, String frameUrl, boolean circle) {
        // The placeholder is set before loading, so it shows while the image loads or when the url
        // yields nothing.
        avatarView.setImageResource(defaultResId == -1 ? R.mipmap.icon_default_avatar : defaultResId);
        if (circle) {
            imageLoader.loadCircle(url, avatarView);
        } else {
            imageLoader.loadImage(url, avatarView);
        }
        // Hidden with GONE when there is no frame url, so a frame from an earlier call does not
        // linger on a reused view.
        frameView.setVisibility(TextUtils.isEmpty(frameUrl) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(frameUrl)) {
            imageLoader.loadImage(frameUrl, frameView);
        }
    }

    public void loadAvatar(String url, String frameUrl) {
        setAvatar(url, -1, frameUrl, true);
    }

    /**
     * 头像框是图片时盖在头像上
     */
    public void showAvatar(String avatarUrl, int defaultResId, AvatarFrameInfo frameInfo, boolean circle) {
        // A frame that is not an image, or a null frameInfo, passes null and so hides the frame
        // view.
        setAvatar(avatarUrl, defaultResId, frameInfo != null && frameInfo.isImage() ? frameInfo.getSquare_tag_url() : null, circle);
    }
}
