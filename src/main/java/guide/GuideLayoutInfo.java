/*
 * Pairs the hint layout to inflate with the id of the view inside it that points at the
 * highlighted spot.
 */
package guide;

/**
 * 指引的提示布局 layoutId，以及布局里指向高亮处的视图 anchorId
 */
public class GuideLayoutInfo {
    public final int layoutId;
    public final int anchorId;

    public GuideLayoutInfo(int layoutId, int anchorId) {
        this.layoutId = layoutId;
        this.anchorId = anchorId;
    }
}
