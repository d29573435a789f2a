/*
 * Sends JSON POST requests and file downloads on a cached thread pool, shared through a lazy
 * singleton. Each request builds its body from name-value pairs, adds the common fields as
 * headers, and parses the reply with Gson into the type named on the callback. Results are posted
 * to the main thread and dropped if reset ran after the request started. Downloads stream to disk,
 * with optional range resume, and report progress for every chunk.
 */
package com.app.model.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import settings.AppSettings;

/**
 * HTTP 请求：参数以 JSON 发往 AppSettings.urls 下的接口，公共字段放在请求头里，
 * 返回的 JSON 按回调的类型解析后在主线程交给回调。
 */
public class HTTPCaller {

    private static HTTPCaller instance;

    private final Map<String, String> commonFields = new ConcurrentHashMap<>();
    /**
     * The cached pool starts a thread for each concurrent request and reuses idle ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 应用每启动一次加一：上一次启动发出的请求，回来时不再交给回调
     */
    private volatile int generation;
    private final Gson gson = new Gson();

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized HTTPCaller Instance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    /**
     * 应用启动：清掉上一次启动的公共字段，丢掉还没回来的回调
     */
    public void reset() {
        // Only delivery checks generation: requests in flight keep running, and their results are
        // discarded when they return.
        generation++;
        commonFields.clear();
    }

    public void updateCommonField(String key, String value) {
        if (value == null) {
            // A null value removes the header instead of sending an empty one.
            commonFields.remove(key);
        } else {
            commonFields.put(key, value);
        }
    }

    /**
     * 异步请求
     *
     * @param type   返回的类型；回调的匿名子类写明了更具体的类型时按那个解析
     * @param params 参数名与参数值依次成对给出
     */
    public <T> void post(String path, Class<? extends T> type, RequestDataCallback<T> callback, Object... params) {
        // Without a callback the passed class is used, and the parsed result then goes nowhere.
        Type target = callback == null ? type : typeOf(callback, type);
        // Captured on the caller's thread; the main-thread check compares it with the value at
        // delivery time.
        int started = generation;
        executor.execute(() -> {
            T result = null;
            int status = 0;
            try {
                result = gson.fromJson(request(path, params), target);
            } catch (Exception e) {
                // Any failure, whether network, a non-200 status, bad JSON or a non-String key,
                // gives status -1 with null data; success gives 0.
                status = -1;
            }
            if (callback != null) {
                final T data = result;
                final int code = status;
                mainHandler.post(() -> {
                    // Example: a post started at generation 3, and reset moved it to 4 before the
                    // reply arrived, so the callback is skipped.
                    if (started == generation) {
                        callback.dataCallback(code, data);
                    }
                });
            }
        });
    }

    /**
     * 同步请求，失败时返回 null；不能在主线程调用
     */
    public <T> T postSync(String path, Class<T> type, Object... params) {
        try {
            // Runs on the calling thread and blocks for the whole request, up to the connect and
            // read timeouts.
            return gson.fromJson(request(path, params), type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 下载文件到 handler 的路径；url 可以是完整地址，也可以是后台下的路径
     */
    public void downloadFile(String url, DownloadFileHandler handler) {
        executor.execute(() -> {
            File file = new File(handler.path);
            // The resume offset is the existing file length, used only when resume is set and the
            // file exists.
            long done = handler.resume && file.exists() ? file.length() : 0;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url.contains("://") ? url : getUrl(url)).openConnection();
                if (done > 0) {
                    // The open-ended range asks for everything from the offset onward.
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    mainHandler.post(() -> handler.onFailure(code, null));
                    return;
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    // A 200 means the server ignored the range and is sending the whole file, so
                    // counting and writing restart from zero.
                    done = 0;
                }
                // Example: 400 bytes on disk and a 206 reply of 600 bytes give a total of 1000, so
                // after 100 more bytes the rate is 50.
                long total = done + connection.getContentLengthLong();
                long start = System.currentTimeMillis();
                long first = done;
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (handler.isCancelled()) {
                            // Cancelling ends the download silently: neither onSuccess nor
                            // onFailure is posted, but the streams and connection are still
                            // closed.
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        final long current = done;
                        final float rate = total > 0 ? current * 100f / total : 0;
                        // Speed counts only the bytes from this session; the minimum of 1 ms
                        // avoids dividing by zero on a very fast first chunk.
                        final float speed = (current - first) * 1000f / Math.max(1, System.currentTimeMillis() - start);
                        mainHandler.post(() -> handler.onProgress(current, total, rate, speed));
                    }
                }
                Header[] headers = new Header[0];
                // Success reports the status code with empty headers and no body, since the data
                // went to the file.
                mainHandler.post(() -> handler.onSuccess(code, headers, null));
            } catch (IOException e) {
                // Only IOException is caught, including a malformed URL, and it is reported as
                // code -1.
                mainHandler.post(() -> handler.onFailure(-1, null));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    public String getUrl(String path) {
        return AppSettings.urls + path;
    }

    private static Type typeOf(RequestDataCallback<?> callback, Type fallback) {
        // Example: for new RequestDataCallback<User>() {}, the first generic superclass is
        // RequestDataCallback<User>, which gives User. Deeper subclasses are walked up until one
        // names RequestDataCallback directly.
        for (Class<?> c = callback.getClass(); c != RequestDataCallback.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == RequestDataCallback.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A generic argument such as List<Foo> is not a Class, so the given fallback is
                // used instead.
                return arg instanceof Class ? arg : fallback;
            }
        }
        return fallback;
    }

    private String request(String path, Object[] params) throws IOException {
        JsonObject body = new JsonObject();
        // Pairs are read as key then value, and a trailing unpaired element is ignored, so ("a",
        // 1, "b") sends only a.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // Values go through toJsonTree, so nested objects and lists become JSON structures.
            body.add((String) params[i], gson.toJsonTree(params[i + 1]));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl(path)).openConnection();
        try {
            // 10 s to connect and 20 s to read, given in milliseconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Common fields are applied after Content-Type, so a common field with that name would
            // replace it.
            for (Map.Entry<String, String> field : commonFields.entrySet()) {
                connection.setRequestProperty(field.getKey(), field.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, including other 2xx codes, fails the request.
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on both the success and failure paths, after the response body has been read.
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Reads to the end of the stream into memory, so the whole reply is held at once.
        return out.toByteArray();
    }
}
