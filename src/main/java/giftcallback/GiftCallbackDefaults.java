/*
 * Static do-nothing defaults for GiftView.Callback when the gift panel opens, a gift is selected,
 * or the panel closes.
 */
package giftcallback;

import com.app.model.protocol.bean.Gift;
import com.bravatro.giftview.GiftView;

/**
 * 礼物面板回调各方法的默认做法：什么也不做
 */
public final class GiftCallbackDefaults {

    public static void onGiftPanelOpened(GiftView.Callback callback) {
    }

    public static void onGiftSelected(GiftView.Callback callback, Gift gift) {
    }

    public static void onGiftPanelClosed(GiftView.Callback callback) {
    }
}
