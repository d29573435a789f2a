package com.app.model.protocol;

import com.app.model.protocol.bean.Room;

import java.util.List;

public class LiveRoomP extends BaseProtocol {

    private List<Room> rooms;

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }
}
