/*
 * Pager for pages added in order with addFragment; index i of the two lists is one page and its
 * tab title.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 守护页的两个页面：按加入的顺序排列，标题即加入时的名字
 */
public class GuardPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept in step with titles: addFragment is the only method that changes either list.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public GuardPagerAdapter(FragmentManager fm) {
        // Only the page on screen is moved to RESUMED; the pages beside it stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * 以 title 加入的页面在 FragmentManager 里的 tag（还没显示过时为 null）
     */
    public String getFragmentTag(String title) {
        // indexOf finds the first match, so with repeated titles this reports the first such page.
        int index = titles.indexOf(title);
        // getTag is null until the pager has added the fragment to the FragmentManager.
        return index < 0 ? null : fragments.get(index).getTag();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public List<Fragment> getFragments() {
        // The live list itself, so changes made through it affect the pager.
        return fragments;
    }
}
