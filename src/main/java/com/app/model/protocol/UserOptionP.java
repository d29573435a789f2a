/*
 * User profile options: an editable nickname, the video date prices on offer, and the settings
 * menus.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

/**
 * 用户资料选项
 */
public class UserOptionP extends BaseProtocol {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 可选的视频约会价格，及女神设置页的菜单
     */
    private List<Price> prices;
    /**
     * Null unless the reply filled it.
     */
    private List<TabMenu> menus;

    public List<Price> getPrices() {
        return prices;
    }

    public List<TabMenu> getMenus() {
        return menus;
    }

    /**
     * 一档价格（钻石/分钟，0 为免费）和它的文字
     */
    public static class Price {

        /**
         * Both fields are read-only here; there is no setter and no constructor that takes them.
         */
        private int price;
        private String price_text;

        public int getPrice() {
            return price;
        }

        public String getPrice_text() {
            return price_text;
        }
    }
}
