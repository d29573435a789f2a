/*
 * Holds the list of voice quick replies that the adapter reads, and fills it in two ways.
 * loadReplies replaces it with the whole list for the management page, while refreshQuickReplies
 * and loadMoreQuickReplies fetch numbered pages for the picking page. Saving a remark reloads the
 * whole list on success, and a delete removes the row locally once the server confirms it. Each
 * response first passes checkCallbackData, which may show a toast.
 */
package quickreply;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.bean.QuickReply;

import java.util.ArrayList;
import java.util.List;

import app.api.ChatApi;
import app.api.ServiceLocator;
import mvp.BasePresenter;

/**
 * 语音快捷回复：整张列表（管理页）或分页（选取页），改备注、删除
 */
public class QuickReplyPresenter extends BasePresenter {

    private final QuickReplyView view;
    private final ChatApi api = ServiceLocator.locateChatApi();
    /**
     * This same list object is handed to the adapter; it is emptied and refilled, never replaced.
     */
    private final List<QuickReply> replies = new ArrayList<>();
    /**
     * Keeps the last accepted full-list response.
     */
    private QuickReplyListP config = new QuickReplyListP();
    /**
     * The last page loaded successfully, or 0 before any page has loaded.
     */
    private int page;

    public QuickReplyPresenter(QuickReplyView view) {
        this.view = view;
    }

    @Override
    public QuickReplyView getView() {
        return view;
    }

    public QuickReplyListP getConfig() {
        return config;
    }

    public List<QuickReply> getReplies() {
        return replies;
    }

    public void loadReplies() {
        api.getAllQuickReplies(new RequestDataCallback<QuickReplyListP>() {
            @Override
            public void dataCallback(QuickReplyListP result) {
                // Called first so the view leaves its loading state even when the response is
                // rejected.
                view.requestDataFinish();
                if (checkCallbackData(result, true) && result.isErrorNone()) {
                    config = result;
                    replies.clear();
                    if (result.getQuick_replies() != null) {
                        replies.addAll(result.getQuick_replies());
                    }
                    // The flag tells the view whether to show its empty state.
                    view.onDataLoaded(replies.isEmpty());
                }
            }
        });
    }

    public void refreshQuickReplies() {
        loadPage(1);
    }

    public void loadMoreQuickReplies() {
        loadPage(page + 1);
    }

    private void loadPage(final int next) {
        api.getQuickReplies(String.valueOf(next), new RequestDataCallback<QuickReplyListP>() {
            @Override
            public void dataCallback(QuickReplyListP result) {
                // The page counter moves only on success, so if loading page 3 fails while at page
                // 2, the retry asks for page 3 again.
                if (checkCallbackData(result, true) && result.isErrorNone() && result.getQuick_replies() != null) {
                    // Page 1 replaces the list; later pages append to it.
                    if (next == 1) {
                        replies.clear();
                    }
                    replies.addAll(result.getQuick_replies());
                    page = next;
                }
                // The view is told in every case, along with whether this load was a refresh.
                view.onQuickRepliesLoaded(next == 1);
            }
        });
    }

    /**
     * 改备注（id 是快捷回复的 id）
     */
    public void saveReply(int id, String remark) {
        // The existing id and the new remark go to the add call; on success the whole list is
        // reloaded rather than one row being patched.
        api.addQuickReply(String.valueOf(id), remark, new RequestDataCallback<QuickReplyListP>() {
            @Override
            public void dataCallback(QuickReplyListP result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    loadReplies();
                } else {
                    view.onSaveFailed(result.getError_reason());
                }
            }
        });
    }

    /**
     * 删除列表第 position 条（replyId 是它的 id）：接口是删除聊天条目，extra 标明是快捷回复
     */
    public void deleteReply(final int position, int replyId) {
        api.deleteChat(String.valueOf(replyId), "quick_reply", new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // position must still point to the same reply when the response arrives, because
                // the row is removed by index, not by id.
                replies.remove(position);
                view.onDataLoaded(replies.isEmpty());
            }
        });
    }
}
