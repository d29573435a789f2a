/*
 * Static helpers for foreground state, chat-list timestamps, default avatars and image sizes
 * parsed from addresses. The foreground check combines ActivityManager's process importance with
 * RuntimeData's back flag. topApp is a separate flag that callers set and read themselves.
 */
package com.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Size;

import com.app.core.R;

import com.app.model.RuntimeData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用前后台状态，默认头像，图片地址里的尺寸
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
                    // Both conditions must hold: the process importance is foreground, and
                    // RuntimeData does not report the app as in the background.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && !RuntimeData.getInstance().isBack();
                }
            }
        }
        // With no process list, or no entry for this package, the answer rests on RuntimeData's
        // back flag alone.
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
     * 会话列表里的时间：今天显示“时:分”，今年显示“月-日”，更早显示“年-月-日”
     */
    public static String getLastChatTime(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        // The today check wins first, so a time earlier today gives 09:30. Otherwise the same
        // calendar year gives MM-dd, and any other year gives yyyy-MM-dd.
        String pattern = Util.isToday(timeMillis) ? "HH:mm"
                : then.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }

    /**
     * 没有头像时按性别显示的默认头像（1 男）
     */
    public static int getDefaultAvatar(int sex) {
        // Any value other than 1, including 0, gets the woman avatar.
        return sex == 1 ? R.mipmap.icon_default_avatar : R.mipmap.icon_default_avatar_woman;
    }

    /**
     * 图片地址里文件名带的宽高（如 tag_48x16.png），单位 dp；没有时为 null
     */
    public static Size getImageSizeByUrl(String url) {
        if (url == null) {
            return null;
        }
        // Only the last path segment can match, because the tail may not contain a slash, and the
        // first WxH in it is used. For example, a/tag_48x16.png gives 48 by 16, while
        // a/48x16/b.png gives null.
        Matcher matcher = Pattern.compile("(\\d+)x(\\d+)[^/]*$").matcher(url);
        return matcher.find() ? new Size(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))) : null;
    }
}
