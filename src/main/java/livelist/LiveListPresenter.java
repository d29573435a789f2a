/*
 * Holds one live list tab's rooms and recommended rooms and loads them page by page from the tab
 * URL. refresh loads the first page, which clears both lists and pushes banners; loadMore asks for
 * the page after the last one received and appends it. Every successful page ends in
 * view.showRooms with the full list. Failures show a toast and report whether more pages remain.
 */
package livelist;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Room;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.DialogApi;
import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 直播列表一个标签页的数据：按标签地址分页加载直播间、轮播图，关注为空时的推荐
 */
public class LiveListPresenter extends BasePresenter {

    private final LiveListView view;
    private String tabUrl;
    /**
     * 最后一次拿到的一页（分页信息）
     */
    private LiveRoomP paging;
    private final List<Room> rooms = new ArrayList<>();
    private final List<Room> recommendRooms = new ArrayList<>();
    /**
     * Set once any page, fetched or restored, has been shown.
     */
    private boolean dataLoaded;
    /**
     * Set by pause; resume reloads only when it is set.
     */
    private boolean paused;

    public LiveListPresenter(LiveListView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setTabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public Room getRoom(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        return position >= 0 && position < rooms.size() ? rooms.get(position) : null;
    }

    public List<Room> getRecommendRooms() {
        return recommendRooms;
    }

    public Room getRecommendRoom(int position) {
        return position >= 0 && position < recommendRooms.size() ? recommendRooms.get(position) : null;
    }

    public LiveRoomP getPaging() {
        return paging;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * 应用的缓存与路由
     */
    public DialogApi getStore() {
        return ApiFactory.getDialogApi();
    }

    public void refresh() {
        paused = false;
        load(null);
    }

    public void loadMore() {
        // With no page yet, or the last page already reached, the request ends as the last page
        // without a network call.
        if (paging == null || paging.isLastPaged()) {
            view.requestDataFinish(true);
        } else {
            load(paging);
        }
    }

    /**
     * 用已拿到的第一页（如标签接口带回的）显示；没有直播间时重新加载
     */
    public void restoreRooms(LiveRoomP first) {
        // A first page without a rooms list counts as missing and triggers a fresh load; an empty
        // list is shown as it is.
        if (first.getRooms() == null) {
            refresh();
        } else {
            show(first, true);
        }
    }

    /**
     * 页面不可见了：回来时（resume）重新加载
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused) {
            refresh();
        }
    }

    private void load(LiveRoomP page) {
        // A null page means the first page; the callback checks the same value to choose between
        // replacing and appending.
        ServiceLocator.locateUserListApi().updateLiveRoom(tabUrl, page, new RequestDataCallback<LiveRoomP>() {
            @Override
            public void dataCallback(LiveRoomP data) {
                if (checkCallbackData(data, true) && data.isErrorNone()) {
                    show(data, page == null);
                } else {
                    if (data != null) {
                        view.showToast(data.getError_reason());
                    }
                    // Example: if the first load fails, paging is null and the view is told no
                    // more pages exist.
                    view.requestDataFinish(paging == null || paging.isLastPaged());
                }
            }
        });
    }

    private void show(LiveRoomP data, boolean first) {
        if (first) {
            // Both lists and the banners restart only on a first page; later pages append.
            rooms.clear();
            recommendRooms.clear();
            view.showBanners(data.getBanners());
        }
        // Kept for the next loadMore, which passes it back to the API and checks isLastPaged.
        paging = data;
        dataLoaded = true;
        if (data.getRooms() != null) {
            rooms.addAll(data.getRooms());
        }
        if (data.getRecommend_rooms() != null) {
            recommendRooms.addAll(data.getRecommend_rooms());
        }
        view.showRooms(rooms);
    }
}
