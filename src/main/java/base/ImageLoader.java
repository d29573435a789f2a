package base;

import android.widget.ImageView;

/**
 * image.ImageLoader 的另一个名字：头像、图标按给的默认图加载
 */
public class ImageLoader extends image.ImageLoader {

    public ImageLoader(int defaultResId) {
        super(defaultResId);
    }

    public void loadAvatar(String url, ImageView imageView, int defaultResId) {
        loadImageCallback(url, imageView, defaultResId, null);
    }

    public void loadIcon(String url, ImageView imageView) {
        loadImage(url, imageView);
    }
}
