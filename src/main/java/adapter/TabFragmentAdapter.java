package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * pager.TabFragmentAdapter 的另一个名字，另可逐个加入页面和取全部页面
 */
public class TabFragmentAdapter extends pager.TabFragmentAdapter {

    private List<TabMenu> tabs = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 与 attach 相同
     */
    public void setupWith(ViewPager viewPager, SlidingTabLayout tabLayout) {
        attach(viewPager, tabLayout);
    }

    /**
     * 在已有的页面后加一页，标题为 title
     */
    public void addFragment(Fragment fragment, String title) {
        TabMenu tab = new TabMenu();
        tab.setTitle(title);
        tab.setFragment(fragment);
        List<TabMenu> more = new ArrayList<>(tabs);
        more.add(tab);
        setTabs(more);
    }

    @Override
    public void setTabs(List<TabMenu> tabs) {
        this.tabs = new ArrayList<>(tabs);
        super.setTabs(tabs);
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            fragments.add(getItem(i));
        }
        return fragments;
    }
}
