package com.app.util;

import com.app.model.RuntimeData;

/**
 * 文件位置
 */
public class FileUtil {

    /**
     * 应用的缓存目录
     */
    public static String getCachePath() {
        return RuntimeData.getInstance().getContext().getCacheDir().getPath();
    }
}
