package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * pager.TabFragmentAdapter 的另一个名字：也可以按标题一个个加页面
 */
public class TabFragmentAdapter extends pager.TabFragmentAdapter {

    private final List<TabMenu> menus = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 与 attach 相同
     */
    public void bind(ViewPager viewPager, SlidingTabLayout tabLayout) {
        attach(viewPager, tabLayout);
    }

    public void addFragment(Fragment fragment, String title) {
        TabMenu menu = new TabMenu();
        menu.setTitle(title);
        menu.setFragment(fragment);
        menus.add(menu);
        setTabs(menus);
    }

    /**
     * 换成这些标签（每个标签的页面已放在 TabMenu.getFragment()）
     */
    public void updateMenus(List<TabMenu> items) {
        menus.clear();
        menus.addAll(items);
        setTabs(menus);
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (TabMenu menu : menus) {
            fragments.add(menu.getFragment());
        }
        return fragments;
    }
}
