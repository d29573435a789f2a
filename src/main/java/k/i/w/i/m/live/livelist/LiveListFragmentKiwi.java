/*
 * A fragment that lists live rooms for one tab in a two-column grid, with a header holding an
 * empty-state text and a banner slider, plus a separate recommendation grid. onFirstLoad gives the
 * presenter the tab's URL. For a selected tab it restores a cached room list if one exists, and
 * otherwise it refreshes. The presenter then calls back into showRooms, showBanners and showAds.
 * Becoming visible after the first load refreshes and scrolls to the top, becoming hidden pauses
 * the presenter, and pull-to-refresh and load-more are forwarded to the presenter.
 */
package k.i.w.i.m.live.livelist;

import livelist.AdHelper;
import livelist.LiveAdapter;
import livelist.LiveListPresenter;
import livelist.LiveListView;
import livelist.MessageTarget;

import app.api.ApiFactory;

import refresh.RefreshEvent;

import image.BasePresenter;

import slider.SliderItemView;

import viewutil.ViewHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SpaceItemDecorationK;
import com.app.views.WGridLayoutManager;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import k.i.w.i.m.live.R;

public class LiveListFragmentKiwi extends ScrollListenerFragment
        implements LiveListView {
    public SwipeRecyclerView listView;
    public LiveAdapter liveAdapter;
    /**
     * Adapter for the recommendation grid; showRooms refreshes it only on a tab whose URL contains
     * "follow".
     */
    public MessageTarget recommendAdapter;//推荐

    /**
     * Stays false until the first onResume finishes, so the first resume never calls
     * presenter.resume.
     */
    public boolean hasResumed = false;
    public LiveListPresenter presenter;

    public TextView emptyText;
    public SliderLayout bannerSlider;
    public View headerView;

    /**
     * Read from the fragment params in onCreateContent; its URL picks the data source and the
     * empty-state wording.
     */
    public TabMenu tabMenu;

    /**
     * Captured once in onCreateContent, and only when the parent fragment is a BaseFragment.
     */
    public BaseFragment parentFragment; //直播父Fragment


    public static LiveListFragmentKiwi newInstance(TabMenu tabMenu) {
        LiveListFragmentKiwi fragment = new LiveListFragmentKiwi();
        // The tab is stored as params and read back with getParams in onCreateContent.
        fragment.setParams(tabMenu);
        return fragment;
    }


    public final void initRecyclerView() {
        listView = findViewById(R.id.recyclerview);
        // With no item animator, notifyDataSetChanged redraws items without change animations.
        listView.setItemAnimator(null);
        listView.setHasFixedSize(true);

        WGridLayoutManager layoutManager = new WGridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        // A title room spans both columns and any other room spans one. For example, a title
        // followed by three rooms takes a full row, then a row of two rooms, then a row with one
        // room.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Room r = presenter.getRoom(position);
                if (r != null && r.isTitle()) {
                    //标题
                    return 2;
                }
                return 1;
            }
        });
        listView.setLayoutManager(layoutManager);
        liveAdapter = new LiveAdapter(getActivity(), presenter);
        listView.setAdapter(liveAdapter);
        // 列表头部：空提示和轮播图
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_fragment_banner_kiwi, listView, false);
        listView.addHeaderView(headerView);

        emptyText = headerView.findViewById(R.id.tv_empty);
        bannerSlider = headerView.findViewById(R.id.slider);
        // The slider stays hidden until showBanners receives at least one banner.
        bannerSlider.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = bannerSlider.getLayoutParams();
        bannerSlider.setLayoutParams(lp);

        initRecommendView();
    }

    @Override
    public void showBanners(List<Banner> banners) {
        if (bannerSlider == null) return;
        // Old slides are cleared on each call, so repeated calls replace the banners instead of
        // adding to them.
        bannerSlider.removeAllSliders();
        if (banners != null && banners.size() > 0) {
            bannerSlider.setVisibility(View.VISIBLE);
            //循环创建幻灯片
            for (int i = 0; i < banners.size(); i++) {
                DiscoverySliderView textSliderView = new DiscoverySliderView(getActivity());
                textSliderView.setImageUrl(banners.get(i).getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                textSliderView.setClickListener(bannerClickListener);
                // Each slide keeps its index and stores the banner's redirect URL as its title;
                // bannerClickListener reads both back.
                textSliderView.setPosition(i);
                textSliderView.setTitle(banners.get(i).getRedirect_url());
                bannerSlider.addSlider(textSliderView);
            }
        } else {
            bannerSlider.setVisibility(View.GONE);
        }
        // With exactly one banner, the pages stop turning and the page indicator is hidden.
        if (banners != null && banners.size() == 1) {
            bannerSlider.stopAutoCycle();
            bannerSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowAd(false);
    }


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The parent fragment is assigned only if none is set yet and the actual parent is a
        // BaseFragment.
        if (parentFragment == null && getParentFragment() instanceof BaseFragment) {
            this.parentFragment = (BaseFragment) getParentFragment();
        }
        tabMenu = getParams(TabMenu.class);
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_livelist_kiwi);
        // The inherited refresh layout is assigned here; finishRefresh and refreshList check it
        // for null because they can run before this point.
        smartRefreshLayout = findViewById(R.id.refreshLayout);

        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerSlider != null) {
            bannerSlider.removeAllSliders();
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The inherited scroll listener is attached here because listView only exists after
        // onCreateContent.
        listView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onFirstLoad() {
        className = "LiveListFragment";
        super.onFirstLoad();

        // The presenter is created on demand if nothing has called getPresenter yet.
        if (presenter == null) {
            getPresenter();
        }
        LiveRoomP liveRoomP = null;
        if (tabMenu != null) {
            presenter.setTabUrl(tabMenu.getUrl());
            // The cache is consulted only for the selected tab. If it yields nothing, or the tab
            // is not selected, refreshData shows progress and reloads.
            if (tabMenu.isIs_select()) {
                //有缓存读取缓存，否则刷新
                liveRoomP = (LiveRoomP) ApiFactory.getDialogApi().getValue("room_tabs", true);
            }
        }
        if (liveRoomP != null) {
            presenter.restoreRooms(liveRoomP);
        } else {
            refreshData();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // This runs only when the fragment becomes visible after data has loaded. It refreshes,
        // scrolls to the top when there are rooms, and then refreshList(false) takes its else
        // branch and calls presenter.refresh too.
        if (presenter != null && presenter.isDataLoaded() && isVisible) {
            refreshData();
            if (listView != null && liveAdapter != null && presenter.getRooms().size() > 0) {
                listView.scrollToPosition(0);
            }
            refreshList(false);

        } else if (!isVisible) {
            if (presenter != null) presenter.pause();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveListPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onLoadMore(RefreshEvent event) {
        presenter.loadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored "tab_live" flag defaults to false. For example, the first onResume only sets
        // hasResumed, while a later onResume after onPause calls presenter.resume if the flag is
        // true.
        Boolean isLive = (Boolean) presenter.getStore().getValue("tab_live", false);
        if (isLive != null && isLive && hasResumed)
            presenter.resume();
        hasResumed = true;
    }

    public void finishRefresh() {
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    public void refreshData() {
        // The progress indicator is shown before the refresh, so it is visible while the request
        // is pending.
        showProgress();
        presenter.refresh();
    }

    /**
     * With isFinish true and a refresh layout, only finishRefresh runs. In every other case a fresh load is
     * requested.
     */
    public void refreshList(boolean isFinish) {
        if (smartRefreshLayout != null && isFinish) {
            smartRefreshLayout.finishRefresh();
        } else {
            presenter.refresh();
        }
    }

    public final void initRecommendView() {
        RecyclerView recyclerView = findViewById(R.id.rv_recommend);
        recyclerView.setHasFixedSize(true);
        recommendAdapter = new MessageTarget(getActivity(), presenter);
        recyclerView.setAdapter(recommendAdapter);
        WGridLayoutManager layoutManager = new WGridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        // Same span rule as the main list, but it reads rooms from the presenter's recommendation
        // list.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Room r = presenter.getRecommendRoom(position);
                if (r != null && r.isTitle()) {
                    //标题
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The spacing values are 2.5dp converted to pixels for the screen's density.
        recyclerView.addItemDecoration(new SpaceItemDecorationK(0, DisplayHelper.dp2px(2.5f), DisplayHelper.dp2px(2.5f)));
    }


    @Override
    public void showRooms(List<Room> rooms) {//直播间列表
        // The empty text is shown when the list is null or empty and hidden otherwise.
        setVisibility(emptyText, rooms == null || rooms.isEmpty() ? View.VISIBLE : View.GONE);
        // Tells the refresh handling whether the presenter's paging has reached its last page.
        requestDataFinish(presenter.getPaging().isLastPaged());

        if (tabMenu != null) {
            // A tab URL containing "follow" gets the follow-specific empty image and text and
            // refreshes the recommendation grid; any other tab gets the generic empty message.
            if (tabMenu.getUrl().contains("follow")) {
                //关注
                ViewHelper.setDrawable(emptyText, R.mipmap.icon_follow_live_empty);
                setText(emptyText, "你关注的主播还未开播，看看推荐吧！");
                if (recommendAdapter != null)
                    recommendAdapter.notifyDataSetChanged();
            } else {
                ViewHelper.setDrawable(emptyText, R.mipmap.icon_live_list_empty_kiwi);
                setText(emptyText, "暂时没人直播");
            }
        }

        if (liveAdapter != null)
            liveAdapter.notifyDataSetChanged();


    }

    @Override
    public void showAds(List ads) {
        // Placing ads is left entirely to AdHelper, which receives this fragment and the list as
        // given.
        AdHelper.addAds(this, ads);
    }

    /**
     * A slide's title holds its redirect URL, and a slide with an empty URL does nothing. If
     * adSliderClick returns true the click is already handled; otherwise the URL opens through the
     * store's router and the slide index is logged.
     */
    public SliderItemView.OnItemClickListener bannerClickListener = new SliderItemView.OnItemClickListener() {
        @Override
        public void onItemClick(SliderItemView slider) {
            String url = slider.getTitle();
            if (!TextUtils.isEmpty(url)) {
                //跳转
                if (adSliderClick(slider)) return;
                presenter.getStore().getRouter().openUrl(url);
                MLog.i("ansen", "点击位置:" + slider.getPosition());
            }
        }
    };
}
