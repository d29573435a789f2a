/*
 * Base class for one slide of an image slider. A subclass builds the slide's view in createView
 * and passes it to display. display wires taps on the view to the click listener, notifies the
 * load listener and loads the image. The image comes from url through ImageLoader, loaded in one
 * of three ways chosen by loadingRes and targetWidth, or else from placeholderRes. Setters that
 * return this can be chained, and setImageUrl refuses to run once a file or a placeholder has
 * already been set.
 */
package ui.slider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.R;

import java.io.File;

import image.ImageLoader;

public abstract class BaseSliderView {
    public Context context;
    public Bundle arguments;
    public String title;
    public String subtitle = "";
    /**
     * Only a value above 0 is used as the loading image.
     */
    public int loadingRes = 0;
    /**
     * -1 means no resize width is given.
     */
    public int targetWidth = -1;
    public File imageFile;
    public String url;
    public int placeholderRes;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public ImageLoader imageLoader;
    public int position;
    public OnItemClickListener clickListener;
    public OnLoadListener loadListener;

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseSliderView slider);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BaseSliderView setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public BaseSliderView setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public interface OnLoadListener {
        void onLoad(BaseSliderView slider);
    }

    public BaseSliderView(Context context) {
        this.context = context;
        // Each slide builds its own loader, constructed with -1.
        this.imageLoader = new ImageLoader(-1);
    }

    public abstract View createView();

    public void display(View convertView, ImageView imageView) {
        final BaseSliderView slider = this;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(slider);
                }
            }
        });
        // Without an image view, only the click handler is installed and the load listener is not
        // notified.
        if (imageView == null) return;

        if (loadListener != null) {
            loadListener.onLoad(this);
        }

        // convertView has to contain the R.id.loading_bar view, which is hidden here before the
        // image loads.
        convertView.findViewById(R.id.loading_bar).setVisibility(View.INVISIBLE);
        if (url != null) {
            // A loading resource takes priority over a target width. For example, loadingRes set
            // together with targetWidth 300 loads with the placeholder and ignores the width.
            if (loadingRes > 0) {
                imageLoader.loadWithPlaceholder(url, imageView, loadingRes, null);
            } else if (targetWidth != -1) {
                imageLoader.loadResized(url, imageView, targetWidth);
            } else {
                imageLoader.load(url, imageView);
            }
        } else if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        imageView.setScaleType(scaleType);
    }

    public Bundle getBundle() {
        return arguments;
    }

    public void setLoadListener(OnLoadListener li) {
        this.loadListener = li;
    }

    public int getPosition() {
        return position;
    }

    public BaseSliderView setBundle(Bundle args) {
        arguments = args;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BaseSliderView setImageUrl(String url) {
        // Throws if imageFile is non-null or placeholderRes is nonzero, so a url cannot be added
        // on top of another source. Calling it again while neither is set simply replaces the url.
        if (imageFile != null || placeholderRes != 0) {
            throw new IllegalStateException("Call multi image function," +
                    "you only have permission to call it once");
        }
        this.url = url;
        return this;
    }
}
