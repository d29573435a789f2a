/*
 * Drives the wish dialog. submit fetches the quantity and return-way options into two lists that
 * WishOptionAdapter reads directly, then asks the view to open. confirm sends the current Wish; on
 * success it keeps that wish as the saved wish and passes the server's wish list to the view. Both
 * requests stop quietly when checkCallbackData rejects the result, and show the server's reason
 * when the answer carries an error.
 */
package app.wish.dialog;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.WishChildP;
import com.app.model.protocol.WishP;
import com.app.model.protocol.bean.Wish;
import com.app.model.protocol.bean.WishChild;

import java.util.ArrayList;
import java.util.List;

import app.api.LiveRoomApi;
import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 许愿：取可选的数量档和回礼方式后打开弹窗；确认时把当前的心愿交给服务器
 */
public class WishPresenter extends BasePresenter {

    private final WishDialogView view;
    private final LiveRoomApi api = ServiceLocator.locateLiveRoomApi();
    /**
     * These list instances live as long as the presenter and are refilled in place, never
     * replaced.
     */
    private final List<WishChild> nums = new ArrayList<>();
    private final List<WishChild> ways = new ArrayList<>();
    /**
     * The wish being edited in the dialog; confirm sends whichever object is current at the time
     * of the call.
     */
    private Wish wish = new Wish();
    /**
     * 上一次许下的心愿
     */
    private Wish savedWish = new Wish();

    public WishPresenter(WishDialogView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public Wish getWish() {
        return wish;
    }

    public void setWish(Wish wish) {
        this.wish = wish;
    }

    public Wish getSavedWish() {
        return savedWish;
    }

    public List<WishChild> getNums() {
        return nums;
    }

    public List<WishChild> getWays() {
        return ways;
    }

    /**
     * 取可选的数量档和回礼方式，取到后打开弹窗
     */
    public void submit() {
        api.getWishChildList(new RequestDataCallback<WishChildP>() {
            @Override
            public void dataCallback(WishChildP result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // The lists are cleared only after a good answer, so a failed fetch keeps the
                // previous options and does not open the dialog.
                nums.clear();
                ways.clear();
                // A missing list in the answer leaves that list empty rather than null.
                if (result.getNums() != null) {
                    nums.addAll(result.getNums());
                }
                if (result.getReturn_ways() != null) {
                    ways.addAll(result.getReturn_ways());
                }
                view.open();
            }
        });
    }

    /**
     * 许下当前的心愿；成功后它成为上一次的心愿，弹窗拿到服务器上自己的全部心愿
     */
    public void confirm() {
        // Captured before the request, so a setWish during the call doesn't change which wish
        // becomes savedWish.
        final Wish submitted = wish;
        api.createWish(submitted, new RequestDataCallback<WishP>() {
            @Override
            public void dataCallback(WishP result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // savedWish changes only on success, so after a failure it still holds the last
                // wish the server accepted.
                savedWish = submitted;
                view.onWishSelected(result.getWishes());
            }
        });
    }
}
