/*
 * A slide that carries a redirect URL and offers a typed click listener, which turns the base
 * class's item click into onSliderClick.
 */
package ui.slider;

import android.content.Context;

/**
 * 带跳转地址的轮播页：点击时交给 OnSliderClickListener
 */
public abstract class SliderView extends BaseSliderView {

    public interface OnSliderClickListener extends OnItemClickListener {
        void onSliderClick(SliderView slider);

        @Override
        default void onItemClick(BaseSliderView slider) {
            // The cast assumes the clicked slide is a SliderView, which holds for listeners set
            // through setOnSliderClickListener.
            onSliderClick((SliderView) slider);
        }
    }

    private String redirectUrl;

    public SliderView(Context context) {
        super(context);
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        setClickListener(listener);
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
