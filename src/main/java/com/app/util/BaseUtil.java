package com.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Size;

import com.app.model.RuntimeData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
     * 图片地址里带的尺寸（文件名以 _宽x高 结尾，如 icon_64x43.png）；没有时为 null
     */
    public static Size getImageSizeByUrl(String url) {
        Matcher matcher = Pattern.compile("_(\\d+)x(\\d+)\\.[a-zA-Z]+$").matcher(url == null ? "" : url);
        return matcher.find() ? new Size(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))) : null;
    }
}
