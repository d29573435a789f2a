package com.app.model.protocol.bean;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * 页面上的一个标签：标题、数据地址，以及为它建的页面片段
 */
public class TabMenu implements Serializable {

    private String title;
    private String url;
    private boolean is_select;
    private int index;
    private transient Fragment fragment;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public int getIndex() {
        return index;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
