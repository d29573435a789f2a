/*
 * Loads bitmaps from local files, content or file URIs, or HTTP, and keeps them in a memory cache
 * shared by all instances. Decoding runs on a shared pool of three threads, and results come back
 * through a main-thread Handler. loadImageCallback sits under almost every display method: it
 * shows a placeholder, tags the view with the url, and sets the bitmap only if the tag still
 * matches. Many public methods are aliases that differ only in which placeholder they pass. A box
 * blur, run synchronously or on the pool, is also provided.
 */
package image;

import com.app.model.RuntimeData;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：按地址下载并解码，内存缓存，加载中和失败时显示默认图（-1 表示没有默认图）。
 */
public class ImageLoader implements app.api.ImageLoader {

    /**
     * LruCache counts entries unless sizeOf is overridden, so this holds at most 64 bitmaps,
     * whatever their size.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<>(64);
    /**
     * Static, so every ImageLoader shares these three threads, and a slow download holds up the
     * others queued behind it.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final int defaultResId;

    public ImageLoader() {
        this(-1);
    }

    public ImageLoader(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    @Override
    public void loadBitmap(String url, boolean useCache, RequestDataCallback<Bitmap> callback) {
        // On a cache hit the callback runs right away on the calling thread. On a miss it runs
        // later on the main thread.
        Bitmap cached = useCache && url != null ? cache.get(url) : null;
        if (cached != null) {
            callback.dataCallback(cached);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = download(url);
            if (bitmap != null) {
                // The result is cached even when useCache is false; the flag only controls whether
                // the cache is read.
                cache.put(url, bitmap);
            }
            mainHandler.post(() -> callback.dataCallback(bitmap));
        });
    }

    /**
     * 与 loadImage 相同
     */
    public void load(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /**
     * 与 loadImage 相同
     */
    public void display(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /**
     * 加载中和失败时显示 defaultResId
     */
    public void loadWithDefault(String url, ImageView imageView, int defaultResId) {
        loadImageCallback(url, imageView, defaultResId, null);
    }

    /**
     * 显示应用里的图片
     */
    public void load(int resId, ImageView imageView) {
        loadResourceImage(resId, imageView, defaultResId);
    }

    /**
     * 与 loadWithDefault 相同
     */
    public void loadImage(String url, ImageView imageView, int defaultResId) {
        loadWithDefault(url, imageView, defaultResId);
    }

    /**
     * 清空内存缓存
     */
    public void clear() {
        clearCache();
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        loadImageCallback(url, imageView, defaultResId, null);
    }

    @Override
    public Bitmap blurBitmap(Context context, Bitmap bitmap, int radius, int sampling) {
        // Downscales first so the blur loop runs on fewer pixels. Example: a 1000×800 bitmap with
        // sampling 4 is blurred at 250×200, and that smaller bitmap is what is returned.
        int step = Math.max(1, sampling);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / step),
                Math.max(1, bitmap.getHeight() / step), true);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Each output pixel averages a (2·radius+1)² square, with coordinates clamped at
                // the edges. Radius 2 averages 25 samples, and the cost grows with the square of
                // the radius.
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int c = pixels[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Each channel is averaged separately and packed back into ARGB, including alpha.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void loadImageCallback(String imageUrl, ImageView imageView, int placeholderResId,
                                  RequestDataCallback<Boolean> callback) {
        // Only positive ids are treated as real resources, so the -1 default leaves the current
        // image in place.
        if (placeholderResId > 0) {
            imageView.setImageResource(placeholderResId);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            if (callback != null) {
                // For an empty url the callback gets false synchronously, and the view's tag is
                // not changed.
                callback.dataCallback(false);
            }
            return;
        }
        // The tag records which url this view wants now; the callback compares it before setting
        // the image.
        imageView.setTag(imageUrl);
        loadBitmap(imageUrl, true, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                // 列表复用时只显示最后一次请求的图片
                if (bitmap != null && imageUrl.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.dataCallback(bitmap != null);
                }
            }
        });
    }

    @Override
    public void loadResourceImage(int resourceId, ImageView imageView, int placeholderResId) {
        // Falls back to the placeholder when resourceId is zero or negative.
        imageView.setImageResource(resourceId > 0 ? resourceId : placeholderResId);
    }

    @Override
    public void clearCache() {
        cache.evictAll();
    }

    @Override
    public void loadImageWithOptions(String imageUrl, ImageView imageView, int radius,
                                     boolean fullScreen, boolean fitCenter, boolean resize,
                                     RequestDataCallback<Boolean> callback) {
        imageView.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        if (fullScreen) {
            // Only turns adjustViewBounds on; it never turns it off.
            imageView.setAdjustViewBounds(true);
        }
        loadImageCallback(imageUrl, imageView, defaultResId, callback);
    }

    @Override
    public void showImage(String imageUrl, ImageView imageView) {
        loadImage(imageUrl, imageView);
    }

    @Override
    public void blurBitmapAsync(Context context, Bitmap bitmap, int radius, int sampling,
                                RequestDataCallback<Bitmap> callback) {
        // The blur runs on the shared pool and the result is posted to the main thread.
        executor.execute(() -> {
            Bitmap blurred = blurBitmap(context, bitmap, radius, sampling);
            mainHandler.post(() -> callback.dataCallback(blurred));
        });
    }

    @Override
    public void loadPlaceholderImage(String imageUrl, ImageView imageView, int placeholderResId) {
        loadImageCallback(imageUrl, imageView, placeholderResId, null);
    }

    /**
     * 与 loadWithDefault 相同
     */
    public void load(String url, ImageView imageView, int defaultResId) {
        loadWithDefault(url, imageView, defaultResId);
    }

    /**
     * 与 loadWithDefault 相同
     */
    public void display(String url, ImageView imageView, int defaultResId) {
        loadWithDefault(url, imageView, defaultResId);
    }

    /**
     * 加载中显示 placeholderResId，加载完成后回调是否成功
     */
    public void loadWithPlaceholder(String url, ImageView imageView, int placeholderResId, RequestDataCallback<Boolean> callback) {
        loadImageCallback(url, imageView, placeholderResId, callback);
    }

    /**
     * 按宽度 targetWidth 等比缩放后显示
     */
    public void loadResized(String url, ImageView imageView, int targetWidth) {
        loadBitmap(url, true, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                if (bitmap != null) {
                    // The height keeps the aspect ratio, using integer math with a minimum of 1: a
                    // 400×300 bitmap at width 200 becomes 200×150. This path does not check the
                    // view's tag and shows no placeholder.
                    int height = Math.max(1, bitmap.getHeight() * targetWidth / bitmap.getWidth());
                    imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, targetWidth, height, true));
                }
            }
        });
    }

    private static Bitmap download(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 本机的图片（刚拍的、相册里选的）直接读
        if (url.startsWith("/") || url.startsWith("content:") || url.startsWith("file:")) {
            // Paths starting with "/" are read as files. content: and file: urls go through the
            // ContentResolver. Any read or decode failure returns null.
            try (InputStream in = url.startsWith("/") ? new java.io.FileInputStream(url)
                    : RuntimeData.getInstance().getContext().getContentResolver().openInputStream(android.net.Uri.parse(url))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
        try {
            // A url without "://" is treated as relative and turned into a full url by
            // HTTPCaller's getUrl.
            String full = url.contains("://") ? url : HTTPCaller.Instance().getUrl(url);
            HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
            // An error status makes getInputStream throw an IOException, which ends in null. The
            // whole body is buffered in memory before decoding, and BitmapFactory returns null for
            // data that is not an image.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                byte[] data = out.toByteArray();
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public void displayImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView, int defaultResId) {
        loadImageCallback(url, imageView, defaultResId, null);
    }

    public void displayImageWithDefault(String url, ImageView imageView, int defaultResId) {
        loadImageCallback(url, imageView, defaultResId, null);
    }

    public void loadResource(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    /**
     * 与 loadResource 相同
     */
    public void loadImageRes(int resId, ImageView imageView) {
        loadResource(resId, imageView);
    }

    public void loadUrl(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /**
     * 圆形图片（头像）
     */
    public void loadCircle(String url, ImageView imageView) {
        // Only the view is clipped, by an oval built from its size at the time the outline is
        // requested; the bitmap itself stays rectangular.
        imageView.setClipToOutline(true);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        loadImage(url, imageView);
    }
}
