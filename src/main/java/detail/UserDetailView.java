/*
 * Callbacks the profile presenter uses to push loaded data and action results to the page.
 */
package detail;

import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.User;

import java.util.List;

import mvp.BaseView;

/**
 * 用户资料页
 */
public interface UserDetailView extends BaseView {

    /**
     * Called once the profile loads, before the first page of posts is requested.
     */
    void onUserInfoLoaded(User user);

    /**
     * @param sum 动态总数
     */
    void onDynamicsLoaded(List<Dynamic> dynamics, int sum);

    /**
     * Also called after a block, because blocking clears the follow.
     */
    void onFollowStateChanged(User user);

    /**
     * 给语音介绍点赞成功：新的点赞数
     */
    void showLikeCount(String likeNum);

    /**
     * The user's remark already holds the value the server returned.
     */
    void onRemarkUpdated(User user);

    /**
     * 礼物送出成功（服务器返回的礼物，带送礼人和收礼人）
     */
    void onGiftSuccess(Gift gift);

    /**
     * 可以禁止或解除 TA 的动态：seal_status 1 可禁止，0 可解除，-1 不能操作
     */
    void onMoreDialogRequested(int sealStatus);

    /**
     * The presenter has already stored the call options, so findDialogButton can be used from
     * here.
     */
    void onAbilitiesLoaded(AbilitiesP abilities);

    /**
     * 打开打招呼弹窗，text 是预先填好的话
     */
    void onSayVoiceHello(String text);

    /**
     * 要送礼成为 TA 的守护：打开守护礼物面板
     */
    void onGuardGiftRequested();
}
