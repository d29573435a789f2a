/*
 * Queues gifts and plays them one at a time on the main thread. Each gift shows a banner that
 * slides in from the left, stays, fades and is removed, and then the next queued gift plays.
 * bannerView serves as the busy flag that keeps one banner on screen, while the queue has its own
 * lock so addGift can be called from any thread. Before each play, ContainerListener gets a chance
 * to supply the container; if there is still none, the whole queue is dropped. A gift with an SVGA
 * URL also plays a full-size effect that replaces any effect still running.
 */
package com.bravatro.giftanim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.R;
import com.app.util.MLog;

import java.util.LinkedList;

import gift.GiftParamsBuilder;
import gift.GiftUtil;
import image.ImageLoader;
import com.app.svga.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

/**
 * 礼物动画控制：收到的礼物排队，一个接一个在容器里播放横幅（送礼人 → 收礼人、礼物名 × 数量、礼物图），
 * 有特效地址的同时播放特效。每次播放前通过 ContainerListener 让调用方放好容器。
 */
public class GiftAnimationController {

    /**
     * Runs just before each gift plays, so the caller can call setContainer in time.
     */
    public interface ContainerListener {
        void onCheckContainer();
    }

    /**
     * Banner timeline in milliseconds: slide in, hold, fade out. The next gift starts after their
     * sum, 3200.
     */
    private static final long ENTER_TIME = 400;
    private static final long STAY_TIME = 2500;
    private static final long EXIT_TIME = 300;

    private final Context context;
    /**
     * Bound to the main looper, so playNext and every timed step run on the UI thread and touch
     * bannerView and effectView from a single thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<GiftParamsBuilder> gifts = new LinkedList<>();
    private final ImageLoader avatarLoader = new ImageLoader(R.mipmap.icon_avatar_placeholder);
    private final ImageLoader giftLoader = new ImageLoader();
    private ContainerListener containerListener;
    private ViewGroup container;
    /** 正在播放的横幅，空闲时为 null */
    private View bannerView;
    private SVGAImageView effectView;

    public GiftAnimationController(Context context) {
        this.context = context;
    }

    public void setContainerListener(ContainerListener containerListener) {
        this.containerListener = containerListener;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * 礼物排队，前一个播完再播下一个
     */
    public void addGift(GiftParamsBuilder gift) {
        synchronized (gifts) {
            gifts.add(gift);
        }
        // Posting moves playback onto the main thread; if a banner is showing, playNext returns
        // and this gift waits for that banner's end step.
        handler.post(this::playNext);
    }

    private void playNext() {
        // A banner in progress has a pending end step that will call playNext again.
        if (bannerView != null) {
            return;
        }
        GiftParamsBuilder gift;
        synchronized (gifts) {
            gift = gifts.poll();
        }
        if (gift == null) {
            return;
        }
        if (containerListener != null) {
            containerListener.onCheckContainer();
        }
        // If the listener left no container, every waiting gift is discarded, not only this one.
        if (container == null) {
            MLog.i("gift", "没有礼物容器，丢弃排队的礼物");
            synchronized (gifts) {
                gifts.clear();
            }
            return;
        }
        // The effect is added before the banner, so the banner is drawn above it.
        if (!TextUtils.isEmpty(gift.getSvgaUrl())) {
            showEffect(gift.getSvgaUrl());
        }
        showBanner(gift);
    }

    private void showBanner(GiftParamsBuilder gift) {
        // The container is passed only so the layout params get inflated; the banner is attached
        // further down.
        View banner = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_gift_banner, container, false);
        ((TextView) banner.findViewById(R.id.tv_gift_sender)).setText(gift.getSenderName());
        ((TextView) banner.findViewById(R.id.tv_gift_desc)).setText(
                context.getString(R.string.gift_banner_desc, gift.getReceiverName(), gift.getGiftName()));
        ((TextView) banner.findViewById(R.id.tv_gift_num)).setText(context.getString(R.string.gift_banner_num, gift.getNum()));
        avatarLoader.loadImage(gift.getSenderAvatar(), (ImageView) banner.findViewById(R.id.iv_gift_sender_avatar));
        giftLoader.loadImage(gift.getImageUrl(), (ImageView) banner.findViewById(R.id.iv_gift_image));
        container.addView(banner);
        // Set before the timed steps are posted, so any playNext in the meantime sees the
        // controller as busy.
        bannerView = banner;
        // 从左侧滑入，停留后淡出，再播下一个
        banner.setTranslationX(-context.getResources().getDisplayMetrics().widthPixels);
        banner.animate().translationX(0).setDuration(ENTER_TIME);
        // The fade starts once the slide-in and the hold are over, at 2900 ms.
        handler.postDelayed(() -> banner.animate().alpha(0).setDuration(EXIT_TIME), ENTER_TIME + STAY_TIME);
        // At 3200 ms the faded banner is removed, the busy flag is cleared and the next gift, if
        // any, starts.
        handler.postDelayed(() -> {
            removeFromParent(banner);
            bannerView = null;
            playNext();
        }, ENTER_TIME + STAY_TIME + EXIT_TIME);
    }

    private void showEffect(String svgaUrl) {
        // One effect at a time: a new gift cuts off the previous effect.
        stopEffect();
        SVGAImageView effect = new SVGAImageView(container.getContext());
        effect.setAlpha(GiftUtil.getSvgaAlpha(svgaUrl));
        container.addView(effect, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        effectView = effect;
        effect.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                removeFromParent(effect);
                // A newer effect may already have replaced this one, so the field is cleared only
                // while it still points to this view.
                if (effectView == effect) {
                    effectView = null;
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        effect.loadSvga(svgaUrl);
    }

    private void stopEffect() {
        if (effectView != null) {
            effectView.stopAnimation();
            removeFromParent(effectView);
            effectView = null;
        }
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 清空排队的礼物，移除正在播放的横幅和特效
     */
    public void release() {
        // Also cancels the pending fade and end steps, so no further playNext runs from them.
        handler.removeCallbacksAndMessages(null);
        synchronized (gifts) {
            gifts.clear();
        }
        stopEffect();
        removeFromParent(bannerView);
        bannerView = null;
        // With the container and listener gone, gifts added later are dropped at the container
        // check until setContainer is called again.
        container = null;
        containerListener = null;
    }
}
