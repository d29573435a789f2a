/*
 * Drives the audience's ended-live page from one room id set through setRoomParam, which must come
 * before loadData or changeBatch. loadData fetches the ended room and keeps it, and followUser
 * works on that kept room, so it does nothing until loadData has succeeded. changeBatch replaces
 * the recommended rooms with the next batch and moves the batch counter on; the adapter reads the
 * same list.
 */
package finishlive;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.RecommendHot;
import com.app.model.protocol.bean.Room;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * “直播已结束”页：已结束的直播间（主播资料、是否已关注），关注主播，一批一批的推荐直播间
 */
public class FinishSeeLivePresenter extends BasePresenter {

    private final FinishSeeLiveView view;
    /**
     * Room id sent with every request here.
     */
    private String roomParam;
    /**
     * Null until loadData succeeds.
     */
    private Room room;
    private final List<Room> rooms = new ArrayList<>();
    /**
     * 下一次“换一批”要的是第几批
     */
    private int batch;
    /**
     * Public; FinishSeeLiveAdapter's constructor sets it.
     */
    public FinishSeeLiveAdapter tabAdapter;

    public FinishSeeLivePresenter(FinishSeeLiveView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 已结束的直播间的 id
     */
    public void setRoomParam(String roomParam) {
        this.roomParam = roomParam;
    }

    public Room getRoom() {
        return room;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public Room getItem(int position) {
        // The bounds check returns null instead of throwing; with five rooms, -1 and 5 both give
        // null.
        return position >= 0 && position < rooms.size() ? rooms.get(position) : null;
    }

    public FinishSeeLiveAdapter getTabAdapter() {
        return tabAdapter;
    }

    public void onItemClick(int position) {
        view.onTabSelected(position);
    }

    public void loadData() {
        ServiceLocator.locateLiveRoomApi().getRoomByName(roomParam, new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room data) {
                // On a null response nothing further happens here; a non-null error shows its
                // reason.
                if (checkCallbackData(data, true) && data.isErrorNone()) {
                    room = data;
                    view.showRoom(data);
                } else if (data != null) {
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

    public void changeBatch() {
        ServiceLocator.locateLiveRoomApi().getRecommendHot(roomParam, batch++, new RequestDataCallback<RecommendHot>() {
            @Override
            public void dataCallback(RecommendHot data) {
                if (checkCallbackData(data, true) && data.isErrorNone()) {
                    // The list is cleared only on success, so a failed batch keeps the earlier
                    // rooms.
                    rooms.clear();
                    if (data.getRooms() != null) {
                        rooms.addAll(data.getRooms());
                    }
                    // The view callback is the only signal of the change; the adapter is not
                    // notified here.
                    view.setEmptyVisible(rooms.isEmpty());
                } else if (data != null) {
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

    /**
     * 关注这场直播的主播（已关注时不再请求）
     */
    public void followUser() {
        // Skips the request while the room is not loaded yet or is already followed.
        if (room == null || room.isFollowing()) {
            return;
        }
        ServiceLocator.locateApi().fetchBaseByIdInt(room.getUser_id(), 1, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol data) {
                if (checkCallbackData(data, true) && data.isErrorNone()) {
                    // The kept room is updated too, so a second tap returns early.
                    room.setFollowing(true);
                    view.setFollowing(true);
                } else if (data != null) {
                    view.showToast(data.getError_reason());
                }
            }
        });
    }
}
