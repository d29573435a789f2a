package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab entry (not served here): the tab's title.
 */
public interface CustomTabEntity {

    String getTabTitle();
}
