/*
 * Callbacks for the audience's ended-live screen: room details, follow state, an empty
 * recommendation list, and a tapped recommendation.
 */
package finishlive;

import com.app.model.protocol.bean.Room;

import mvp.BaseView;

/**
 * 观众看到的“直播已结束”页
 */
public interface FinishSeeLiveView extends BaseView {

    void showRoom(Room room);

    void setFollowing(boolean isFollowing);

    /**
     * 推荐列表已更新，isEmpty 为 true 时没有推荐
     */
    void setEmptyVisible(boolean isEmpty);

    /**
     * 点了推荐列表的第 position 个
     */
    void onTabSelected(int position);
}
