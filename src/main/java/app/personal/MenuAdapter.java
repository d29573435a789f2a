package app.personal;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AppMenu;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.SPManager;

import java.util.HashMap;

import click.NormalClickListener;
import image.ImageLoader;
import k.i.w.i.m.person_fox.R;

/**
 * Binds one menu list from SignInPresenter. menuType "top" or "common" picks the list, and any
 * other value takes the other-menu list.
 */
public class MenuAdapter extends BaseRecyclerAdapter.Adapter<BaseRecyclerAdapter.MenuViewHolder> {
    public SignInPresenter presenter;
    public String menuType = "top";
    public ImageLoader imageLoader;

    public MenuAdapter(SignInPresenter signInPresenter, String menuType) {
        this.presenter = signInPresenter;
        this.menuType = menuType;
        imageLoader = new ImageLoader(-1);
    }

    @Override
    public void onBind(BaseRecyclerAdapter.MenuViewHolder menuViewHolder, int i) {
        AppMenu menu = null;
        // "top" and "common" read their own lists; any other type reads the other-menu list,
        // which is the one getItemCount counts for it.
        if (menuType.equals("top")) {
            menu = presenter.getTopMenu(i);
        } else if (menuType.equals("common")) {
            menu = presenter.getMenu(i);
        } else {
            menu = presenter.getOtherMenus().get(i);
        }
        if (menu == null) return;
        // The menu is stored on the row so that the listener, created once per holder, reads
        // whichever menu is bound at click time.
        menuViewHolder.itemView.setTag(R.id.menu_title, menu);

        SVGAImageView svgaImageView = menuViewHolder.getView(R.id.menu_icon);
        // Set layout parameters manually
        ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();

        // Top icons are 64x45 dp and common icons 25x25 dp. Other types keep the size from the
        // layout.
        if (menuType.equals("top")) {
            layoutParams.width = DisplayHelper.dp2px(64);
            layoutParams.height = DisplayHelper.dp2px(45);
        } else if (menuType.equals("common")) {
            layoutParams.width = DisplayHelper.dp2px(25);
            layoutParams.height = DisplayHelper.dp2px(25);
        }
        svgaImageView.setLayoutParams(layoutParams);

        // Determine the file type based on the icon URL
        String iconUrl = menu.getIcon_url();
        // A URL containing ".svga" anywhere goes to the SVGA view, and everything else goes
        // through the image loader. The icon URL must be non-null.
        if (iconUrl.contains(".svga")) {
            // .svga file handling
            svgaImageView.loadSvga(iconUrl);
        } else {
            // other file types
            imageLoader.loadImage(menu.getIcon_url(), menuViewHolder.getImageView(R.id.menu_icon));
        }

        menuViewHolder.setText(R.id.menu_title, menu.getTitle());
        menuViewHolder.setCharSequence(R.id.tv_sub_head, Html.fromHtml(menu.getSub_head()));

        // Bills and invitation show the badge until they have been clicked once by this user.
        // Tasks shows it until clicked on the current day. Other menus show it only when
        // warning_status is 1.
        if (TextUtils.equals("url://m/products/bills", menu.getUrl())) {
            if (presenter.hasClickedProductsBills()) {
                menuViewHolder.setVisibility(R.id.tv_unread_count, View.GONE);
            } else {
                menuViewHolder.setVisibility(R.id.tv_unread_count, View.VISIBLE);
            }
        } else if (TextUtils.equals("url://m/invitation", menu.getUrl())) {
            if (presenter.hasClickedInvitation()) {
                menuViewHolder.setVisibility(R.id.tv_unread_count, View.GONE);
            } else {
                menuViewHolder.setVisibility(R.id.tv_unread_count, View.VISIBLE);
            }
        } else if (TextUtils.equals(menu.getUrl(), "url://m/tasks?refresh=1")) {
            if (presenter.isRedpacketGuideShownToday()) {
                menuViewHolder.setVisibility(R.id.tv_unread_count, View.GONE);
            } else {
                menuViewHolder.setVisibility(R.id.tv_unread_count, View.VISIBLE);
            }
        } else {
            menuViewHolder.setVisibility(R.id.tv_unread_count, menu.getWarning_status() == 1 ? View.VISIBLE : View.GONE);
        }

        menuViewHolder.setCharSequence(R.id.tv_description, menu.getDescription());

        // Hides the divider under the last row of this adapter's list.
        if (i == getItemCount() - 1) {
            menuViewHolder.setVisibility(R.id.view_bottom_line, View.GONE);
        } else {
            menuViewHolder.setVisibility(R.id.view_bottom_line, View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        if (menuType.equals("top")) {
            return presenter.getTopMenus().size();
        } else if (menuType.equals("common")) {
            return presenter.getMenus().size();
        }
        return presenter.getOtherMenus().size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_personal_top_menu_fox;
    }

    @Override
    public void onHolderCreated(BaseRecyclerAdapter.MenuViewHolder menuViewHolder) {
        super.onHolderCreated(menuViewHolder);
        // One listener per holder. It reads the row tag rather than capturing a position, so
        // recycled rows stay correct.
        menuViewHolder.itemView.setOnClickListener(new MenuClickListener(menuViewHolder));
    }

    public class MenuClickListener extends NormalClickListener {
        public BaseRecyclerAdapter.MenuViewHolder viewHolder;

        public MenuClickListener(BaseRecyclerAdapter.MenuViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onNormalClick(View view) {
            AppMenu menu = (AppMenu) viewHolder.itemView.getTag(R.id.menu_title);
            // These keys carry the login user id and must match the ones SignInPresenter reads, or
            // the badge never clears. Tasks stores the click time so its badge returns the next
            // day.
            if (TextUtils.equals(menu.getUrl(), "url://m/products/bills")) {
                SPManager.getInstance().putBoolean("m_products_bills_hasclick" + presenter.getLoginUser().getId(), true);
            } else if (TextUtils.equals(menu.getUrl(), "url://m/invitation")) {
                SPManager.getInstance().putBoolean("m_invitation" + presenter.getLoginUser().getId(), true);
            } else if (TextUtils.equals(menu.getUrl(), "url://m/tasks?refresh=1")) {
                SPManager.getInstance().putLong("last_show_redpacket_guide_time" + presenter.getLoginUser().getId(), System.currentTimeMillis());
            }
            // A menu without a URL only shows its tip, if it has one. A menu with a URL is
            // tracked, then opened.
            if (TextUtils.isEmpty(menu.getUrl())) {
                if (!TextUtils.isEmpty(menu.getTip())) {
                    presenter.getBaseView().showToast(menu.getTip());
                }
            } else {
                trackRechargeEvent(menu.getUrl());
                presenter.getRouter().openUrl(menu.getUrl());
            }
        }
    }

    // Records a statistics event when a diamond recharge menu is opened
    public final void trackRechargeEvent(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any URL containing the diamond products path counts, with or without a query string.
        if (url.contains("url://m/products/diamond")) {
            HashMap<String, Object> eventAttr = new HashMap<>();
            eventAttr.put("recharge_id", RuntimeData.getInstance().getUserId());
            RuntimeData.getInstance().addStatisticalEvent("manual_recharge", eventAttr);
        }
    }
}
