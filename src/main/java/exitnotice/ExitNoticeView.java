/*
 * List page for family exit notices, told after each load whether the list is empty.
 */
package exitnotice;

import mvp.BaseView;

/**
 * 退出家族通知列表页
 */
public interface ExitNoticeView extends BaseView {

    void showList(boolean isEmpty);
}
