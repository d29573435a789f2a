/*
 * Describes one file download and drives it to completion. enqueue first checks for a usable
 * cached file and otherwise hands the task to DownloadQueue, which calls start. start either
 * treats a non-http URL as a file already on disk or creates a DownloadFileHandler. The handler's
 * callbacks move the state through STARTED, DOWNLOADING and SUCCESS or FAILED, and retry the
 * download when the MD5 check fails. Every change is published through notifyListeners, and a
 * finished or failed task calls DownloadQueue.removeTask so the queue can start the next one.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.DownloadFileHandler;
import com.app.model.net.HTTPCaller;
import com.app.model.net.Header;
import com.app.model.net.RequestDataCallback;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.RSAUtil;
import com.app.util.Util;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;

import executor.ExecutorHolder;

import org.greenrobot.eventbus.EventBus;

public class DownloadTask extends Form {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_STARTED = 1;
    public final static int STATE_SUCCESS = 2;
    public final static int STATE_FAILED = 3;
    public final static int STATE_DOWNLOADING = 4;
    public final static int STATE_CANCELLED = 5;
    /**
     * Set only by start(); cancel() uses it to stop the running transfer.
     */
    public DownloadFileHandler fileHandler;
    public String url;
    public String filePath;
    public String md5;
    public int state;// 0:normal, 1:started.2:success,3:fail

    public String scene;
    public int progress;
    public long downloadedSize;
    public long expectedSize;
    public boolean installOnSuccess = false;
    /**
     * Held through a soft reference, so the callback can be collected under memory pressure;
     * notifyListeners then skips it.
     */
    public SoftReference<RequestDataCallback<DownloadTask>> callbackRef;

    /**
     * Passed to the handler on each start; a retry after an MD5 mismatch sets it to false before
     * starting again.
     */
    public boolean resume;

    public String logTag = "down";
    /**
     * Example with maxRetry 3: mismatches raise retryCount to 1, 2 and 3, and each one starts a
     * new download. The fourth mismatch makes it 4, which is above 3, so the task fails after four
     * downloads in all.
     */
    public int maxRetry = 3; //最大重试次数
    public int retryCount = 0;

    public float speed;//速度，单位byte/秒
    public String payload;//自定义
    public DecimalFormat speedFormat = new DecimalFormat("#.##");

    public static DownloadTask create() {
        return new DownloadTask();
    }

    public boolean isNormal() {
        return state == STATE_NORMAL;
    }

    public boolean isStarted() {
        return state == STATE_STARTED;
    }

    public boolean isSuccess() {
        return state == STATE_SUCCESS;
    }

    public boolean isFailed() {
        return state == STATE_FAILED;
    }

    public boolean isDownloading() {
        return state == STATE_DOWNLOADING;
    }

    public String getUrl() {
        return url;
    }

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * An empty scene is replaced by "default" and stored, so all tasks without a scene share one
     * bucket in the queue.
     */
    public String getScene() {
        if (TextUtils.isEmpty(scene)) {
            scene = "default";
        }
        return scene;
    }

    public DownloadTask setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public DownloadTask setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public void setExpectedSize(long expectedSize) {
        this.expectedSize = expectedSize;
    }

    public boolean isInstallOnSuccess() {
        return installOnSuccess;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public DownloadTask setInstallOnSuccess(boolean installOnSuccess) {
        this.installOnSuccess = installOnSuccess;
        return this;
    }

    public DownloadTask setCallback(RequestDataCallback<DownloadTask> cb) {
        callbackRef = new SoftReference<>(cb);
        return this;
    }

    public DownloadTask setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public void start() {
        // FAILED, SUCCESS, CANCELLED and NORMAL tasks can all be started again; only STARTED and
        // DOWNLOADING block a second transfer.
        if (isStarted() || isDownloading() || TextUtils.isEmpty(url)) {
            MLog.w(logTag, "already started:" + url);
            return;
        }
        // Set before the local-path branch so that removeTask sees a non-normal state and releases
        // the slot the queue counted for this task.
        state = STATE_STARTED;
        MLog.i(logTag, "start down:" + url);
        // A URL that does not start with "http" is taken as a file already on disk: it becomes
        // filePath, and the task succeeds with no transfer.
        if (!url.startsWith("http")) {
            DownloadQueue.getInstance().removeTask(this);
            filePath = url;
            state = STATE_SUCCESS;
            notifyListeners();
            return;
        }
        fileHandler = new DownloadFileHandler(url, filePath, expectedSize, resume) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Runs after each completed transfer, so a wrong file is caught here even though
                // the HTTP request itself succeeded.
                if (verifyMd5()) {
                    MLog.i(logTag, "down success");
                    state = STATE_SUCCESS;
                    // Opens the file as an APK with the app context before listeners are told of
                    // the success.
                    if (isInstallOnSuccess()) {
                        Util.openAPK(RuntimeData.getInstance().getContext(), filePath);
                    }
                    DownloadQueue.getInstance().removeTask(DownloadTask.this);
                    notifyListeners();

                } else {
                    retryCount++;
                    if (retryCount > maxRetry) {
                        DownloadQueue.getInstance().removeTask(DownloadTask.this);
                        state = STATE_FAILED;
                        notifyListeners();
                        MLog.i(logTag, "down fail,retry max:" + maxRetry + "," + url);
                    } else {
                        MLog.i(logTag, "down fail,retry:" + retryCount + "," + url);
                        // The state goes to FAILED before the retry because start() refuses a task
                        // that is still STARTED or DOWNLOADING. The task stays queued and keeps
                        // its slot in the meantime.
                        DownloadTask.this.resume = false;
                        state = STATE_FAILED;
                        // start() runs again on the shared executor, not inside this callback.
                        ExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                DownloadTask.this.start();
                            }
                        });
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, byte[] responseBody) {
                super.onFailure(statusCode, responseBody);
                MLog.i(logTag, "down fail:" + url);
                // Transport failures are not retried; the task leaves the queue and reports FAILED
                // at once.
                DownloadQueue.getInstance().removeTask(DownloadTask.this);
                state = STATE_FAILED;
                notifyListeners();
            }

            @Override
            public void onProgress(long current, long total, float rate, float speed) {
                if (MLog.debug) {
                    MLog.i(logTag, "progress:" + rate + ",speed:" + speed);
                }
                state = STATE_DOWNLOADING;
                // The rate is truncated, so 42.9 becomes 42; total replaces expectedSize, so
                // getEstimatedSeconds uses the size the handler reports.
                progress = (int) rate;
                DownloadTask.this.speed = speed;
                DownloadTask.this.expectedSize = total;
                downloadedSize = current;
                notifyListeners();
            }
        };
        HTTPCaller.Instance().downloadFile(url, fileHandler);
    }


    public final void notifyListeners() {
        // Posts the task object itself, then calls the callback only if the soft reference still
        // holds it.
        EventBus.getDefault().post(this);
        if (callbackRef != null) {
            RequestDataCallback<DownloadTask> cb = callbackRef.get();
            if (cb != null) {
                cb.dataCallback(this);
            }
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Example: an estimate of 125.4 s gives 125 s, so minute 2 and remainder 5, formatted with the
     * minute string. An estimate of 45.7 gives 45 through the empty branch, 0.3 becomes 1, and 0
     * stays 0.
     */
    public String getRemainingText() {
        String text = "";
        float estimate = getEstimatedSeconds();
        int seconds = (int) estimate;
        int minute = seconds / 60;
        Context context = RuntimeData.getInstance().getContext();
        if (minute > 0) {
            seconds = seconds % 60;
            text = String.format(context.getString(R.string.notify_time_minute), minute, seconds);
        } else {
            if (estimate > 1) {

            } else if (estimate > 0) {
                seconds = 1;
            } else {
                seconds = 0;
            }
            text = String.format(context.getString(R.string.notify_time_second), seconds);
        }

        return text;
    }

    public String getSpeedText() {
        return formatSpeed(speed);
    }

    /**
     * Example: 2,097,152 B/s gives kb 2048, which is over 1000, so mb is 2.0 and the result is
     * "2M/s". 512 B/s gives kb 0.5 and "0.5K/s", appended without speedFormat. A speed of zero or
     * less returns an empty string.
     */
    public final String formatSpeed(float speed) {
        float kb = 0;
        double mb = 0;
        StringBuffer sb = new StringBuffer();
        if (speed > 0) {
            kb = speed / 1024;
            if (kb > 1000) {
                mb = kb / 1024d;
            }

            if (mb > 0.8) {
                sb.append(speedFormat.format(mb));
                sb.append("M/s");
            } else if (kb > 0) {
                sb.append(kb);
                sb.append("K/s");
            } else {
                sb.append(speed);
                sb.append("B/s");
            }
        }
        return sb.toString();
    }

    /**
     * 预计剩余时间，每秒
     */
    public float getEstimatedSeconds() {
        // Example: with 10,000,000 bytes expected, 4,000,000 downloaded and 1,000,000 B/s, the
        // result is 6.0. Before any progress the speed is 0, and the result is 0.
        return speed > 0 ? (expectedSize - downloadedSize) / speed : 0;
    }

    /**
     * Leaves DownloadQueue untouched; cancelScene removes the task from the queue before calling
     * this.
     */
    public void cancel() {
        if (fileHandler != null) {
            fileHandler.cancel(true);
        }
        state = STATE_CANCELLED;
    }

    public DownloadTask enqueue(boolean startImmediately) {
        // A cached file that passes the checks ends here with SUCCESS, and the task never enters
        // the queue.
        if(tryLoadFromCache()) {
            return this;
        }
        if(isStarted()) {
            MLog.w(logTag,"already started:"+url);
            return this;
        }
        DownloadQueue.getInstance().enqueue(this, startImmediately);
        return this;
    }

    public final boolean tryLoadFromCache() {
        // When no path was given, the cache path for the URL is stored in filePath; start later
        // passes this same path to DownloadFileHandler.
        if (TextUtils.isEmpty(filePath) ) {
            filePath = FileUtil.getCacheFilePath(url);
        }
        if (isFileComplete(filePath) && verifyMd5()) {
            state = STATE_SUCCESS;
            notifyListeners();
            MLog.i(logTag, "already in cache:" + url);
            return true;
        }
        return false;
    }

    public final boolean isFileComplete(String filePath) {
        File file = new File(filePath);
        // An expectedSize of 0 means the size is unknown, so any existing file counts as complete.
        if (file.exists() && (expectedSize == 0 || expectedSize == file.length())) {
            return true;
        }

        return false;
    }

    public final boolean verifyMd5() {
        // With no expected MD5 every file passes; an exception while hashing counts as a mismatch.
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        try {
            File file = new File(filePath);
            String fileMd5 = RSAUtil.getMd5ByFile(file);
            if (TextUtils.equals(fileMd5, md5)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
