/*
 * Supplies a ViewPager with one page per TabMenu, taking both the page's fragment and its title
 * from the tab. setTabs replaces the list and notifies the pager. attach sets this adapter on the
 * pager and then binds the tab strip to it. findFragment lets callers reuse the fragment already
 * held by an equal tab before they build a new list.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 按标签列表给 ViewPager 提供页面：每个标签的页面是 TabMenu.getFragment()，标题是 TabMenu.getTitle()
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<TabMenu> tabs = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm) {
        // With this behavior only the current page's fragment is resumed; the other pages stay at
        // most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * 把本适配器装到 ViewPager 上，并让标签栏跟随它
     */
    public void attach(ViewPager viewPager, SlidingTabLayout tabLayout) {
        // The adapter has to be set first because the tab layout builds its tabs from the pager's
        // adapter.
        viewPager.setAdapter(this);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * 已有的同一标签（标题和地址相同）的页面，没有时为 null
     */
    public Fragment findFragment(TabMenu tabMenu) {
        for (TabMenu tab : tabs) {
            // Both sides go through String.valueOf, so two null titles or two null URLs count as
            // equal, and a null also matches the literal text "null".
            if (String.valueOf(tab.getTitle()).equals(String.valueOf(tabMenu.getTitle()))
                    && String.valueOf(tab.getUrl()).equals(String.valueOf(tabMenu.getUrl()))) {
                return tab.getFragment();
            }
        }
        return null;
    }

    public void setTabs(List<TabMenu> tabs) {
        // The list is copied, so later changes to the caller's list do not reach the pager until
        // setTabs is called again.
        this.tabs = new ArrayList<>(tabs);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
