/*
 * Static do-nothing defaults for live room gift callbacks when the panel shows or hides and when a
 * gift is selected.
 */
package gift;

import com.app.model.protocol.bean.Gift;
import com.bravatro.giftview.GiftView;

/**
 * 直播间送礼回调的默认做法：面板开关、选中礼物时什么也不做
 */
public final class GiftCallbackDefaults {
    public static void onGiftPanelShow(GiftView.GiftCallback callback) {
    }

    public static void onGiftPanelHide(GiftView.GiftCallback callback) {
    }

    public static void onGiftSelected(GiftView.GiftCallback callback, Gift gift, String source) {
    }
}
