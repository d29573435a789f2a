package guide;

/**
 * 引导的说明布局，和布局里指向目标控件的那个视图
 */
public class GuideLayoutInfo {

    public final int layoutId;
    public final int pointViewId;

    public GuideLayoutInfo(int layoutId, int pointViewId) {
        this.layoutId = layoutId;
        this.pointViewId = pointViewId;
    }
}
