/*
 * Pager adapter that adds nothing to GuardPagerAdapter; it only passes the fragment manager to the
 * superclass constructor.
 */
package pager;

import androidx.fragment.app.FragmentManager;

import adapter.GuardPagerAdapter;

/**
 * 按加入顺序排列的页面，标题即加入时的名字（见 GuardPagerAdapter）
 */
public class TabPagerAdapter extends GuardPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
