/*
 * Holds the id, nickname, avatar and ring animation passed when viewing a user's dynamics; the
 * fields are public and are also set one by one.
 */
package form;

import com.app.model.protocol.bean.Ring;

import param.UserDynamicParam;

/**
 * 看一个用户的动态时带的参数：TA 的 id、昵称、头像和动态页的铃声动画
 */
public class RingPopupParams extends UserDynamicParam {

    public int userid;
    public String nickName;
    public String avatar_url;
    /**
     * Stays null unless setRingInfo is called.
     */
    public Ring ringInfo;

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setRingInfo(Ring ringInfo) {
        this.ringInfo = ringInfo;
    }
}
