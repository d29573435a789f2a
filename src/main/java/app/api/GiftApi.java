/*
 * Declares gift and designation calls in callback style, each returning void and delivering its
 * result to the RequestDataCallback passed last. Several send variants differ only in their
 * argument lists, and all of them report a Gift.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.SelectNumberP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Designation;
import com.app.model.protocol.bean.Gift;

/**
 * 礼物 / 装饰相关接口。
 */
public interface GiftApi {

    void getSelectNumbers(RequestDataCallback<SelectNumberP> callback);

    void updateGiftCategory(String userId, GiftListP data, RequestDataCallback<GiftListP> callback);

    void getGiftList(String userId, String a, String b, String c,
                     RequestDataCallback<GiftListP> callback);

    /**
     * One of the four send variants; all of them report a Gift, and they differ in how many string
     * and int arguments they take.
     */
    void sendGift(String userId, String a, String b, int c, RequestDataCallback<Gift> callback);

    void sendGiftWithCount(String a, String b, String c, String d, int e,
                           String f, String g, RequestDataCallback<Gift> callback);

    void sendGiftToRoom(String a, String b, String c, int d, String e, String f,
                        String g, RequestDataCallback<Gift> callback);

    void getDesignation(String a, String b, String c, String d, String e,
                        RequestDataCallback<Designation> callback);

    void sendGiftBatch(String a, String b, String c, String d, int e,
                       String f, RequestDataCallback<Gift> callback);

    void getGiftRecipients(String a, String b, UserListP c,
                           RequestDataCallback<UserListP> callback);

    /**
     * Takes a whole Designation bean rather than separate ids and reports a Gift, like the send
     * calls.
     */
    void buyDesignation(Designation data, RequestDataCallback<Gift> callback);

    void getGiftByCategory(String category, RequestDataCallback<GiftListP> callback);

}
