/*
 * View contract through which the wish dialog is opened and receives the chosen wishes.
 */
package app.wish.dialog;

import com.app.model.protocol.bean.Wish;

import java.util.List;

import mvp.BaseView;

public interface WishDialogView extends BaseView {

    void open();

    void onWishSelected(List<Wish> wishes);
}
