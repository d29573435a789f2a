/*
 * One group member event built from a type, content and file URL. The three isXxx checks compare
 * type exactly, so an unknown or null type matches none of them.
 */
package com.app.model.protocol.bean;

/**
 * 群聊成员事件：enter 有人进来，update_rank_avatar 贡献榜第一换人（file_url 是头像），punish 自己被踢或禁止进入（content 是原因）
 */
public class MemberGroup {

    private String type;
    private String content;
    private String file_url;
    private User user;

    /**
     * user is not a parameter and has no setter, so getUser returns null for any object built with
     * this constructor.
     */
    public MemberGroup(String type, String content, String file_url) {
        this.type = type;
        this.content = content;
        this.file_url = file_url;
    }

    public boolean isEnter() {
        return "enter".equals(type);
    }

    public boolean isUpdateRankAvatar() {
        return "update_rank_avatar".equals(type);
    }

    public boolean isPunish() {
        return "punish".equals(type);
    }

    public String getContent() {
        return content;
    }

    public String getFile_url() {
        return file_url;
    }

    public User getUser() {
        return user;
    }
}
