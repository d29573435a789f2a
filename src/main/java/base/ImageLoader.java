package base;

import android.widget.ImageView;

/**
 * image.ImageLoader 的另一个名字，加上 display 的叫法
 */
public class ImageLoader extends image.ImageLoader {

    public ImageLoader(int defaultResId) {
        super(defaultResId);
    }

    public void display(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void displayResource(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
