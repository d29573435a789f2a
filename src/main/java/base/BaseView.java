package base;

/**
 * mvp.BaseView 的另一个名字。
 */
public interface BaseView extends mvp.BaseView {
}
