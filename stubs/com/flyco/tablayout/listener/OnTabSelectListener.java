package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab selection listener (not served here).
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
