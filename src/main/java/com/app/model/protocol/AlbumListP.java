/*
 * Response carrying the album's photo addresses as plain strings.
 */
package com.app.model.protocol;

import java.util.List;

public class AlbumListP extends BaseProtocol {

    /**
     * 相册里的照片地址
     */
    private List<String> albums;

    public List<String> getAlbums() {
        return albums;
    }
}
