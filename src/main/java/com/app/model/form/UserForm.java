/*
 * Parameter bag with public fields and setters for opening user-related pages. The constructors
 * cover the user case and the feed-detail case.
 */
package com.app.model.form;

/**
 * 打开与用户相关页面时带的参数
 */
public class UserForm extends Form {

    public int userid;
    public String from;
    public String nickname;
    public String avatar_url;
    /**
     * 动态详情用：动态 id 与是否直接打开评论
     */
    public String feed_id;
    public boolean show_comment;
    public int sex;

    public UserForm() {
    }

    public UserForm(int userid, String nickname, String avatar_url) {
        this.userid = userid;
        this.nickname = nickname;
        this.avatar_url = avatar_url;
    }

    /**
     * Leaves userid at 0 and the user fields null, since only the feed fields apply here.
     */
    public UserForm(String feed_id, boolean show_comment) {
        this.feed_id = feed_id;
        this.show_comment = show_comment;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Writes the nickname field, even though the method name is capitalised differently.
     */
    public void setNickName(String nickname) {
        this.nickname = nickname;
    }
}
