package frame;

import mvp.BaseView;

/**
 * 选家族框的页面
 */
public interface FrameView extends BaseView {

    /**
     * 列表有变化：isEmpty 为 true 时列表是空的；position 为 -1 时整个列表都变了，否则只是那一项
     */
    void onDataChanged(boolean isEmpty, int position);
}
