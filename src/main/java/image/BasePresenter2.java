package image;

/**
 * image.BasePresenter 的另一个名字。
 */
public abstract class BasePresenter2 extends BasePresenter {
}
