package base;

/**
 * image.BasePresenter 的另一个名字
 */
public abstract class BasePresenter extends image.BasePresenter {
}
