/*
 * Read-only chat topic response: category tabs and the current category's topics, each null unless
 * filled.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;

import java.util.List;

/**
 * 聊天话题：分类标签和当前分类的一页话题
 */
public class TopicListP extends BaseProtocol {

    private List<TopicTab> topic_tabs;
    private List<Topic> topics;

    public List<TopicTab> getTopic_tabs() {
        return topic_tabs;
    }

    public List<Topic> getTopics() {
        return topics;
    }
}
