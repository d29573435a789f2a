/*
 * Declares image loading into views or bitmaps, plus blurring and cache clearing; loads report
 * completion through a RequestDataCallback where one is taken.
 */
package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

/**
 * 图片加载接口。
 */
public interface ImageLoader {

    void loadBitmap(String url, boolean useCache, RequestDataCallback<Bitmap> callback);

    void loadImage(String url, ImageView imageView);

    /**
     * Returns the blurred bitmap directly, whereas blurBitmapAsync takes the same arguments and
     * delivers the result through a callback instead.
     */
    Bitmap blurBitmap(Context context, Bitmap bitmap, int radius, int sampling);

    /**
     * Completion is reported as a Boolean through the callback; loadImageWithOptions reports the
     * same way.
     */
    void loadImageCallback(String imageUrl, ImageView imageView, int placeholderResId,
                           RequestDataCallback<Boolean> callback);

    void loadResourceImage(int resourceId, ImageView imageView, int placeholderResId);

    void clearCache();

    void loadImageWithOptions(String imageUrl, ImageView imageView, int radius,
                              boolean fullScreen, boolean fitCenter, boolean resize,
                              RequestDataCallback<Boolean> callback);

    void showImage(String imageUrl, ImageView imageView);

    void blurBitmapAsync(Context context, Bitmap bitmap, int radius, int sampling,
                         RequestDataCallback<Bitmap> callback);

    void loadPlaceholderImage(String imageUrl, ImageView imageView, int placeholderResId);

}
