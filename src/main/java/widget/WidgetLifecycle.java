/*
 * Static hooks that reach into the detail widget's fields to send a gift and to start or stop its
 * animation and voice player.
 */
package widget;

import com.app.model.protocol.bean.Gift;
import com.meltaro.fox.userdetail.userdetail.FOXUserDetailWidget;

/**
 * 资料页内容的送礼与显示、隐藏
 */
public class WidgetLifecycle {

    /**
     * 在礼物面板里选好了礼物和数量：送给资料页的主人
     */
    public static void onSent(FOXUserDetailWidget widget, Gift gift, String count) {
        // Without a gift view, an empty string is passed in place of getFr().
        widget.userPresenter.sendGift(gift, count, widget.giftView == null ? "" : widget.giftView.getFr());
    }

    /**
     * 页面回到前台：重新播放打招呼的心动动画
     */
    public static void onShow(FOXUserDetailWidget widget) {
        if (widget.accostSvga != null) {
            widget.accostSvga.loadSvga("svga_userdetail_accost_heart.svga");
        }
    }

    /**
     * 页面不可见：停下正在播放的语音介绍
     */
    public static void onHide(FOXUserDetailWidget widget) {
        if (widget.audioPlayer != null) {
            widget.audioPlayer.release();
            // Set to null after release, so a second onHide does nothing.
            widget.audioPlayer = null;
        }
    }
}
