/*
 * Permission management screen: a title-only activity whose only setup is passing the
 * permission-manager title string to its parent.
 */
package com.sylevik.permissionmannager;

import com.app.core.R;

import k.i.w.i.m.assemble.activity.TitleOnlyActivity;

/**
 * 权限管理
 */
public class FoxPermissionManagerActivity extends TitleOnlyActivity {

    public FoxPermissionManagerActivity() {
        super(R.string.title_permission_manager);
    }
}
