/*
 * Callbacks that LiveRoomPresenter invokes after loading a room.
 */
package app.live.room;

import com.app.model.protocol.bean.Room;

import base.BaseView;

/**
 * 直播间的视图
 */

public interface LiveRoomView extends BaseView{
    /**
     * 显示直播间信息
     */
    public void showRoom(Room room);

    /**
     * 打开用户信息
     */
    public void openUserProfile(int position);


    /**
     * Receives true when a successful load left no contributors.
     */
    public void showEmptyState(boolean isEmptyState);
}
