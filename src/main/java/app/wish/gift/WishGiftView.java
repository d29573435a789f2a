/*
 * Callbacks through which the presenter reopens the gift dialog or redraws its categories.
 */
package app.wish.gift;

import com.app.model.protocol.bean.GiftP;

import java.util.List;

import base.BaseView;

public interface WishGiftView extends BaseView {
    void showWishDialog();
    void showGiftList(List<GiftP> list);
}
