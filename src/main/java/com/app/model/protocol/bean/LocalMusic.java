/*
 * One audio file on the device. The constructor sets its name, path and duration in milliseconds,
 * and a separate select flag can be changed afterwards.
 */
package com.app.model.protocol.bean;

/**
 * 手机里的一首音乐：名字、文件路径、时长（毫秒），以及是否选中
 */
public class LocalMusic {

    private String name;
    private String path;
    private long duration;
    private boolean select;

    /**
     * select is not a parameter, so every new item starts unselected (false) until setSelect is
     * called.
     */
    public LocalMusic(String name, String path, long duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
