/*
 * Sends the gift calls of GiftApi as POSTs through the shared HTTPCaller instance, each under
 * GiftApi/ plus the method name. Every method passes the response class and the caller's callback,
 * then its arguments as name and value pairs in parameter order. Several methods take letter-named
 * strings with a single int, and the position of that int differs from method to method, so call
 * sites must follow each signature exactly. The class holds only its static instance.
 */
package router;

import app.api.GiftApi;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.SelectNumberP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Designation;
import com.app.model.protocol.bean.Gift;

/**
 * GiftApi 的 HTTP 实现：每个方法把参数发到后台的 GiftApi/方法名 接口。
 */
public class GiftApiImpl implements GiftApi {

    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    private static final GiftApiImpl instance = new GiftApiImpl();

    public static GiftApiImpl getInstance() {
        return instance;
    }

    @Override
    public void getSelectNumbers(RequestDataCallback<SelectNumberP> callback) {
        HTTPCaller.Instance().post("GiftApi/getSelectNumbers", SelectNumberP.class, callback);
    }

    /**
     * Sends a whole GiftListP as one value under key data, and reads the reply as a GiftListP as
     * well.
     */
    @Override
    public void updateGiftCategory(String userId, GiftListP data, RequestDataCallback<GiftListP> callback) {
        HTTPCaller.Instance().post("GiftApi/updateGiftCategory", GiftListP.class, callback, "userId", userId, "data", data);
    }

    @Override
    public void getGiftList(String userId, String a, String b, String c, RequestDataCallback<GiftListP> callback) {
        HTTPCaller.Instance().post("GiftApi/getGiftList", GiftListP.class, callback, "userId", userId, "a", a, "b", b, "c", c);
    }

    @Override
    public void sendGift(String userId, String a, String b, int c, RequestDataCallback<Gift> callback) {
        HTTPCaller.Instance().post("GiftApi/sendGift", Gift.class, callback, "userId", userId, "a", a, "b", b, "c", c);
    }

    /**
     * Here the int sits fifth, as e. In sendGiftToRoom it sits fourth, as d, and in sendGift it
     * sits fourth, as c. Only the types and the order of the arguments tell these calls apart.
     */
    @Override
    public void sendGiftWithCount(String a, String b, String c, String d, int e, String f, String g, RequestDataCallback<Gift> callback) {
        HTTPCaller.Instance().post("GiftApi/sendGiftWithCount", Gift.class, callback, "a", a, "b", b, "c", c, "d", d, "e", e, "f", f, "g", g);
    }

    @Override
    public void sendGiftToRoom(String a, String b, String c, int d, String e, String f, String g, RequestDataCallback<Gift> callback) {
        HTTPCaller.Instance().post("GiftApi/sendGiftToRoom", Gift.class, callback, "a", a, "b", b, "c", c, "d", d, "e", e, "f", f, "g", g);
    }

    @Override
    public void getDesignation(String a, String b, String c, String d, String e, RequestDataCallback<Designation> callback) {
        HTTPCaller.Instance().post("GiftApi/getDesignation", Designation.class, callback, "a", a, "b", b, "c", c, "d", d, "e", e);
    }

    /**
     * Six pairs, a to f, with the int e boxed by varargs.
     */
    @Override
    public void sendGiftBatch(String a, String b, String c, String d, int e, String f, RequestDataCallback<Gift> callback) {
        HTTPCaller.Instance().post("GiftApi/sendGiftBatch", Gift.class, callback, "a", a, "b", b, "c", c, "d", d, "e", e, "f", f);
    }

    /**
     * c is a whole UserListP sent as one value, and the reply is read back as a UserListP.
     */
    @Override
    public void getGiftRecipients(String a, String b, UserListP c, RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("GiftApi/getGiftRecipients", UserListP.class, callback, "a", a, "b", b, "c", c);
    }

    /**
     * A Designation object is the only pair, yet the reply is read as a Gift and not as a
     * Designation.
     */
    @Override
    public void buyDesignation(Designation data, RequestDataCallback<Gift> callback) {
        HTTPCaller.Instance().post("GiftApi/buyDesignation", Gift.class, callback, "data", data);
    }

    @Override
    public void getGiftByCategory(String category, RequestDataCallback<GiftListP> callback) {
        HTTPCaller.Instance().post("GiftApi/getGiftByCategory", GiftListP.class, callback, "category", category);
    }
}
