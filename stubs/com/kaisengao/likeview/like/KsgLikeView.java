package com.kaisengao.likeview.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Small working replacement for KsgLikeView (a like-animation view that no registry here serves),
 * written from the app's calls: addFavor floats one of the given images up from the bottom and
 * fades it out.
 */
public class KsgLikeView extends FrameLayout {

    public static final long FLOAT_TIME = 2000;

    private final Random random = new Random();
    private Integer[] images = new Integer[0];

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeImages(Integer... images) {
        this.images = images;
    }

    public void addFavor() {
        if (images.length == 0) {
            return;
        }
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(images[random.nextInt(images.length)]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        addView(heart, params);
        heart.animate().translationY(-getHeight() * 0.8f).translationX(random.nextInt(121) - 60).alpha(0f)
                .setDuration(FLOAT_TIME).withEndAction(() -> removeView(heart)).start();
    }
}
