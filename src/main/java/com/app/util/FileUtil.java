/*
 * Builds paths under the app cache directory from RuntimeData's context.
 */
package com.app.util;

import android.net.Uri;

import com.app.model.RuntimeData;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtil {

    /**
     * 下载文件在缓存目录 download 下的路径：地址的散列加文件名
     */
    public static String getCacheFilePath(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(RuntimeData.getInstance().getContext().getCacheDir(), "download");
        // The name is the url hash in hex, followed by _ and the last path segment when the url
        // has one; with no segment, only the hash is used.
        return new File(dir, Integer.toHexString(url.hashCode()) + (name == null ? "" : "_" + name)).getPath();
    }

    /**
     * 应用的缓存目录
     */
    public static String getCachePath() {
        return RuntimeData.getInstance().getContext().getCacheDir().getPath();
    }
}
