/*
 * Static helpers for activity state, today checks, dp conversion, an installed-package check and
 * starting an APK install.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;

import java.io.File;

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
        // Decides "today" in the device's current time zone.
        return android.text.format.DateUtils.isToday(timeMillis);
    }

    /**
     * dp 换算成像素
     */
    public static int dip2px(float dp) {
        return DisplayHelper.dp2px(dp);
    }

    /**
     * 手机上是否装了微信
     */
    public static boolean isWeChatAppInstalled(Context context) {
        try {
            // Throws NameNotFoundException when the package is absent, which is turned into false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开系统安装界面安装 apk（文件经 FileProvider 交出）
     */
    public static void openAPK(Context context, String path) {
        // The authority is the package name plus .fileprovider and must match a declared
        // FileProvider. Read permission lets the installer open the content URI, and NEW_TASK
        // allows a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
