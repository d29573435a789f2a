package com.app.util;

import android.app.Activity;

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

    public static int dip2px(float dp) {
        return DisplayHelper.dp2px(dp);
    }
}
