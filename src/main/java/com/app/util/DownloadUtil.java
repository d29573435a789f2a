/*
 * Resolves an address to a local file under cache/download and answers through LoginCallback with
 * a path and CallbackParams holding the url. An empty url or a cached file is answered by posting
 * to the main thread. Network results are delivered from the download handler's own callbacks.
 */
package com.app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.DownloadFileHandler;
import com.app.model.net.HTTPCaller;
import com.app.model.net.Header;

import java.io.File;

import download.LoginCallback;
import net.CallbackParams;

/**
 * 把网络文件（语音、特效）下载到缓存目录，在主线程回调本地路径；下载过的地址直接用缓存的文件，
 * 失败时路径为空
 */
public class DownloadUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void load(final String url, final LoginCallback callback) {
        final CallbackParams params = new CallbackParams();
        params.put("url", url);
        if (TextUtils.isEmpty(url)) {
            mainHandler.post(() -> callback.onResult("", params));
            return;
        }
        File dir = new File(RuntimeData.getInstance().getContext().getCacheDir(), "download");
        // The file name is the url hash in hex plus the last path segment stripped to letters,
        // digits, dot, underscore and dash, so .../a b.mp3 ends in _ab.mp3.
        String name = Integer.toHexString(url.hashCode()) + "_" + url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "");
        final File file = new File(dir, name);
        // A zero-length file does not count as cached, so it is downloaded again.
        if (file.exists() && file.length() > 0) {
            mainHandler.post(() -> callback.onResult(file.getAbsolutePath(), params));
            return;
        }
        // The download writes to a .part file and renames it only on success, so a half-written
        // file never carries the name the cache check looks for.
        final File part = new File(dir, name + ".part");
        HTTPCaller.Instance().downloadFile(url, new DownloadFileHandler(url, part.getAbsolutePath(), 0, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                callback.onResult(part.renameTo(file) ? file.getAbsolutePath() : "", params);
            }

            @Override
            public void onFailure(int statusCode, byte[] responseBody) {
                // The partial file is removed so a failed attempt leaves nothing behind, and the
                // caller gets an empty path.
                part.delete();
                callback.onResult("", params);
            }
        });
    }
}
