/*
 * Static factory that hands out the dialog API and image loaders by delegating each call to the
 * provider classes in the impl package, keeping no state of its own.
 */
package app.api;

import impl.ApiProvider;
import impl.ImageLoaderProvider;

/**
 * api 接口工厂。
 */
public class ApiFactory {

    /* ========== 弹窗 ========== */

    public static DialogApi getDialogApi() {
        return ApiProvider.createDialogApi();
    }

    /* ========== 图片 ========== */

    public static ImageLoader getImageLoader(int type) {
        return ImageLoaderProvider.createImageLoader(type);
    }

    public static ImageLoader getDefaultImageLoader() {
        return ImageLoaderProvider.createDefaultImageLoader();
    }
}
