package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.R;

import slider.SliderItem;

/**
 * Stand-in for the slider page type of the app's AndroidImageSlider build: a page that shows one
 * image, with the library's loading bar.
 */
public class DiscoverySliderView extends SliderItem {

    public DiscoverySliderView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.render_type_discovery, null);
        display(view, (ImageView) view.findViewById(R.id.daimajia_slider_image));
        return view;
    }
}
