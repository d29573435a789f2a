/*
 * Renders the yuanfen tab's top menu row from the presenter's TabMenu list and sends taps back to
 * the presenter. bindItem fills in the title, tag, subtitle and color, then applyMenuLayout sizes
 * the SVGA icon and loads the background and icon. The same layout is applied again when a row
 * attaches to the window, and SVGA animation stops on detach. The RecyclerView captured in
 * onAttachedToRecyclerView lets refreshTitles and updateMatchingTitles rewrite the titles of
 * visible rows without rebinding.
 */
package yuanfen.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.TabMenu;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.meltaro.fox.yuanfen.R;
import com.bravatro.kiwi.view.LoadingTextView;

import image.ImageLoader;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;

/**
 * 缘分频道顶部功能菜单适配器。
 */
public class TopMenuAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    public YuanfenTabPresenter presenter;

    public ImageLoader imageLoader;

    /**
     * Null until the adapter is attached, which is why both title methods return early when it is
     * missing.
     */
    public RecyclerView recyclerView;

    public TopMenuAdapter(YuanfenTabPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImageLoader(-1);
    }


    /**
     * 将与 status 对应的菜单标题置为匹配中状态
     * <br>status 类型标志音频、视频、抛绣球  audio、video、throw_ball
     */
    public void updateMatchingTitles(String status) {
        if (recyclerView == null) {
            return;
        }
        // Resets every visible title and subtitle first, so a row that was matching earlier loses
        // its matching text when the status changes.
        refreshTitles();
        // Only child views currently laid out are visited; rows off screen are not touched here.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View itemView = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(itemView);
            TabMenu data = presenter.getMenu(position);
            LoadingTextView tv_title = itemView.findViewById(R.id.tv_title);
            tv_title.stopLoading();
            // At most one branch fires per row. Status "audio" matches fast-audio menus and
            // "video" matches fast-video menus. "throw_ball" matches only the menu titled exactly
            // 抛绣球. Other rows keep the title set by refreshTitles.
            if (data.isFastAudio() && TextUtils.equals(status, "audio")) {
                tv_title.setText("匹配中");
                tv_title.startLoading();
            } else if (data.isFastVideo() && TextUtils.equals(status, "video")) {
                tv_title.setText("匹配中");
                tv_title.startLoading();
            } else if (data.getTitle().equals("抛绣球") && TextUtils.equals(status, "throw_ball")) {
                tv_title.setText("匹配中");
                tv_title.startLoading();
            }
        }
    }


    public void refreshTitles() {
        if (recyclerView == null) {
            return;
        }
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View itemView = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(itemView);
            TabMenu data = presenter.getMenu(position);
            LoadingTextView tv_title = itemView.findViewById(R.id.tv_title);
            LoadingTextView tv_sub_title = itemView.findViewById(R.id.tv_sub_title);

            tv_title.stopLoading();
            tv_title.setText(data.getTitle());
            // An empty or null subtitle hides the view with GONE, so it takes no space in the row.
            if (!TextUtils.isEmpty(data.getSub_head())) {
                tv_sub_title.setVisibility(View.VISIBLE);
                tv_sub_title.setText(data.getSub_head());
            } else {
                tv_sub_title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * svga 图片或者 普通图片加载
     */
    public void loadIconSource(SVGAImageView iv, String iconUrl, String iconSvga) {
        // A non-empty URL wins: a URL containing ".svga" is loaded as animation, and any other URL
        // goes through imageLoader. Only an empty URL falls back to the bundled asset name the
        // caller supplies.
        if (!TextUtils.isEmpty(iconUrl)) {
            if (iconUrl.contains(".svga")) {
                iv.loadSvga(iconUrl);
                return;
            }
            imageLoader.loadImage(iconUrl, iv, R.mipmap.bg_video_speed_dating_fox);
            return;
        }
        iv.playSvga(iconSvga);
    }

    public final void applyMenuLayout(TabMenu menu, ImageView iv_bg, SVGAImageView svga) {
        // 大小适配
        Size imageSize = BaseUtil.getImageSizeByUrl(menu.getIcon_url());
        int w;
        int h;
        // The icon size comes from the icon URL. When no size can be read, the box defaults to 43
        // by 43 dp, converted to pixels.
        if (imageSize != null) {
            w = DisplayHelper.dp2px(imageSize.getWidth());
            h = DisplayHelper.dp2px(imageSize.getHeight());
            MLog.d("dev_a", "宽：" + imageSize.getWidth() + "高：" + imageSize.getHeight());
        } else {
            w = DisplayHelper.dp2px(43);
            h = DisplayHelper.dp2px(43);
        }
        ViewGroup.LayoutParams params = svga.getLayoutParams();
        params.width = w;
        params.height = h;
        svga.setLayoutParams(params);
        // 图标功能
        if (menu.isFastVideo()) {
            // Fast video is checked before fast audio, so a menu flagged as both gets the video
            // background and asset. Every other menu uses the group-chat pair.
            imageLoader.loadImage(menu.getBg_url(), iv_bg, R.mipmap.bg_video_speed_dating_fox);
            loadIconSource(svga, menu.getIcon_url(), "yuanfen_top_video_speed_dating_woman.svga");
        } else if (menu.isFastAudio()) {
            imageLoader.loadImage(menu.getBg_url(), iv_bg, R.mipmap.bg_aduio_speed_dating_fox);
            loadIconSource(svga, menu.getIcon_url(), "yuanfen_top_audio_speed_dating.svga");
        } else {
            //不是快速配功能
            imageLoader.loadImage(menu.getBg_url(), iv_bg, R.mipmap.bg_group_chat_patty_fox);
            loadIconSource(svga, menu.getIcon_url(), "yuanfen_top_group_chat.svga");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_square_top_menu_fox;
    }

    @Override
    public int getItemCount() {
        // Requires the presenter's menus to be loaded; that list stays null until loadTopMenus
        // succeeds.
        return presenter.getMenus().size();
    }

    @Override
    public void bindItem(MenuViewHolder holder, int position) {
        TabMenu menu = presenter.getMenu(position);
        holder.setText(R.id.tv_title, menu.getTitle());

        if (!TextUtils.isEmpty(menu.getTag_url())) {
            holder.setVisibility(R.id.iv_tag, View.VISIBLE);
            holder.setImage(R.id.iv_tag, menu.getTag_url());
        } else {
            // INVISIBLE keeps the tag's space in the layout, unlike the subtitle, which
            // refreshTitles hides with GONE.
            holder.setVisibility(R.id.iv_tag, View.INVISIBLE);
        }

        holder.bindText(R.id.tv_sub_title, menu.getSub_head());

        // The color is overridden only when one is given; Color.parseColor throws on a string it
        // cannot parse.
        if (!TextUtils.isEmpty(menu.getTitle_color())) {
            holder.setTextColor(R.id.tv_title, Color.parseColor(menu.getTitle_color()));
        }
        // 背景与 svga 图标渲染
        applyMenuLayout(menu,
                holder.getView(R.id.iv_bg),
                holder.getView(R.id.svga));

        holder.setItemClickListener(clickListener, position);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the position as an Integer in the view's tag, keyed by the view's own id.
            // onViewAttachedToWindow reads the same tag.
            TabMenu tabMenu = presenter.getMenu((Integer) v.getTag(v.getId()));
            presenter.openMenu(tabMenu);
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewAttachedToWindow(MenuViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        View view = holder.itemView;
        int position = (Integer) view.getTag(view.getId());
        TabMenu tabMenu = presenter.getMenu(position);
        SVGAImageView ivSvga = holder.getView(R.id.svga);
        AnsenImageView ivBg = holder.getView(R.id.iv_bg);
        // Reapplies the size and reloads the images when a row comes back on screen, after detach
        // stopped its animation.
        if (tabMenu != null && ivSvga != null && ivBg != null) {
            applyMenuLayout(tabMenu, ivBg, ivSvga);
        }
    }

    @Override
    public void onViewDetachedFromWindow(MenuViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        SVGAImageView svgaImageView = holder.getView(R.id.svga);
        if (svgaImageView != null) {
            // Stops SVGA playback while the row is off screen.
            svgaImageView.stopAnimation();
        }
    }

}
