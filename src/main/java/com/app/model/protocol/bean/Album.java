package com.app.model.protocol.bean;

/**
 * 相册里的一张照片
 */
public class Album {

    private String file_url;

    public Album() {
    }

    public Album(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_url() {
        return file_url;
    }
}
