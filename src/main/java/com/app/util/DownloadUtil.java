package com.app.util;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.LoginCallback;

/**
 * 把地址下载到缓存目录（同一地址只下一次），在后台线程上把文件路径交给回调，失败时给空串
 */
public class DownloadUtil {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void load(String url, LoginCallback callback) {
        executor.execute(() -> callback.onResult(download(url), null));
    }

    private static String download(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = new File(RuntimeData.getInstance().getContext().getCacheDir(), "dl_" + Integer.toHexString(url.hashCode()));
        if (file.exists()) {
            return file.getPath();
        }
        try {
            String full = url.contains("://") ? url : HTTPCaller.Instance().getUrl(url);
            HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return file.getPath();
        } catch (Exception e) {
            file.delete();
            return "";
        }
    }
}
