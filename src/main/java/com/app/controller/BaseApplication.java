/*
 * Application base that decides whether this is the main process by comparing its process name
 * with the package name, treating an unknown name as main.
 */
package com.app.controller;

import android.app.Application;

/**
 * 应用基类：只在主进程里做初始化
 */
public class BaseApplication extends Application {

    /**
     * 是否是主进程（推送、探测等服务跑在自己的进程里，不重复初始化）
     */
    public boolean isRunOnCreate() {
        String process = Application.getProcessName();
        return process == null || process.equals(getPackageName());
    }
}
