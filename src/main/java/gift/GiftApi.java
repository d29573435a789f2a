/*
 * Sends one gift in a scene, turning the ids and count into the forms sendGiftBatch takes.
 */
package gift;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Gift;

import app.api.ServiceLocator;

/**
 * 在场景里送礼（群聊）：礼物、数量和收礼的人交给礼物接口
 */
public class GiftApi {

    /**
     * @param sceneId    场景 id（群 id）
     * @param extra      附言
     * @param scene      场景（groupchat）
     * @param receiverId 收礼的人，-1 为群里每人一份
     * @param optionType 面板的用途（groupchat_batch、groupchat_personal）
     * @param callback   可以为 null
     */
    public static void sendGift(Gift gift, String sceneId, String extra, String scene, int receiverId, String num,
                                String optionType, RequestDataCallback<Gift> callback) {
        // num must be a decimal integer string: "10" works, but "ten" makes Integer.parseInt throw
        // NumberFormatException. A null callback is replaced by an empty one.
        ServiceLocator.locateGiftApi().sendGiftBatch(sceneId, String.valueOf(gift.getId()), scene, optionType,
                Integer.parseInt(num), String.valueOf(receiverId), callback != null ? callback : new RequestDataCallback<>());
    }
}
