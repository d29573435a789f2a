/*
 * Screen contract that can also show or hide an empty state.
 */
package jaldevel;

import mvp.BaseView;

public interface JaldeVelView extends BaseView {
    void setEmptyState(boolean empty);
}
