/*
 * Extends mvp.BaseView without adding members; BasePresenter takes this type as its view.
 */
package app.mvp.base;

public interface BaseView extends mvp.BaseView {
}
