/*
 * View contract that receives the loaded album photos from MyAlbumPresenterFox.
 */
package com.valroto.m.album;

import java.util.List;

import mvp.BaseView;

public interface MyAlbumViewFox extends BaseView {

    /**
     * 相册照片地址（可能为空）
     */
    void onAlbumLoaded(List<String> photos);
}
