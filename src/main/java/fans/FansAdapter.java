/*
 * Fans list adapter whose follow buttons call the presenter's follow with the row index.
 */
package fans;

/**
 * 粉丝列表：每行带回关按钮
 */
public class FansAdapter extends UserPageAdapter {

    public FansAdapter(FansPresenter presenter) {
        super(presenter, true);
        setOnFollowClickListener(presenter::follow);
    }
}
