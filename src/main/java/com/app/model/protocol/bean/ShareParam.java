/*
 * Mutable share target (type, id, room_user_id). It is Serializable without a serialVersionUID, so
 * Java derives one from the class shape and changing fields alters it.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class ShareParam implements Serializable {

    private String type;
    private String id;
    private int room_user_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRoom_user_id() {
        return room_user_id;
    }

    public void setRoom_user_id(int room_user_id) {
        this.room_user_id = room_user_id;
    }
}
