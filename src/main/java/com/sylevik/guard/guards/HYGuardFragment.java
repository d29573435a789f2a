/*
 * Shows one guard list, whose type is stored in the fragment params, and colors title views owned
 * by the containing page. onFirstLoad asks the presenter for the list; showGuards copies it into
 * the adapter's buffer, sets the header and sets darkTabStyle from whether the list is empty.
 * applyTitleStyle pushes that style onto the shared tab bar and icons when this fragment becomes
 * visible, and when data arrives while it is resumed, so the page on screen decides the colors.
 */
package com.sylevik.guard.guards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.core.R;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.User;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import image.BasePresenter;
import image.ImageLoader;

/**
 * 守护列表（一种守护关系）。有守护时页面顶部是彩色的头部，标题栏用白色；没有时页面是白底，标题栏用深色。
 */
public class HYGuardFragment extends BaseFragment implements GuardView {

    private GuardPresenter presenter;
    private SlidingTabLayout tabLayout;
    private ImageView backIcon;
    private ImageView questionIcon;
    /**
     * Starts true, so before any data arrives the title uses the dark style of an empty page.
     */
    private boolean darkTabStyle = true;
    private final List<GuardInfo> guards = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);

    /**
     * GuardInfo.MY_GUARD 或 GuardInfo.GUARD_ME（随页面保存）
     */
    public void setGuardType(int guardType) {
        setParams(guardType);
    }

    public int getGuardType() {
        // The params are kept with the fragment, so the type survives recreation; with none set,
        // MY_GUARD is used.
        Integer guardType = getParams(Integer.class);
        return guardType == null ? GuardInfo.MY_GUARD : guardType;
    }

    /**
     * 页面盖在内容上的标题栏：本页显示时按 isDarkTabStyle 给它们上色
     */
    public void setTitleViews(SlidingTabLayout tabLayout, ImageView backIcon, ImageView questionIcon) {
        this.tabLayout = tabLayout;
        this.backIcon = backIcon;
        this.questionIcon = questionIcon;
    }

    public boolean isDarkTabStyle() {
        return darkTabStyle;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new GuardPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hy_guard);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstLoad() {
        presenter.loadGuards(getGuardType());
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            applyTitleStyle();
        }
    }

    @Override
    public void showGuards(List<GuardInfo> list) {
        guards.clear();
        guards.addAll(list);
        adapter.notifyDataSetChanged();
        // An empty list means a white page and a dark title; any guard switches to the colored
        // header and a white title.
        darkTabStyle = guards.isEmpty();
        TextView header = findViewById(R.id.tv_guard_header);
        // Example: three guards give the count string formatted with 3; no guards give the
        // no-guard text.
        header.setText(darkTabStyle ? getString(R.string.guard_none) : getString(R.string.guard_count, guards.size()));
        header.setActivated(!darkTabStyle);
        // Restyles only while resumed; a hidden fragment applies its style later through
        // onFragmentVisibleChange, so it does not overwrite the title of the page on screen.
        if (isResumed()) {
            applyTitleStyle();
        }
    }

    private void applyTitleStyle() {
        // Title views are optional, and styling is skipped until setTitleViews has been called;
        // all three are expected to be set together.
        if (tabLayout == null) {
            return;
        }
        int color = darkTabStyle ? 0xFF333333 : 0xFFFFFFFF;
        backIcon.setColorFilter(color);
        questionIcon.setColorFilter(color);
        tabLayout.setTextSelectColor(color);
        // The dark style uses gray unselected text and a gradient indicator from the main button
        // colors; the light style uses translucent white text and a solid white indicator.
        tabLayout.setTextUnselectColor(darkTabStyle ? 0xFF999999 : 0xB3FFFFFF);
        tabLayout.setTabTextNeedGradient(darkTabStyle);
        tabLayout.setIndicatorColors(darkTabStyle ? getResources().getColor(R.color.main_button_bg_start) : color,
                darkTabStyle ? getResources().getColor(R.color.main_button_bg_end) : color);
        tabLayout.updateTabStyles();
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guard, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            User user = guards.get(position).getUser();
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(user.getNickname());
            imageLoader.loadImage(user.getAvatar_url(), (ImageView) holder.itemView.findViewById(R.id.iv_avatar));
        }

        @Override
        public int getItemCount() {
            return guards.size();
        }
    };
}
