package base;

/**
 * image.BasePresenter 的另一个名字（image.BasePresenter2 由它派生，它由 mvp.BasePresenter 派生）。
 */
public abstract class BasePresenter extends mvp.BasePresenter {
}
