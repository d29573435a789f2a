/*
 * Lets a click listener receive this class in place of BaseSliderView.
 */
package slider;

import android.content.Context;

import ui.slider.BaseSliderView;
import ui.slider.SliderView;

/**
 * 轮播的一页（ui.slider.BaseSliderView），点击监听拿到的是本类
 */
public abstract class SliderItemView extends SliderView {

    public SliderItemView(Context context) {
        super(context);
    }

    public interface OnItemClickListener extends BaseSliderView.OnItemClickListener {
        void onItemClick(SliderItemView slider);

        @Override
        default void onItemClick(BaseSliderView slider) {
            // This cast assumes every clicked slide is a SliderItemView; any other slide would
            // throw ClassCastException.
            onItemClick((SliderItemView) slider);
        }
    }
}
