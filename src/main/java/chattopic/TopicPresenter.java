/*
 * Loads one user's chat topics through the chat API into two lists that TopicAdapter and the view
 * read directly. loadTopicTabs requests page 1 with an empty category and replaces the tabs and
 * the topics together; loadTopics then pages through the category set by setCategoryId. A reply is
 * applied only when checkCallbackData passes and isErrorNone holds; otherwise both lists stay as
 * they were.
 */
package chattopic;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.TopicListP;
import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import mvp.BasePresenter;

/**
 * 和某人聊天的话题：分类标签（带默认分类的第一页话题），按分类分页的话题
 */
public class TopicPresenter extends BasePresenter {

    private final TopicView view;
    private final List<TopicTab> topicTabs = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private String userId;
    /**
     * Empty by default, the same category loadTopicTabs requests; set it before loadTopics to page
     * a different category.
     */
    private String categoryId = "";

    public TopicPresenter(TopicView view) {
        this.view = view;
    }

    @Override
    public TopicView getView() {
        return view;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public List<TopicTab> getTopicTabs() {
        return topicTabs;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public Topic getTopic(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < topics.size() ? topics.get(position) : null;
    }

    public void loadTopicTabs() {
        ServiceLocator.locateChatApi().getChatTopics(userId, "", 1, new RequestDataCallback<TopicListP>() {
            @Override
            public void dataCallback(TopicListP result) {
                // A reply without tabs changes nothing, topics included, because setTopics runs
                // only inside this check.
                if (checkCallbackData(result, true) && result.isErrorNone() && result.getTopic_tabs() != null) {
                    topicTabs.clear();
                    topicTabs.addAll(result.getTopic_tabs());
                    setTopics(result, 1);
                    view.onTopicTabsLoaded(topicTabs);
                }
            }
        });
    }

    public void loadTopics(final int page) {
        ServiceLocator.locateChatApi().getChatTopics(userId, categoryId, page, new RequestDataCallback<TopicListP>() {
            @Override
            public void dataCallback(TopicListP result) {
                if (checkCallbackData(result, true) && result.isErrorNone()) {
                    setTopics(result, page);
                    // page == 1 tells the view the list was replaced, not appended to.
                    view.onTopicsLoaded(page == 1);
                }
            }
        });
    }

    private void setTopics(TopicListP result, int page) {
        // Page 1 replaces the list and later pages append in the order their replies arrive, so
        // requesting pages out of order leaves them out of order.
        if (page == 1) {
            topics.clear();
        }
        if (result.getTopics() != null) {
            topics.addAll(result.getTopics());
        }
    }
}
