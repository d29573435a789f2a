package tabs;

import android.text.TextUtils;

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
 * 标签页：每个 TabMenu 一页（页面是 TabMenu 带的 fragment），标题是 TabMenu 的标题
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private final List<TabMenu> tabs = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * 把本适配器接到 viewPager 上，标签栏跟着 viewPager
     */
    public void setup(ViewPager viewPager, SlidingTabLayout tabLayout) {
        viewPager.setAdapter(this);
        tabLayout.setViewPager(viewPager);
    }

    public void setTabs(List<TabMenu> menus) {
        tabs.clear();
        tabs.addAll(menus);
        notifyDataSetChanged();
    }

    /**
     * 已有的同一标签（标题和地址相同）的页面；没有时为 null
     */
    public Fragment getExistingFragment(TabMenu menu) {
        for (TabMenu tab : tabs) {
            if (TextUtils.equals(tab.getTitle(), menu.getTitle()) && TextUtils.equals(tab.getUrl(), menu.getUrl())) {
                return tab.getFragment();
            }
        }
        return null;
    }

    /**
     * 第 position 页的页面；超出范围时为 null
     */
    public Fragment getFragment(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position).getFragment() : null;
    }

    public void release() {
        tabs.clear();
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
