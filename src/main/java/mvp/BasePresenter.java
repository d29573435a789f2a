package mvp;

/**
 * image.BasePresenter 的另一个名字（页面片段的 getPresenter 返回它）
 */
public abstract class BasePresenter extends image.BasePresenter {
}
