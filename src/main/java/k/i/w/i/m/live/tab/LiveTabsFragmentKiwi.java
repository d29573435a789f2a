package k.i.w.i.m.live.tab;

import roominfo.RoomInfoPresenter;
import roominfo.RoomInfoView;

import ui.MessageTarget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;

import adapter.TabFragmentAdapter;

import java.util.List;

import k.i.w.i.m.live.R;
import k.i.w.i.m.live.dialog.LivePrepareDialogKiwi;
import k.i.w.i.m.live.livelist.LiveListFragmentKiwi;

import cache.DataCache;
import click.NormalClickListener;
import image.BasePresenter;
import controller.AppController;
import executor.ExecutorHolder;

/**
 * Live home tabs, built from the server tab list. Falls back to a single "直播" list tab when no
 * tabs arrive.
 */
public class LiveTabsFragmentKiwi extends BaseFragment implements RoomInfoView {
    public RoomInfoPresenter presenter;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TabFragmentAdapter pagerAdapter;
    public LiveListFragmentKiwi liveListFragment;
    public List<TabMenu> tabMenus;
    public RelativeLayout titleLayout;

    public LivePrepareDialogKiwi prepareDialog;
    /**
     * Makes sure the fallback tab is added only once. Repeated null results would otherwise stack
     * duplicate "直播" pages.
     */
    public boolean emptyTabsHandled = false;

    public void selectFollowTab() {
        if (tabMenus == null || tabMenus.isEmpty()) return;
        for (int i = 0; i < tabMenus.size(); i++) {
            if (TextUtils.equals(tabMenus.get(i).getCode(), "live_follow")) {
                selectTab(i);
                break;
            }
        }
    }

    /**
     * A non-empty list rebuilds the pages from the menus. Null or empty adds one default list
     * fragment, once.
     */
    public final void setupTabs(List<TabMenu> tabs) {
        //添加tab页面
        if (tabs != null && tabs.size() > 0) {
            reInitFragments(tabs);
        } else if (liveListFragment == null) {
            liveListFragment = new LiveListFragmentKiwi();
            pagerAdapter.addFragment(liveListFragment, "直播");
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRoomInfoLoaded(LiveRoomP roomP) {
        if (roomP != null) {
            DataCache.getInstance().put("room_tabs", roomP);
            // tabMenus must be set before setupTabs, because reInitFragments ends in
            // selectRemindTab, which reads it.
            tabMenus = roomP.getTabs();
            setupTabs(roomP.getTabs());
        } else if (!emptyTabsHandled) {
            setupTabs(null);
            emptyTabsHandled = true;
        }
    }

    public final void selectTab(int tabIndex) {
        if (tabLayout == null) {
            return;
        }
        // Re-selecting the current tab returns early, so the unread badge is not set again.
        if (tabIndex != tabLayout.getCurrentTab()) {
            tabLayout.setCurrentTab(tabIndex);
        } else {
            return;
        }
        tabLayout.setMsgMargin(tabIndex, -12, 0);//设置 tab 未读角标的偏移距离 （左右偏移，正值向右偏移，负值向左偏移）
        tabLayout.showMsg(tabIndex, 9);//显示 tab 未读消息数
    }


    /**
     * Selects the first tab flagged for reminder. If none is flagged, the selection stays as it
     * is.
     */
    public void selectRemindTab() {
        if (tabMenus == null || tabMenus.isEmpty()) return;
        for (int i = 0; i < tabMenus.size(); i++) {
            if (tabMenus.get(i).isIs_remind()) {
                selectTab(i);
                break;
            }
        }
    }

    @Override
    public void addViewAction() {
        setViewClickListener(R.id.iv_search_live, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getRouter().openLiveRoomSearch();
            }
        });
        setViewClickListener(R.id.start_live, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // No prepare dialog is opened while a live session is already running.
                if (AppController.getInstance().isLiving()) {
                    return;
                }
                // Any earlier dialog is closed first, so only one prepare dialog exists at a time.
                if (prepareDialog != null) {
                    prepareDialog.close();
                    prepareDialog = null;
                }
                prepareDialog = new LivePrepareDialogKiwi(getContext());
                prepareDialog.show();
            }
        });
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            if (TextUtils.equals(tabMenus.get(i).getCode(), "live_follow")) {
                tabLayout.hideMsg(i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void customBus(Object customBus) {
        if (customBus != null && customBus instanceof CustomBus) {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).customBus((CustomBus) customBus);
            }
        }
    }

    /**
     * 刷新点亮的fragment
     */
    public void refreshCurrentFragment() {
        if (tabLayout == null) {
            return;
        }
        // A null or empty tabMenus means the fallback layout, where the only list is at index 0.
        if (tabMenus == null || tabMenus.isEmpty()) {
            if (tabLayout.getCurrentTab() == 0 && liveListFragment != null && liveListFragment.isAdded()) {
                liveListFragment.finishRefresh();
            }
        } else {
            // The catch covers an index outside tabMenus and a tab fragment that is not a
            // LiveListFragmentKiwi. Only "recommend" tabs are refreshed.
            try {
                TabMenu tab = tabMenus.get(tabLayout.getCurrentTab());
                String style = tab.getStyle();
                if ("recommend".equals(style)) {//显示为推荐类目
                    LiveListFragmentKiwi fragment = (LiveListFragmentKiwi) tab.getFragment();
                    if (fragment.isAdded()) {
                        fragment.finishRefresh();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前选中的表
     */
    @Override
    public int getCurrentFragmentIndex() {
        if (tabLayout != null) {
            return tabLayout.getCurrentTab();
        } else {
            // Index 0 is returned before the tab layout exists.
            return 0;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new RoomInfoPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_live_tabs_kiwi);
        super.onCreateContent(savedInstanceState);
        tabLayout = (SlidingTabLayout) findViewById(R.id.live_sliding_tab_layout);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        // Keeps up to four pages on each side alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter.setupWith(viewPager, tabLayout);
        setNeedStatistical(false);
        MessageTarget.getInstance().bind(getActivity(), titleLayout);
    }

    @Override
    public void onFirstLoad() {
        className = "LiveTabsFragment";
        super.onFirstLoad();
        // Makes sure presenter is non-null before loadRoomInfo.
        getPresenter();
        presenter.loadRoomInfo();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (pagerAdapter != null) {
            List<Fragment> fragments = pagerAdapter.getFragments();
            for (Fragment f : fragments) {
                // Visibility is forwarded only to BaseFragment pages that are currently added.
                if (f instanceof BaseFragment && f.isAdded()) {
                    ((BaseFragment) f).onFragmentVisibleChange(isVisible);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reference is dropped without calling close, so the next tap builds a fresh dialog.
        prepareDialog = null;
    }

    @Override
    public void reInitFragments(final List<TabMenu> menus) {
        // While not attached, the call is retried every 200 ms until the fragment is added. A
        // fragment that has left its activity (removed or destroyed) is not retried.
        if (!isAdded()) {
            if (getActivity() == null) return;
            ExecutorHolder.getInstance().getMainExecutor().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reInitFragments(menus);
                }
            }, 200);
            return;
        }
        if (menus == null || pagerAdapter == null || menus.size() == 0) {
            return;
        }
        Fragment fragment;
        for (TabMenu menu : menus) {
            // Existing fragments are reused per menu so their state survives a rebuild. A new list
            // fragment is made only when none is found.
            fragment = pagerAdapter.findFragment(menu);
            if (fragment == null) {
                fragment = LiveListFragmentKiwi.newInstance(menu);
            }
            menu.setFragment(fragment);
        }
        // Tabs are set before the remind tab is selected, so the target index exists in the pager.
        pagerAdapter.setTabs(menus);
        selectRemindTab();
    }
}
