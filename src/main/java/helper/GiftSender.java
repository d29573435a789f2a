/*
 * Filters gift results and passes them to the host's gift effect layer.
 */
package helper;

import com.app.model.protocol.bean.Gift;

import app.api.ServiceLocator;

/**
 * 把送出成功的礼物交给礼物特效层，在当前页面上播放
 */
public class GiftSender {

    /**
     * @param scene      送礼的场景（直播间、群聊的名字）；资料页、私聊送的礼物为 null
     * @param sceneId    场景的 id
     * @param receiverId 收礼的人：服务器返回的礼物不是送给他的时不播放
     */
    public static void send(Gift gift, String scene, String sceneId, int receiverId) {
        // Nothing plays when the gift is missing, lacks a sender or receiver, or was given to
        // someone other than receiverId.
        if (gift == null || gift.getSender() == null || gift.getReceiver() == null || gift.getReceiver().getId() != receiverId) {
            return;
        }
        // Only scene is checked. A null scene plays the gift directly, and any scene goes through
        // the event path instead.
        if (scene == null) {
            ServiceLocator.locateHost().showGift(gift);
        } else {
            ServiceLocator.locateHost().onGiftEvent(gift);
        }
    }
}
