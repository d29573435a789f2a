/*
 * Adds alternative method names on top of pager.TabFragmentAdapter and forwards each one to the
 * existing method.
 */
package tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * pager.TabFragmentAdapter 的另一个名字（setup、getExistingFragment 等叫法）
 */
public class TabFragmentAdapter extends pager.TabFragmentAdapter {

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 与 attach 相同
     */
    public void setup(ViewPager viewPager, SlidingTabLayout tabLayout) {
        attach(viewPager, tabLayout);
    }

    /**
     * 与 findFragment 相同
     */
    public Fragment getExistingFragment(TabMenu menu) {
        return findFragment(menu);
    }

    /**
     * 第 position 页的页面；超出范围时为 null
     */
    public Fragment getFragment(int position) {
        // Positions outside 0 to getCount()-1 return null instead of reaching getItem. For
        // example, with 3 tabs, position 3 returns null.
        return position >= 0 && position < getCount() ? getItem(position) : null;
    }

    /**
     * 去掉所有页面
     */
    public void release() {
        // Setting an empty tab list leaves the adapter with no pages.
        setTabs(new ArrayList<>());
    }
}
