/*
 * A tab entry that gives its title to the tab layout and keeps a category id alongside it.
 */
package tabentity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 话题分类标签：标题和分类 id
 */
public class TopicTabEntity implements CustomTabEntity {

    private final String title;
    private final String categoryId;

    /**
     * The category id is kept with the title in this object.
     */
    public TopicTabEntity(String title, String categoryId) {
        this.title = title;
        this.categoryId = categoryId;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
