/*
 * Night-chat tab of the matching page: every loading and display step is inherited from
 * HYRecommendFragment, and only newInstance creates this type.
 */
package com.sylevik.night;

import com.app.model.protocol.bean.TabMenu;
import com.sylevik.recommend.HYRecommendFragment;

/**
 * 缘分页的夜聊标签页：与推荐页一样按标签的地址取用户
 */
public class HYNightFragment extends HYRecommendFragment {

    public static HYNightFragment newInstance(TabMenu tabMenu) {
        HYNightFragment fragment = new HYNightFragment();
        fragment.setParams(tabMenu);
        return fragment;
    }
}
