/*
 * Callbacks a live list tab receives from LiveListPresenter: banners on the first page, the full
 * room list after each page, and the end of each request.
 */
package livelist;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Room;

import java.util.List;

import mvp.BaseView;

/**
 * 直播列表的一个标签页
 */
public interface LiveListView extends BaseView {

    void showBanners(List<Banner> banners);

    /**
     * 列表已更新（rooms 为全部已加载的直播间）
     */
    void showRooms(List<Room> rooms);

    void showAds(List ads);

    /**
     * 请求结束；isLastPage 为 true 时没有更多可加载
     */
    void requestDataFinish(boolean isLastPage);
}
