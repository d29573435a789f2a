/*
 * Full-screen overlay that plays one image animation and then removes itself from its parent. The
 * image box is square, two thirds of the screen width. The image fades in while scaling over 800
 * ms, stays for 1000 ms, fades out over 800 ms, and the view detaches at 2600 ms. setReceiver must
 * be called before playAnimation to choose between growing and shrinking.
 */
package com.bravatro.kiwi.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import image.ImageLoader;

/**
 * 铃声/搭讪动画：图片在屏幕中间放大淡入后淡出，然后移除自己。
 * 收到的从小变大（迎面而来），发出的从大变小（送出去）。
 */
public class RingGiftView extends FrameLayout {

    private static final long SHOW_TIME = 800;
    private static final long STAY_TIME = 1000;

    private final ImageView imageView;
    private boolean receiver;

    public RingGiftView(Activity activity) {
        super(activity);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // For example, on a 1080 px wide screen the image box is 720 by 720 px.
        int size = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        addView(imageView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setReceiver(boolean receiver) {
        this.receiver = receiver;
    }

    public void playAnimation(String imageUrl) {
        new ImageLoader().loadImage(imageUrl, imageView);
        // A received image grows from 0.3 to full size; a sent one shrinks from full size to 0.3.
        float from = receiver ? 0.3f : 1f;
        float to = receiver ? 1f : 0.3f;
        imageView.setScaleX(from);
        imageView.setScaleY(from);
        imageView.setAlpha(0f);
        imageView.animate().scaleX(to).scaleY(to).alpha(1f).setDuration(SHOW_TIME);
        // The fade-out starts at 1800 ms, once the fade-in and the stay are over.
        postDelayed(() -> imageView.animate().alpha(0f).setDuration(SHOW_TIME), SHOW_TIME + STAY_TIME);
        // Removal happens at 2600 ms, after the fade-out ends; if the view has no parent, nothing
        // is removed.
        postDelayed(() -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }, SHOW_TIME * 2 + STAY_TIME);
    }
}
