/*
 * Loads gift categories for the dialog and keeps the latest reply. giftListP is sent as the
 * request to updateGiftList and is replaced by each successful response, so paging state such as
 * isLastPaged always reflects the last reply. The refreshing flag, set by refresh, decides on
 * success whether the view reopens the dialog or just redraws the categories. giftList is one list
 * instance that is cleared and refilled.
 */
package app.wish.gift;

import app.api.LiveRoomApi;
import api.BaseControllerFactory;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.GiftP;

import image.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

import base.BaseView;

public final class WishGiftPresenter extends BasePresenter2 {

    public final WishGiftView view;
    /**
     * getGiftList hands out this same instance, which each successful reply clears and refills.
     */
    public List<GiftP> giftList;

    public final List<GiftP> getGiftList() {
        return this.giftList;
    }

    @Override
    public BaseView getBaseView() {
        return this.view;
    }

    public GiftListP giftListP;
    /**
     * Written only by refresh and read in the success handler.
     */
    public boolean refreshing;

    public final GiftListP getGiftListP() {
        return this.giftListP;
    }

    public final LiveRoomApi liveController;
    public RequestDataCallback<GiftListP> requestCallback;

    public final void loadMore() {
        // On the last page no request is sent. The view is only told loading ended, so its
        // indicators stop.
        if (this.giftListP.isLastPaged()) {
            this.view.requestDataFinish();
        } else {
            this.liveController.updateGiftList(this.giftListP, this.requestCallback);
        }
    }

    public final void refresh(boolean refreshing) {
        this.refreshing = refreshing;
        // Clears the ranks carried over from the previous reply stored in giftListP before it is
        // sent again.
        this.giftListP.setRanks(null);
        this.liveController.updateGiftList(this.giftListP, this.requestCallback);
    }

    public WishGiftPresenter(WishGiftView view) {
        super();
        this.view = view;
        this.giftList = new ArrayList();
        this.giftListP = new GiftListP();
        this.liveController = BaseControllerFactory.getLiveController();
        this.requestCallback = new RequestDataCallback<GiftListP>(this) {
            @Override
            public void dataCallback(GiftListP obj) {
                // requestDataFinish runs before success is checked, so indicators stop on failed
                // replies too.
                if (WishGiftPresenter.this.checkResponse(obj, true)) {
                    view.requestDataFinish();
                    if (obj != null) {
                        if (obj.isSuccess()) {
                            // A reply replaces the cached categories rather than appending to
                            // them, including replies to loadMore.
                            WishGiftPresenter.this.giftList.clear();
                            WishGiftPresenter.this.giftListP = obj;
                            if (obj.getRanks() != null) {
                                WishGiftPresenter.this.giftList.addAll(obj.getRanks());
                            }

                            if (WishGiftPresenter.this.refreshing) {
                                view.showWishDialog();
                            } else {
                                view.showGiftList(WishGiftPresenter.this.giftList);
                            }
                        } else {
                            // On failure the server's reason is shown and the cached list is left
                            // as it was.
                            view.showToast(obj.getError_reason());
                        }
                    }
                }

            }
        };
    }
}
