package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 通用工具
 */
public class Util {

    /**
     * 页面存在且没有在关闭或已销毁
     */
    public static boolean isActivityUseable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 时间（毫秒）是否在今天
     */
    public static boolean isToday(long timeMillis) {
        return android.text.format.DateUtils.isToday(timeMillis);
    }

    /**
     * 手机上是否装了微信
     */
    public static boolean isWeChatAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dip2px(float dp) {
        return DisplayHelper.dp2px(dp);
    }
}
