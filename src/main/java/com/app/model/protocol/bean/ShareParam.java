package com.app.model.protocol.bean;

public class ShareParam {

    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
