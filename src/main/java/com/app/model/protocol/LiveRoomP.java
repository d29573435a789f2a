/*
 * Live page response: rooms plus tabs, banners, fallback recommendations and paging; only the room
 * list can be replaced afterwards.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

public class LiveRoomP extends BaseProtocol {

    private List<Room> rooms;

    public List<Room> getRooms() {
        return rooms;
    }

    /**
     * Replaces only the room list held here; the other fields keep their parsed values.
     */
    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    /**
     * 直播页的标签、当前标签的轮播图、关注为空时的推荐，以及分页
     */
    private List<TabMenu> tabs;
    private List<Banner> banners;
    private List<Room> recommend_rooms;
    private int current_page;
    private int total_page;

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public List<Room> getRecommend_rooms() {
        return recommend_rooms;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public boolean isLastPaged() {
        // Ends paging when current_page reaches total_page, for example page 2 of 2, or when both
        // are left at 0.
        return current_page >= total_page;
    }
}
