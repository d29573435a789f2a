/*
 * Factory methods that build image.ImageLoader instances: one takes a type value, the other uses
 * the default constructor.
 */
package impl;

import app.api.ImageLoader;

/**
 * 图片加载器的创建：type 是默认图的资源 id，-1 表示没有默认图。
 */
public class ImageLoaderProvider {

    public static ImageLoader createImageLoader(int type) {
        return new image.ImageLoader(type);
    }

    public static ImageLoader createDefaultImageLoader() {
        return new image.ImageLoader();
    }
}
