/*
 * Adapts a GiftView2 into a BasePresenter2 by returning it as the presenter's view.
 */
package gift;

import image.BasePresenter2;

import mvp.BaseView;

public class GiftViewWrapper extends BasePresenter2 {

    public GiftView2 view;

    public GiftViewWrapper(GiftView2 view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
