/*
 * Loads one room's contribution ranking page by page into users, which RankingAdapter reads. The
 * ranking type is the one set with setRankType, DAY by default. refresh asks from a fresh paging
 * object, and loadMore sends back the last good reply's paging. setRankType only records the type;
 * the list changes on the next refresh.
 */
package ranking;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 直播间贡献榜：日榜、周榜、总榜，分页加载
 */
public class RankingPresenter extends BasePresenter {
    public static final String DAY = "day";
    public static final String WEEK = "week";
    public static final String TOTAL = "total";

    private final RankingView view;
    private final List<User> users = new ArrayList<>();
    private UserListP paging = new UserListP();
    private String roomId;
    /**
     * Read when each request starts and again when its reply arrives. DAY, WEEK and TOTAL are the
     * values sent to searchLiveUsers as the list type.
     */
    private String rankType = DAY;

    public RankingPresenter(RankingView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public String getRankType() {
        return rankType;
    }

    public List<User> getUsers() {
        return users;
    }

    public UserListP getPaging() {
        return paging;
    }

    public void refresh() {
        load(new UserListP());
    }

    public void loadMore() {
        load(paging);
    }

    private void load(UserListP page) {
        // A reply replaces the list only when the page it asked for reported current page 0; later
        // pages are appended.
        final boolean first = page.getCurrent_page() == 0;
        // Snapshot of the type at request time. The callback compares it with the current rankType
        // and drops replies for a list that has since been switched away from. In that case
        // view.onDataLoaded is not called.
        final String type = rankType;
        ServiceLocator.locateLiveRoomApi().searchLiveUsers(roomId, type, page, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP result) {
                // 切换了榜单后到达的旧结果不要
                if (!type.equals(rankType)) {
                    return;
                }
                if (checkCallbackData(result, true) && result.isErrorNone()) {
                    // Kept only on success, so a failed reply leaves both paging and users as they
                    // were.
                    paging = result;
                    if (first) {
                        users.clear();
                    }
                    if (result.getUsers() != null) {
                        users.addAll(result.getUsers());
                    }
                }
                view.onDataLoaded(users.isEmpty());
            }
        });
    }
}
