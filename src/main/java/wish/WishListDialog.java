/*
 * Bottom dialog listing a user's wishes. show() displays it and fetches the wishes for
 * targetUserId, so setTargetUser must be called first. Each reply replaces the whole list, which
 * the adapter reads directly. Tapping a row's send button opens a WishGiftDialog for that wish's
 * options. The count chosen there goes to the callback together with the row's wish; the gift
 * argument from that dialog is not passed on.
 */
package wish;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.WishP;
import com.app.model.protocol.bean.Wish;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import app.api.ServiceLocator;
import app.ui.dialog.WishGiftDialog;
import k.i.w.i.m.live.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 某人的心愿单：每个心愿一行（礼物、已收到/想要的数量），点“送”选个数量（WishGiftDialog）帮他实现，数量和心愿交给回调
 */
public class WishListDialog extends BaseDialog {

    private final List<Wish> wishes = new ArrayList<>();
    private final RecyclerView list;
    /**
     * Receives the chosen count and the wish whose row was tapped; its return value is not used.
     */
    private final Function2<Integer, Wish, Unit> callback;
    private String targetUserId;

    public WishListDialog(Context context, boolean fromLive, Function2<Integer, Wish, Unit> callback) {
        super(context, R.style.bottom_dialog);
        this.callback = callback;
        setContentView(R.layout.dialog_live_list_kiwi);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.live_wish_list_title);
        // The header's action view is hidden; each row shows its own send button instead.
        findViewById(R.id.tv_action).setVisibility(View.GONE);
        list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new BaseRecyclerAdapter<MenuViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_live_user_kiwi;
            }

            @Override
            public int getItemCount() {
                return wishes.size();
            }

            @Override
            public void onBindItem(MenuViewHolder holder, int position) {
                Wish wish = wishes.get(position);
                ((TextView) holder.getView(R.id.tv_nickname)).setText(wish.getGift_name());
                ((TextView) holder.getView(R.id.tv_value)).setText(wish.getProgress_text());
                TextView send = (TextView) holder.getView(R.id.tv_action);
                send.setText(R.string.live_wish_send);
                send.setVisibility(View.VISIBLE);
                // The click captures this row's wish, so the callback gets the wish that was
                // tapped even if the list is refreshed afterwards.
                send.setOnClickListener(v -> {
                    // The list closes before the gift dialog opens, so only one of the two dialogs
                    // shows at a time.
                    dismiss();
                    WishGiftDialog dialog = new WishGiftDialog(getContext(), (count, gift) -> WishListDialog.this.callback.invoke(count, wish));
                    dialog.setData(wish.getChildren(), wish.getGift());
                    dialog.show();
                });
            }
        });
    }

    public void setTargetUser(String userId) {
        this.targetUserId = userId;
    }

    @Override
    public void show() {
        super.show();
        ServiceLocator.locateLiveRoomApi().getWish(targetUserId, "", new RequestDataCallback<WishP>() {
            @Override
            public void dataCallback(WishP result) {
                // The list is cleared first, so a failed or empty reply leaves it empty rather
                // than showing old wishes.
                wishes.clear();
                if (result != null && result.getWishes() != null) {
                    wishes.addAll(result.getWishes());
                }
                list.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
