/*
 * Lists the current user's wishes in a dialog, one text row per wish with its gift name and count.
 * showDialog shows the dialog first and then requests the wishes from the live-room API for the
 * user id. An error reply ends in a toast, and a good reply fills the list. Adding a wish opens a
 * WishDialog, whose callback passes the resulting wishes straight to the same list builder.
 */
package z.albert.wish_list_f.manage;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.R;
import com.app.dialog.BaseDialog;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.WishP;
import com.app.model.protocol.bean.Wish;

import java.util.List;

import app.api.ServiceLocator;
import app.wish.dialog.WishDialog;
import kotlin.Unit;

/**
 * 我的心愿：列出当前用户的心愿（礼物和数量），“添加心愿”打开许愿弹窗，许下后列出新的心愿
 */
public class WishManageDialog extends BaseDialog {

    /**
     * Container for the generated rows; every refresh clears it before filling it again.
     */
    private final LinearLayout wishesView;

    public WishManageDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_wish_manage);
        wishesView = findViewById(R.id.ll_wishes);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        // The Kotlin callback must return Unit, hence the explicit Unit.INSTANCE.
        findViewById(R.id.tv_add).setOnClickListener(v -> new WishDialog(getContext(), wishes -> {
            showWishes(wishes);
            return Unit.INSTANCE;
        }).submitWish());
    }

    public void showDialog() {
        show();
        ServiceLocator.locateLiveRoomApi().getWish(String.valueOf(RuntimeData.getInstance().getUserId()), "",
                new RequestDataCallback<WishP>() {
                    @Override
                    public void dataCallback(WishP result) {
                        if (result == null) {
                            showToast(R.string.network_error);
                        } else if (!result.isErrorNone()) {
                            showToast(result.getError_reason());
                        } else {
                            showWishes(result.getWishes());
                        }
                    }
                });
    }

    private void showWishes(List<Wish> wishes) {
        // Old rows are removed first, so each call shows exactly the list it is given. A null or
        // empty list leaves the container blank and does not touch the empty-state view, which
        // keeps whatever visibility it had.
        wishesView.removeAllViews();
        if (wishes == null || wishes.isEmpty()) {
            return;
        }
        findViewById(R.id.tv_empty).setVisibility(View.GONE);
        for (Wish wish : wishes) {
            TextView item = new TextView(getContext());
            item.setText(getContext().getString(R.string.wish_item, wish.getGift_name(), wish.getGift_num()));
            item.setTextSize(15);
            item.setPadding(0, 16, 0, 16);
            wishesView.addView(item);
        }
    }
}
