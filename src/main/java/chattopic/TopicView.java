/*
 * Called by TopicPresenter after each load and by TopicAdapter with the tapped row's position.
 */
package chattopic;

import com.app.model.protocol.bean.TopicTab;

import java.util.List;

import mvp.BaseView;

/**
 * 聊天话题的界面
 */
public interface TopicView extends BaseView {

    void onTopicTabsLoaded(List<TopicTab> tabList);

    void onTopicsLoaded(boolean refresh);

    void onTopicClick(int position);
}
