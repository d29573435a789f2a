package com.app.util;

import android.app.ActivityManager;
import android.content.Context;

import com.app.model.RuntimeData;

import java.util.List;

/**
 * 应用前后台状态
 */
public class BaseUtil {

    private static boolean topApp = true;

    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && !RuntimeData.getInstance().isBack();
                }
            }
        }
        return !RuntimeData.getInstance().isBack();
    }

    /**
     * 记下应用是否在最上层（跳到浏览器等外部页面时为 false）
     */
    public static void setTopApp(Context context, boolean top) {
        topApp = top;
    }

    public static boolean isTopApp() {
        return topApp;
    }

    /**
     * 没有头像时显示的默认头像（男女共用一张）
     */
    public static int getDefaultAvatar(int sex) {
        return com.app.core.R.mipmap.icon_default_avatar;
    }
}
