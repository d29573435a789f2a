/*
 * Nearby tab of the matching page: every loading and display step is inherited from
 * HYRecommendFragment, and only newInstance creates this type.
 */
package com.sylevik.nearby;

import com.app.model.protocol.bean.TabMenu;
import com.sylevik.recommend.HYRecommendFragment;

/**
 * 缘分页的附近标签页：与推荐页一样按标签的地址取用户
 */
public class HYNearbyFragment extends HYRecommendFragment {

    public static HYNearbyFragment newInstance(TabMenu tabMenu) {
        HYNearbyFragment fragment = new HYNearbyFragment();
        fragment.setParams(tabMenu);
        return fragment;
    }
}
