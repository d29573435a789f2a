/*
 * Chooses the next screen at launch from the stored login state and starts AppStartup only for a
 * logged-in user. It then finishes, so this screen leaves the back stack.
 */
package com.bravatro.assemble.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.activity.SimpleCoreActivity;
import com.app.model.BaseRuntimeData;

import k.i.w.i.m.assemble.activity.KiwiLoginActivity;
import websocket.AppStartup;

/**
 * 启动页：已登录时连上长连接进主页，否则进登录页
 */
public class LauncherActivity extends SimpleCoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean login = BaseRuntimeData.getInstance().isLogin();
        if (login) {
            AppStartup.getInstance().start();
        }
        startActivity(new Intent(this, login ? MainActivity.class : KiwiLoginActivity.class));
        finish();
    }
}
