/*
 * Contract between the room search screen and its presenter; results come back through
 * onSearchResult.
 */
package k.i.w.i.m.liveroomsearch;

import com.app.model.protocol.bean.User;

import java.util.List;

import mvp.BaseView;

public interface LiveRoomSearchView extends BaseView {

    /**
     * 搜索结果（主播列表，可能为空）
     */
    void onSearchResult(List<User> users);
}
