/*
 * Loads live-room data for a RoomInfoView. loadRoomInfo shows progress and requests the live-room
 * list. The data callback then ends the request state on the view and hands the LiveRoomP response
 * to it.
 */
package roominfo;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;

import app.api.ServiceLocator;
import image.BasePresenter2;
import base.BaseView;

public class RoomInfoPresenter extends BasePresenter2 {

    public RoomInfoView view;

    public RoomInfoPresenter(RoomInfoView view) {
        this.view = view;
    }

    public void loadRoomInfo() {
        view.showProgress();
        ServiceLocator.locateUserListApi().getLiveRoomList(
                new RequestDataCallback<LiveRoomP>(false, true, this) {
                    @Override
                    public void dataCallback(LiveRoomP response) {
                        super.dataCallback(response);
                        view.requestDataFinish();
                        view.onRoomInfoLoaded(response);
                    }
                }
        );
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
