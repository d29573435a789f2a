/*
 * Screen callbacks the DearFoxPresenter drives: empty-state toggling and the delete prompt for a
 * row position.
 */
package app.chat.dearfox;

import mvp.BaseView;

public interface DearFoxView extends BaseView {

    void showEmptyState(boolean show);

    void showDeleteDialog(int pos);

}
