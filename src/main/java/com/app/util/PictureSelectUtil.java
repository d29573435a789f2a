/*
 * Opens PictureSelector screens for gallery picking, camera capture and preview on the activity
 * that RuntimeData reports as current. Results return to that activity's onActivityResult under
 * the given request code. All image loading inside those screens goes through one shared engine
 * that forwards to ImageLoader.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.app.model.RuntimeData;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * 选图、拍照、看大图（PictureSelector），在当前页面上打开，结果回到页面的 onActivityResult
 */
public class PictureSelectUtil {

    /** 拍照结果的请求码 */
    public static final int REQUEST_CAMERA = 909;

    /**
     * Every load variant forwards the url and view to the same ImageLoader. Size hints are not
     * passed on, and pause and resume do nothing.
     */
    private static final ImageEngine imageEngine = new ImageEngine() {
        private final ImageLoader loader = new ImageLoader();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            loader.loadImage(url, imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            loader.loadImage(url, imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            loader.loadImage(url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            loader.loadImage(url, imageView);
        }

        @Override
        public void pauseRequests(Context context) {
        }

        @Override
        public void resumeRequests(Context context) {
        }
    };

    /**
     * Read at each call, so the selector attaches to whatever activity is current at that moment.
     */
    private static Activity activity() {
        return RuntimeData.getInstance().getCurrentActivity();
    }

    /**
     * 从相册选图：最多 maxNum 张，displayCamera 时第一格是拍照，preview 时可以点开看大图（不裁剪）
     */
    public static void selectImage(int maxNum, boolean displayCamera, boolean crop, boolean preview, int requestCode) {
        // maxNum caps how many images can be selected, displayCamera adds a camera cell, and
        // preview allows opening an image full size.
        PictureSelector.create(activity()).openGallery(SelectMimeType.ofImage())
                .setImageEngine(imageEngine)
                .setMaxSelectNum(maxNum)
                .isDisplayCamera(displayCamera)
                .isPreviewImage(preview)
                .forResult(requestCode);
    }

    public static void openCamera() {
        // Camera results come back under REQUEST_CAMERA, not under a code chosen by the caller.
        PictureSelector.create(activity()).openCamera(SelectMimeType.ofImage()).forResultActivity(REQUEST_CAMERA);
    }

    public static List<LocalMedia> getSelectResult(Intent data) {
        // A null intent gives null rather than an empty list.
        return data == null ? null : PictureSelector.obtainSelectorList(data);
    }

    public static void preview(int position, List<LocalMedia> medias) {
        // The list is copied into a new ArrayList before it is handed to the preview.
        PictureSelector.create(activity()).openPreview().setImageEngine(imageEngine)
                .startActivityPreview(position, false, new ArrayList<>(medias));
    }
}
