package com.bee.beeprobe.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plain stand-in for the emulator-probe SDK's detection service (outside code that can't be had
 * here). It runs as a started service and detects nothing.
 */
public class DetectService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
