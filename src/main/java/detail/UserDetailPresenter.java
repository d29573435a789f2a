/*
 * Drives the user profile page. loadUser fetches the profile, stores it and then pages through the
 * user's posts; every other action reads that stored user, sends one request and reports back
 * through the view. Callbacks return early once release or detach has set the detached flag, and
 * getView then returns null. Follow, block, remark and like changes update the stored user only
 * after the server reports no error, and then tell the view. call fills the dialog buttons that
 * findDialogButton and onDialogButtonClicked use later.
 */
package detail;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.ApiResult;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GreetCheck;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 用户资料页：加载资料和动态，关注、拉黑、备注、禁止动态，打招呼、通话、送礼、语音介绍点赞
 */
public class UserDetailPresenter extends BasePresenter {

    /**
     * 页面之间传递的临时数据（运行时数据的 tempData）
     */
    public static class Store {

        /**
         * Values go into the shared runtime temp data map, so any page that reads the same key
         * sees them until something removes them.
         */
        public void put(String key, Object value) {
            RuntimeData.getInstance().getTempData().put(key, value);
        }

        /**
         * @param remove 取出后删掉
         */
        public Object get(String key, boolean remove) {
            Map<String, Object> data = RuntimeData.getInstance().getTempData();
            // With remove set to true, the value is taken out in the same step, so a value passed
            // this way is read once and a later get finds no mapping.
            return remove ? data.remove(key) : data.get(key);
        }
    }

    private final UserDetailView view;
    /**
     * Every Store writes to the same runtime temp data, so it holds no state of its own.
     */
    private final Store store = new Store();
    /**
     * All posts loaded so far for the current user, in page order. The list is cleared only when a
     * first page arrives.
     */
    private final List<Dynamic> dynamics = new ArrayList<>();
    /**
     * The last page returned by the server, handed back as the cursor for the next request. It is
     * replaced by a fresh page object when a new profile loads.
     */
    private DynamicListP dynamicPage = new DynamicListP();
    /**
     * True while a post page request is in flight, so a second load is dropped instead of being
     * sent in parallel.
     */
    private boolean loadingDynamics;
    private User user;
    /**
     * Call options from the last successful call(); the list stays empty until then.
     */
    private List<DialogButton> dialogButtons = new ArrayList<>();
    /**
     * Set by release and checked first in every callback, so the view is not touched after the
     * page closes.
     */
    private boolean detached;

    public UserDetailPresenter(UserDetailView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        // Returns null once detached, so anything that asks for the view through this getter gets
        // nothing after release.
        return detached ? null : view;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Store getStore() {
        return store;
    }

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    /**
     * 资料卡里的信息标签（年龄、身高、职业……）
     */
    public List<String> getTags() {
        // Returns a new empty list when there is no user or no tags, so callers need no null
        // check; changes made to that empty list are not kept.
        return user == null || user.getInfo_tags() == null ? new ArrayList<>() : user.getInfo_tags();
    }

    /**
     * 加载 TA 的资料，并从第一页起加载 TA 的动态
     */
    public void loadUser(final int userId) {
        ServiceLocator.locateUserListApi().getUserProfile(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User result) {
                if (detached) {
                    return;
                }
                // requestDataFinish runs for every response, success or failure, but not after
                // detach.
                view.requestDataFinish();
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // The user is stored before the post load starts, because loadDynamics reads its
                // id.
                user = result;
                view.onUserInfoLoaded(result);
                // A fresh page object makes the request start from the first page again, and
                // first=true clears the previous posts when that page arrives.
                dynamicPage = new DynamicListP();
                loadDynamics(true);
            }
        });
    }

    public void loadMoreDynamics() {
        // Needs a loaded user and a current page that is not the last; otherwise nothing is
        // requested.
        if (user != null && !dynamicPage.isLastPaged()) {
            loadDynamics(false);
        }
    }

    private void loadDynamics(final boolean first) {
        // A call made while another page is loading is dropped, including a first-page load from
        // loadUser.
        if (loadingDynamics) {
            return;
        }
        loadingDynamics = true;
        ServiceLocator.locateApi().pageDynamicByTopic(String.valueOf(user.getId()), dynamicPage, new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP result) {
                // The flag is cleared before any other check, so a failed or late response never
                // leaves loading stuck on.
                loadingDynamics = false;
                if (detached || !checkCallbackData(result, false) || !result.isErrorNone()) {
                    return;
                }
                if (first) {
                    // The list is cleared only when the first page succeeds, so the old posts stay
                    // if that request fails.
                    dynamics.clear();
                }
                dynamicPage = result;
                if (result.getDynamics() != null) {
                    dynamics.addAll(result.getDynamics());
                }
                // The view gets only this page's posts, which may be null, rather than the whole
                // list, plus the server's total count.
                view.onDynamicsLoaded(result.getDynamics(), result.getTotal());
            }
        });
    }

    public void toggleFollow() {
        if (user == null) {
            return;
        }
        // The request asks for the opposite of the current state: a followed user gets 0 to
        // unfollow, and an unfollowed user gets 1.
        final boolean follow = !user.isFollowing();
        ServiceLocator.locateApi().fetchBaseByIdInt(user.getId(), follow ? 1 : 0, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (detached || !checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    user.setFollowing(follow);
                    view.onFollowStateChanged(user);
                }
                // The server's message is shown whether or not the change succeeded.
                view.showToast(result.getError_reason());
            }
        });
    }

    public void toggleBlack() {
        if (user == null) {
            return;
        }
        // Follows the same pattern as toggleFollow: 1 blocks and 0 unblocks, chosen from the
        // current state.
        final boolean black = !user.isBlacking();
        ServiceLocator.locateApi().fetchBaseByIdText(String.valueOf(user.getId()), black ? 1 : 0, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (detached || !checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    user.setBlacking(black);
                    // Blocking also drops the follow locally and refreshes the follow state on the
                    // view; unblocking leaves the follow unchanged.
                    if (black) {
                        user.setFollowing(false);
                        view.onFollowStateChanged(user);
                    }
                }
                view.showToast(result.getError_reason());
            }
        });
    }

    public void setRemark(String remark) {
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user.getId()));
        // Null becomes an empty string and surrounding spaces are trimmed, so "  Amy " is sent as
        // "Amy".
        params.put("remark", remark == null ? "" : remark.trim());
        ServiceLocator.locateApi().fetchUserByParams(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User result) {
                if (detached || !checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    // Keeps the remark the server returns, not the text that was sent.
                    user.setRemark(result.getRemark());
                    view.onRemarkUpdated(user);
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * 先问服务器 TA 的动态现在能否禁止，再弹出更多菜单
     */
    public void openUnsealDialog() {
        if (user == null) {
            return;
        }
        ServiceLocator.locateApi().fetchApiResult(String.valueOf(user.getId()), new RequestDataCallback<ApiResult>() {
            @Override
            public void dataCallback(ApiResult result) {
                if (detached) {
                    return;
                }
                // The view is always called, with -1 when the response is missing or has an error,
                // so the menu opens either way.
                view.onMoreDialogRequested(checkCallbackData(result, false) && result.isErrorNone() ? result.getSeal_status() : -1);
            }
        });
    }

    /**
     * @param sealStatus 0 禁止 TA 的动态，1 解除禁止
     */
    public void setFeedForbidden(int sealStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(user.getId()));
        // The status is sent as given, and no local state changes after the response.
        params.put("seal_status", String.valueOf(sealStatus));
        ServiceLocator.locateApi().fetchBaseByParams(params, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (!detached && checkCallbackData(result, true)) {
                    // The server's message is the only feedback, shown for success and failure
                    // alike.
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * 给 TA 的语音介绍点赞（每人一次）
     */
    public void playVoice() {
        // No request is sent when there is no user or the voice intro is already liked, so a
        // loaded user is liked at most once.
        if (user == null || user.isIs_like_audio()) {
            return;
        }
        ServiceLocator.locateApi().fetchLikeByText(String.valueOf(user.getId()), "audio", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like result) {
                if (detached || !checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    user.setIs_like_audio(true);
                    // The like count comes from the server, not from a local increment.
                    user.setAudio_like_num(result.getLike_num());
                    view.showLikeCount(String.valueOf(result.getLike_num()));
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * 打招呼：服务器允许时打开打招呼弹窗
     */
    public void accost() {
        if (user == null) {
            return;
        }
        ServiceLocator.locateApi().checkGreet(String.valueOf(user.getId()), new RequestDataCallback<GreetCheck>() {
            @Override
            public void dataCallback(GreetCheck result) {
                if (detached || !checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    // An empty string opens the hello dialog with nothing prefilled.
                    view.onSayVoiceHello("");
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * 用免费消息和 TA 聊：打开打招呼弹窗
     */
    public void requestFreeChat() {
        // Purely local: no request is sent, and nothing happens when no free messages are left.
        if (user != null && user.getFree_chat_num() > 0) {
            view.onSayVoiceHello("");
        }
    }

    /**
     * 通话：先取能用的通话方式（视频、语音）
     */
    public void call() {
        if (user == null) {
            return;
        }
        ServiceLocator.locateApi().fetchAbilities(user.getId(), "call", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP result) {
                if (detached || !checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    // A null list from the server becomes an empty list, so findDialogButton
                    // returns null instead of failing.
                    dialogButtons = result.getDialog() == null ? new ArrayList<>() : result.getDialog();
                    view.onAbilitiesLoaded(result);
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    public DialogButton findDialogButton(String type) {
        // Returns the first button whose type matches, using a null-safe TextUtils.equals
        // comparison. It returns null before any call() succeeds or when no button matches.
        for (DialogButton button : dialogButtons) {
            if (TextUtils.equals(type, button.getType())) {
                return button;
            }
        }
        return null;
    }

    /**
     * 点了通话方式：带提示的（error_code -2）先弹出提示，否则发起通话
     */
    public void onDialogButtonClicked(DialogButton button, boolean confirmed) {
        // A button with error code -2 shows its tip first; calling again with confirmed set to
        // true skips the tip and places the call.
        if (button.getError_code() == -2 && !confirmed) {
            getRouter().showTipPopup(button.getTip_popup());
        } else {
            sendCallRequest(button.getType());
        }
    }

    /**
     * 向 TA 发起视频或语音通话（呼叫 TA），服务器接受后进通话页
     */
    public void sendCallRequest(String type) {
        // "video" sends 1; any other type, null included, sends 2.
        ServiceLocator.locateApi().fetchRingByCount(String.valueOf(user.getId()), "video".equals(type) ? 1 : 2, new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring result) {
                if (detached || !checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    // The router opens the call page only when the server accepts the request.
                    getRouter().openVideoDating();
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * 点守护卡片：地址是送礼页（url://m/gift）时打开守护礼物面板，否则打开地址
     */
    public void openGuard(String clickUrl) {
        if (clickUrl.startsWith("url://m/gift")) {
            view.onGuardGiftRequested();
        } else {
            getRouter().openUrl(clickUrl);
        }
    }

    /**
     * 把礼物送给 TA
     *
     * @param count 数量
     */
    public void sendGift(Gift gift, String count, String fr) {
        // count must parse as an int; fr is passed through unchanged.
        ServiceLocator.locateGiftApi().sendGift(String.valueOf(user.getId()), String.valueOf(gift.getId()), fr,
                Integer.parseInt(count), new RequestDataCallback<Gift>() {
                    @Override
                    public void dataCallback(Gift result) {
                        if (detached || !checkCallbackData(result, true)) {
                            return;
                        }
                        if (result.isErrorNone()) {
                            view.onGiftSuccess(result);
                        } else {
                            view.showToast(result.getError_reason());
                        }
                    }
                });
    }

    /**
     * 页面关闭：不再回调界面
     */
    public void release() {
        // Requests already sent still finish, but their callbacks stop at the detached check.
        detached = true;
    }

    /**
     * 与 release 相同
     */
    public void detach() {
        release();
    }
}
