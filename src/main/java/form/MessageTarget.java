/*
 * Parameters for opening an album picture preview: owner user id, source tag, starting index into
 * albums, and an optional nickname set after construction.
 */
package form;

import com.app.model.protocol.bean.Album;

import java.util.List;

import param.PicturePreviewParam;

/**
 * 看大图的参数：谁的相册、从哪里打开、先看第几张
 */
public class MessageTarget extends PicturePreviewParam {

    public int userId;
    public String from;
    public int index;
    public List<Album> albums;
    /**
     * The constructor leaves this null; only setNickname fills it.
     */
    public String nickname;

    public MessageTarget(int userId, String from, int index, List<Album> albums) {
        this.userId = userId;
        this.from = from;
        this.index = index;
        this.albums = albums;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
