/*
 * View that a dialog exposes to its presenter, which calls onDismiss once done to close it.
 */
package dialogview;

import mvp.BaseView;

/**
 * 弹窗给 presenter 用的界面：presenter 处理完后让弹窗关闭
 */
public interface DialogView extends BaseView {

    void onDismiss();
}
