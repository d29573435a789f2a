/*
 * A typed click listener for slides of this class.
 */
package slider;

import android.content.Context;

import ui.slider.BaseSliderView;

/**
 * SliderItemView 的另一个名字，点击监听拿到的是本类
 */
public abstract class SliderItem extends SliderItemView {

    public SliderItem(Context context) {
        super(context);
    }

    public interface OnItemClickListener extends BaseSliderView.OnItemClickListener {
        void onItemClick(SliderItem slider);

        @Override
        default void onItemClick(BaseSliderView slider) {
            // The default method casts the base slide to this class. A slide of any other type
            // would throw ClassCastException.
            onItemClick((SliderItem) slider);
        }
    }
}
