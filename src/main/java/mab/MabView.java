/*
 * Tells the dialog after each load whether the manager or muted list is empty.
 */
package mab;

import mvp.BaseView;

/**
 * 场控 / 禁言列表弹窗：empty 为列表是空的
 */
public interface MabView extends BaseView {
    void onDataLoaded(boolean empty);
}
