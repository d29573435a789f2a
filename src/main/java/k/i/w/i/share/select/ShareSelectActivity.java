/*
 * Hosts the share picker. Each tab holds a contact list fragment inside a ViewPager, and the title
 * bar switches between multi-select and done/cancel states. The presenter loads the tabs, and
 * onUserListLoaded hands them to setupTabs, which creates or reuses one fragment per tab and picks
 * the first page. currentFragment is shared by the page listener, the title bar and the click
 * listener, and the buttons always act on it. After each click, updateTitleBar reads that
 * fragment's selected count again to redraw the bar.
 */
package k.i.w.i.share.select;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.MLog;
import com.flyco.tablayout.SlidingTabLayout;

import click.NormalClickListener;

import image.BasePresenter;

import shareselect.ShareSelectPresenter;
import shareselect.ShareSelectView;

import pager.TabFragmentAdapter;

import java.util.List;

import k.i.w.i.share.recent.RecentContactFragment;
import k.i.w.i.share.users.SelectUsersFragment;

public class ShareSelectActivity extends BaseActivity implements ShareSelectView {

    public ShareSelectPresenter presenter;
    public List<TabMenu> tabMenus;

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TabFragmentAdapter pagerAdapter;
    public ShareParam shareParam;

    public Fragment currentFragment;

    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("邀请好友");
        setRightText("多选", clickListener);
        setLeftPic(R.mipmap.icon_back_black, clickListener);
        setViewOnClick(R.id.ll_top_left,
                clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ShareSelectPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Loading starts only after the content is created, so the pager and adapter exist when
        // onUserListLoaded runs.
        presenter.loadData();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_select);
        super.onCreateContent(savedInstanceState);
        // The share settings come from the activity's launch parameter and are passed to every tab
        // fragment that setupTabs creates.
        shareParam = (ShareParam) getParam();
        tabLayout = findViewById(R.id.live_sliding_tab_layout);
        viewPager = findViewById(R.id.live_viewpager);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        // Up to four pages on each side of the current one keep their views when the user swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MLog.i("zhangsan","onPageSelected position "+position);
                if (tabMenus!=null){
                    // An out-of-range position keeps the previous fragment, but the title bar is
                    // still recomputed for it.
                    if (position>=0 && position<tabMenus.size()){
                        currentFragment = tabMenus.get(position).getFragment();
                    }
                    updateTitleBar();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter.attach(viewPager, tabLayout);
    }

    @Override
    public void onUserListLoaded(UserListP userListP) {
        if (userListP != null) {
            tabMenus = userListP.getTabs();
            setupTabs(userListP.getTabs());
        } else {
            setVisibility(R.id.tv_empty, View.VISIBLE);
        }

    }

    /**
     * Takes the getIndex value of the first tab flagged as selected, not its position in the list,
     * and defaults to 0. Example: if the third tab is flagged and reports index 2, the strip and
     * the pager both move to 2, and onPageSelected sets currentFragment. The list must not be
     * empty, because the index 0 case reads tabs.get(0).
     */
    public final void selectInitialTab(List<TabMenu> tabs) {
        if (tabs == null) {
            return;
        }
        int index = 0;
        for (TabMenu tabMenu : tabs) {
            if (tabMenu.isIs_select()) {
                index = tabMenu.getIndex();
                break;
            }
        }
        if (index == 0) {
            // The pager already starts on item 0, so currentFragment is set here directly instead
            // of waiting for a page-selected callback.
            currentFragment = tabs.get(0).getFragment();
        }
        tabLayout.onPageSelected(index);
        viewPager.setCurrentItem(index, true);
    }

    public void setupTabs(List<TabMenu> tabs) {
        if (tabs != null && pagerAdapter != null && tabs.size() != 0) {
            for (TabMenu tabMenu : tabs) {
                // An existing fragment for the tab is reused, so loading the tabs again does not
                // create duplicates.
                Fragment fragment = pagerAdapter.findFragment(tabMenu);
                if (fragment == null) {
                    // A tab with no URL shows recent contacts. Any tab with a URL loads its users
                    // from that URL.
                    if (TextUtils.isEmpty(tabMenu.getUrl())) {
                        fragment = RecentContactFragment.newInstance(tabMenu, shareParam);
                    } else {
                        fragment = SelectUsersFragment.newInstance(tabMenu, shareParam);
                    }
                }
                tabMenu.setFragment(fragment);
            }
            pagerAdapter.setTabs(tabs);
            selectInitialTab(tabs);
        }

    }

    /**
     * The fragment calls this when its selection changes. It always switches to the done/cancel
     * state with the new count, as long as some page is current.
     */
    public void setSelectedCountTitle(int count) {

        if (currentFragment == null) {
            MLog.i("zhangsan", "currentFragment=null");
            return;
        }

        setRightText("完成(" + count + ")", clickListener);
        setLeftText("取消", clickListener);
        hiddenLeftImage();
    }

    public final void updateTitleBar() {
        if (currentFragment == null) {
            MLog.i("zhangsan", "currentFragment=null");
            return;
        }

        int count = -1;
        if (currentFragment instanceof SelectUsersFragment) {
            count = ((SelectUsersFragment) currentFragment).getSelectedCount();
        } else if (currentFragment instanceof RecentContactFragment) {
            count = ((RecentContactFragment) currentFragment).getSelectedCount();
        }

        // A negative count means the current fragment is not in edit mode, so the bar returns to
        // the multi-select button with the back arrow.
        if (count < 0) {
            setRightText("多选", clickListener);
            hiddenLeft();
            setLeftPic(R.mipmap.icon_back_black, clickListener);
        } else {
            setRightText("完成(" + count + ")", clickListener);
            setLeftText("取消", clickListener);
            hiddenLeftImage();
        }
    }

    @Override
    public void hiddenLeft() {
        super.hiddenLeft();
        // Hiding the left text also shows the back container again, so the back arrow can be
        // tapped.
        setVisibility(R.id.ll_top_left, View.VISIBLE);
    }

    @Override
    public void hiddenLeftImage() {
        super.hiddenLeftImage();
        // Hiding the left image also hides the back container, so in edit mode the left side
        // offers only cancel.
        setVisibility(R.id.ll_top_left, View.GONE);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            // The right button either turns on multi-select or confirms the selection on the
            // current page. The bar is then redrawn from that page's new count.
            if (id == R.id.btn_top_right) {
                if (currentFragment instanceof SelectUsersFragment) {
                    ((SelectUsersFragment) currentFragment).confirmSelect();
                } else if (currentFragment instanceof RecentContactFragment) {
                    ((RecentContactFragment) currentFragment).confirmSelect();
                }
                updateTitleBar();
            } else if (id == R.id.btn_top_left) {
                if (currentFragment instanceof SelectUsersFragment) {
                    ((SelectUsersFragment) currentFragment).cancelSelect();
                } else if (currentFragment instanceof RecentContactFragment) {
                    ((RecentContactFragment) currentFragment).cancelSelect();
                }
                updateTitleBar();
            } else if (id == R.id.ll_top_left || id == R.id.iv_top_left) {
                finish();
            }
        }
    };


}
