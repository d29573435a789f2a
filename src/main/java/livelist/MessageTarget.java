/*
 * Reuses LiveAdapter's binding and clicks, but reads the presenter's recommended rooms instead of
 * its main rooms.
 */
package livelist;

import android.app.Activity;

import com.app.model.protocol.bean.Room;

import java.util.List;

/**
 * 推荐的直播间网格（关注的主播都没开播时）
 */
public class MessageTarget extends LiveAdapter {

    public MessageTarget(Activity activity, LiveListPresenter presenter) {
        super(activity, presenter);
    }

    @Override
    public List<Room> rooms() {
        return presenter.getRecommendRooms();
    }
}
