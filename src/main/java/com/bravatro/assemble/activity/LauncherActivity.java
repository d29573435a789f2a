package com.bravatro.assemble.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.activity.SimpleCoreActivity;
import com.app.model.BaseRuntimeData;

import k.i.w.i.m.assemble.activity.KiwiLoginActivity;

/**
 * 启动页：已登录进主页，否则进登录页
 */
public class LauncherActivity extends SimpleCoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> target = BaseRuntimeData.getInstance().isLogin() ? MainActivity.class : KiwiLoginActivity.class;
        startActivity(new Intent(this, target));
        finish();
    }
}
