/*
 * Loads the signed-in user's photo list and hands it to a MyAlbumViewFox. The current user id
 * comes from RuntimeData, and checkCallbackData screens the reply. The view then receives either
 * the photo URLs or an error toast.
 */
package com.valroto.m.album;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AlbumListP;

import java.util.ArrayList;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

public class MyAlbumPresenterFox extends BasePresenter {

    private final MyAlbumViewFox view;

    public MyAlbumPresenterFox(MyAlbumViewFox view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 加载当前用户的相册
     */
    public void loadAlbum() {
        String userId = String.valueOf(RuntimeData.getInstance().getUserId());
        ServiceLocator.locateApi().fetchAlbumList(userId, new RequestDataCallback<AlbumListP>() {
            @Override
            public void dataCallback(AlbumListP data) {
                if (!checkCallbackData(data, true)) {
                    return;
                }
                if (data.isErrorNone()) {
                    // A null album list is turned into an empty one, so onAlbumLoaded never
                    // receives null.
                    view.onAlbumLoaded(data.getAlbums() != null ? data.getAlbums() : new ArrayList<String>());
                } else {
                    view.showToast(data.getError_reason());
                }
            }
        });
    }
}
