/*
 * Loads a live room's details through LiveRoomApi and pushes the result to a LiveRoomView. The
 * contributors list is created once and refilled in place, so ContributeRankAdapter, which reads
 * it through getContributors, sees each load without needing a new reference. Clicks come back
 * through onUserClick and go straight to the view. An instance initializer also builds a callback
 * that merges room list responses into rooms and roomListResponse.
 */
package app.live.room;

import app.api.LiveRoomApi;
import app.api.ServiceLocator;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import base.BaseView;
import image.BasePresenter2;

/**
 * 直播间的Presenter
 */

public class LiveRoomPresenter extends BasePresenter2 {

    public LiveRoomView view;

    /**
     * Resolved during field initialization, before the constructor body runs.
     */
    public LiveRoomApi roomService = ServiceLocator.locateLiveRoomApi();
    public String roomId;

    public Room room;

    public LiveRoomP roomListResponse = new LiveRoomP();
    public List<Room> rooms = new ArrayList<>();
    public List<User> contributors = new ArrayList();


    public LiveRoomPresenter(LiveRoomView view) {
        this.view = view;
        ServiceLocator.locateApi();
    }

    public List<User> getContributors() {
        return contributors;
    }

    public void onUserClick(int position){
        view.openUserProfile(position);
    }

    @Override
    public void release() {
        super.release();
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Does nothing while roomId is null or empty, so setRoomId must come first. Each successful
     * load replaces the contributors list with the response's rank.
     */
    public void loadRoomInfo(){
        if (TextUtils.isEmpty(roomId)){
            return;
        }
        // roomId is passed to getRoomByName as the room's name.
        roomService.getRoomByName(roomId, new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room room) {
                if(LiveRoomPresenter.this.checkCallbackData(room, false)) {
                    if(room.isErrorNone()){
                        // The qualified this is needed because the callback parameter has the same
                        // name as the field.
                        LiveRoomPresenter.this.room = room;
                        view.showRoom(room);
                        // Cleared rather than replaced so the adapter's reference stays valid;
                        // without the clear, each reload would append the same contributors again.
                        contributors.clear();
                        if (room.getContribute_rank()!=null){
                            contributors.addAll(room.getContribute_rank());
                        }
                        // Reported even when the response had no rank.
                        view.showEmptyState(contributors.isEmpty());
                    }else{
                        // On an error the earlier room and contributors are left as they were.
                        view.showToast(room.getError_reason());
                    }
                }
            }
        });
    }


    {
        // The room list callback is only constructed; no reference to it is kept.
        new RequestDataCallback<LiveRoomP>(false, true,this) {

            @Override
            public void dataCallback(LiveRoomP info) {
                // Called before any check, so the view is told the request finished even when the
                // data is rejected.
                view.requestDataFinish();
                if(LiveRoomPresenter.this.checkCallbackData(info, false)) {
                    if(info.getError() == 0) {
                        // 当返回错误码为0，代表正确返回，然后准备数据
                        if(null == roomListResponse.getRooms()) {
                            rooms.clear();
                        }
                        // Stored after the check above, so that check looks at the previous
                        // response, not this one.
                        roomListResponse = info;
                        if (info.getRooms() != null) {
                            rooms.addAll(info.getRooms());
                        }
                    } else {
                        view.showToast(info.getError_reason());
                    }


                }
            }
        };
    }


}
