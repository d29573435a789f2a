/*
 * Gift-sending dialog where the user picks a quantity from a fading drop-down list and confirms.
 * setData must supply the wish options and gift before show(), which preselects the last option,
 * fills the list and loads the gift's SVGA or static image and name. The selected state of tvNum
 * is the only flag for whether the list panel is open; showPanel, hidePanel and the click handlers
 * all read or set it. Confirming passes the chosen quantity, or 1 when nothing is selected, with
 * the gift to the callback and then dismisses.
 */
package app.ui.dialog;

import baseadapter.ItemAdapter;
import baseadapter.MenuViewHolder;
import image.ImageLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import util.ChildUtils;
import util.ColorTextUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenConstraintLayout;
import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseLayoutDialog;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.WishChild;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.bravatro.kiwi.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class WishGiftDialog extends BaseLayoutDialog {
    /**
     * Receives the quantity and the gift on confirm; may be null, in which case confirm only
     * dismisses.
     */
    private Function2<? super Integer, ? super Gift, Unit> callback;
    private SVGAImageView svgaHead;
    private TextView tvName;
    private AnsenTextView tvNum;
    private TextView tvPrice;
    private RecyclerView rv;
    private List<WishChild> wishChildren;
    private Gift gift;
    /**
     * Set in initView from the platform's short animation time and used for both fades.
     */
    private int animDuration;
    /**
     * Only updateSelection assigns it, and it rejects locked items, except the default pick in
     * show().
     */
    private WishChild selectedChild;
    private GiftNumAdapter adapter;

    public WishGiftDialog(@NonNull Context context, @Nullable Function2<? super Integer, ? super Gift, Unit> callback) {
        super(context, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 6, null);
        this.callback = callback;
    }


    public final void setData(@NotNull List<WishChild> wishChildren, @NotNull Gift gift) {
        this.wishChildren = wishChildren;
        this.gift = gift;
    }




    /**
     * setListener(null) removes a HideOnEndListener left by an earlier hide, because the view's
     * animator keeps its listener and would otherwise set the container GONE at the end of this
     * fade-in.
     */
    private void showPanel() {
        tvNum.setSelected(true);
        final ViewGroup container = findViewById(R.id.rv_container);
        container.setAlpha(0f);
        container.setVisibility(View.VISIBLE);
        container.animate()
                .alpha(1f)
                .setDuration(animDuration)
                .setListener(null);
    }

    /**
     * Clears the open flag. The attached listener sets the container GONE when the fade ends.
     */
    private void hidePanel() {
        tvNum.setSelected(false);
        final ViewGroup container = findViewById(R.id.rv_container);
        container.setAlpha(1f);
        container.animate()
                .alpha(0f)
                .setDuration(animDuration)
                .setListener(new HideOnEndListener(container));
    }

    private void togglePanel() {
        if (tvNum.isSelected()) {
            this.hidePanel();
        } else {
            this.showPanel();
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvNum = findViewById(R.id.tv_num);
        tvName = findViewById(R.id.tv_name);
        svgaHead = findViewById(R.id.svga_head);
        tvPrice = findViewById(R.id.tv_price);
        rv = findViewById(R.id.rv);
        // Vertical, non-reversed list of quantity options.
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new GiftNumAdapter();
        rv.setAdapter(adapter);

        animDuration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Rounds the list like one card: the first row gets top corners, the last gets bottom corners
     * and no divider, middle rows get none. With one item, position 0 equals getItemCount() - 1,
     * so the last-row branch wins and only the bottom corners are rounded.
     */
    public static final class GiftNumAdapter extends ItemAdapter<WishChild, MenuViewHolder> {
        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_single_gift_num_choose;
        }

        @Override
        public void bindItem(@NotNull MenuViewHolder holder, @NotNull WishChild item, int position) {
            float radius = DisplayHelper.dp2px(5);

            AnsenConstraintLayout acl = holder.getView(R.id.acl_container);
            if (position == getItemCount() - 1) {
                holder.setVisible(R.id.v_line, View.GONE);
                acl.setTopLeftRadius(0);
                acl.setTopRightRadius(0);
                acl.setBottomRightRadius(radius);
                acl.setBottomLeftRadius(radius);
            } else if (position == 0) {
                acl.setTopLeftRadius(radius);
                acl.setTopRightRadius(radius);
                acl.setBottomRightRadius(0);
                acl.setBottomLeftRadius(0);
                holder.setVisible(R.id.v_line, View.VISIBLE);
            } else {
                acl.setTopLeftRadius(0);
                acl.setTopRightRadius(0);
                acl.setBottomRightRadius(0);
                acl.setBottomLeftRadius(0);
                holder.setVisible(R.id.v_line, View.VISIBLE);
            }
            // Every branch sets all four radii before this, so a recycled row never keeps corners
            // from its previous position.
            acl.resetBackground();
            holder.setText(R.id.tv_num, String.valueOf(item.getNum()));
            if (item.getTitle() != null) {
                holder.setText(R.id.tv_title, item.getTitle());
            }

            // Routes row taps to the listener registered in initListener.
            bindItemClick(holder.itemView);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Handlers return Unit.INSTANCE because they are Kotlin function types.
        setClick(tvNum, it -> {
            WishGiftDialog.this.togglePanel();
            return Unit.INSTANCE;
        });

        // Tapping the dialog content closes an open panel without changing the selection.
        setClickById(R.id.acl_content_contaienr, it -> {
            if (WishGiftDialog.this.tvNum.isSelected()) {
                WishGiftDialog.this.hidePanel();
            }
            return Unit.INSTANCE;
        });
        setClickById(R.id.tv_confirm, it -> {
            if (WishGiftDialog.this.selectedChild == null) {
                Function2<Integer, Gift, Unit> callback = WishGiftDialog.this.getCallback();
                if(callback != null){
                    Gift gift = WishGiftDialog.this.gift;
                    // Throws NullPointerException if setData was never called, before the callback
                    // runs.
                    Intrinsics.checkNotNull(gift);
                    callback.invoke(1, gift);
                }
            } else {
                Function2<Integer, Gift, Unit> callback = WishGiftDialog.this.getCallback();
                if(callback != null){
                    Integer num = WishGiftDialog.this.selectedChild.getNum();
                    Gift gift = WishGiftDialog.this.gift;
                    Intrinsics.checkNotNull(gift);
                    callback.invoke(num, gift);
                }
            }

            // Dismisses whether or not a callback was set.
            dismiss();
            return Unit.INSTANCE;
        });
        setClickById(R.id.iv_close, it -> {
            dismiss();
            return Unit.INSTANCE;
        });

        if(adapter != null){
            adapter.setOnItemClickListener((holder, item, position, view) -> {
                // A locked item is ignored by updateSelection, but the panel still closes.
                WishGiftDialog.this.updateSelection(item);

                if (WishGiftDialog.this.tvNum.isSelected()) {
                    WishGiftDialog.this.hidePanel();
                }
                return Unit.INSTANCE;
            });
        }
    }

    private void updateSelection(WishChild item){
        if(ChildUtils.isLocked(item)){
            return;
        }
        selectedChild = item;

        // For a quantity of 5 this renders "送 5 个" with the number in pink.
        ColorTextUtils.setColorfulText(tvNum, new String[]{"送", " " + item.getNum() + " ", "个"}, new int[]{Color.parseColor("#555555"), Color.parseColor("#FF61A7"), Color.parseColor("#555555")});

        Gift gift = WishGiftDialog.this.gift;
        if(gift != null){
            // The total is price times quantity and the intimacy gain is quantity times intimacy;
            // for example, price 10, intimacy 2 and quantity 5 give "50钻石" and "(亲密度+10°C)".
            ColorTextUtils.setColorfulText(
                    tvPrice,
                    new String[]{gift.getPrice() * item.getNum() + "钻石", "(亲密度+" + (item.getNum() * gift.getIntimacy()) + "°C)"},
                    new int[]{Color.parseColor("#FF61A7"), Color.parseColor("#555555")});
        }
    }


    @Override
    public void dismiss(){
        super.dismiss();
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_single_send_gift;
    }

    @Override
    public void show() {
        super.show();

        if(this.wishChildren != null){
            if(!this.wishChildren.isEmpty()){
                // The last option is the default choice each time the dialog is shown.
                selectedChild = this.wishChildren.get(this.wishChildren.size() - 1);
                if(adapter != null){
                    adapter.setData(this.wishChildren);
                }
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
            updateSelection(selectedChild);
        }

        if(gift != null){
            String imageUrl = gift.getImage_url();
            if(imageUrl != null){
                 // The suffix check ignores case, so ".SVGA" also plays as an animation.
                 if(StringsKt.endsWith(imageUrl,".svga",true)){
                     svgaHead.loadSvga(gift.getImage_url());
                 }else {
                     // svga_url 非空且不为 "null" 时播放 svga，否则加载静态图
                     boolean hasSvg = false;
                     String svgUrl = gift.getSvga_url();
                     if (svgUrl != null && !StringsKt.equals(StringsKt.trim(svgUrl).toString(), "null", true)) {
                         hasSvg = StringsKt.trim(svgUrl).toString().length() > 0;
                     }

                     if (hasSvg) {
                         svgaHead.loadSvga(gift.getSvga_url());
                     }else {
                         new ImageLoader(R.mipmap.icon_gift_default).load(gift.getImage_url(),svgaHead);
                     }
                 }

            }
            tvName.setText(gift.getName());
        }
    }

    public final Function2<Integer, Gift, Unit> getCallback() {
        // Unchecked cast from the wildcard type stored in the field.
        return (Function2<Integer, Gift, Unit>) this.callback;
    }
}
