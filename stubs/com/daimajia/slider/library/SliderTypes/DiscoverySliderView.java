package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.daimajia.slider.library.R;

import ui.slider.BaseSliderView;

/**
 * Stand-in for the slider library's image slide: the image fills the page, with the loading bar
 * that BaseSliderView.display hides.
 */
public class DiscoverySliderView extends BaseSliderView {

    public DiscoverySliderView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        FrameLayout page = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ProgressBar loading = new ProgressBar(getContext());
        loading.setId(R.id.loading_bar);
        page.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        display(page, image);
        return page;
    }
}
