/*
 * Callback base for file downloads. It holds the source url, target path, expected size and resume
 * flag. It offers no-op success, failure and progress hooks to override, plus a cancel flag.
 */
package com.app.model.net;

/**
 * 文件下载回调：HTTPCaller.downloadFile 把 url 的内容写到 path，在主线程报告进度和结果。
 * resume 为 true 且文件已有部分内容时从断点继续。
 */
public class DownloadFileHandler {

    protected final String url;
    protected final String path;
    protected final long expectedSize;
    protected final boolean resume;
    /**
     * Volatile because cancel runs on the caller's thread while the download worker reads the flag
     * between chunks.
     */
    private volatile boolean cancelled;

    public DownloadFileHandler(String url, String path, long expectedSize, boolean resume) {
        this.url = url;
        this.path = path;
        this.expectedSize = expectedSize;
        this.resume = resume;
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    }

    public void onFailure(int statusCode, byte[] responseBody) {
    }

    /**
     * @param rate  百分比 0-100
     * @param speed 字节/秒
     */
    public void onProgress(long current, long total, float rate, float speed) {
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        // Always returns true; the argument is not read.
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
