/*
 * A started, unbindable service that asks the system to recreate it after it is killed.
 */
package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 应用的常驻服务：登录后保持运行，系统回收后重新启动
 */
public class BBYService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY, onStartCommand may later be called with a null intent on restart.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
