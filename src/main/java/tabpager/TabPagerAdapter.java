/*
 * A subclass with a different name that reuses pager.TabPagerAdapter unchanged.
 */
package tabpager;

import androidx.fragment.app.FragmentManager;

/**
 * 与 pager.TabPagerAdapter 相同
 */
public class TabPagerAdapter extends pager.TabPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
