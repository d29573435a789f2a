/*
 * Used both ways: setTab sets the tab to request, and the getters read the families and
 * recommended tabs from the reply; nothing else is writable.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

public class FamilyListP extends BaseProtocol {

    /**
     * 家族列表，及家族页的推荐标签
     */
    private List<Family> families;
    private List<TabMenu> tabs;

    public List<Family> getFamilies() {
        return families;
    }

    public List<TabMenu> getTabs() {
        return tabs;
    }

    /**
     * 请求某个推荐标签（标签的 url）下的家族
     */
    private String tab;

    public void setTab(String tab) {
        this.tab = tab;
    }
}
