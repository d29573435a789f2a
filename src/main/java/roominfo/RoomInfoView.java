/*
 * Screen contract that receives the LiveRoomP loaded by RoomInfoPresenter.
 */
package roominfo;

import com.app.model.protocol.LiveRoomP;

import base.BaseView;

public interface RoomInfoView extends BaseView {
    /**
     * Triggers when room info is loaded successfully.
     */
    void onRoomInfoLoaded(LiveRoomP response);
}
