/*
 * Static helpers. post runs a task on a view's thread and silently skips a null view.
 * showGiftEffect forwards a gift to the host only when both its sender and receiver are set.
 */
package livehelper;

import android.view.View;

import com.app.model.protocol.bean.Gift;

import app.api.ServiceLocator;

/**
 * 直播间的小工具：在视图的线程上执行；送出礼物后播礼物特效
 */
public class LiveHelper {

    public static void post(View view, Runnable runnable) {
        if (view != null) {
            view.post(runnable);
        }
    }

    /**
     * 礼物特效盖在当前页面上（同收到礼物的动画），要有送礼人和收礼人
     */
    public static void showGiftEffect(Gift gift, String roomId, String scene, int ownerId) {
        if (gift != null && gift.getSender() != null && gift.getReceiver() != null) {
            ServiceLocator.locateHost().onGiftEvent(gift);
        }
    }
}
