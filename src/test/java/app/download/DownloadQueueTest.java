/*
 * Tests the download queue against an in-process HTTP server on the loopback address. The server
 * answers every path with the same 20000-byte body and counts the requests. Paths under /slow/
 * send the first 8192 bytes and then block on a latch until teardown releases them, which keeps
 * those downloads in the downloading state. Each task reports through one callback: it records
 * progress while downloading and records the task once it succeeds or fails. Tests therefore wait
 * on the size of the finished list.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.model.net.RequestDataCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import backend.TestBackend;

/** The download queue against a file server of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    /**
     * Every response declares and sends exactly this many bytes, so a finished file's length can
     * be compared with it.
     */
    private static final byte[] CONTENT = new byte[20000];
    /** MD5 of CONTENT (20000 zero bytes). */
    private static final String MD5 = "b2fe457348de243a579a1591d3815170";

    private HttpServer files;
    /**
     * Counts every request the server receives, which tells a cache hit or a shared download apart
     * from a new connection.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /** Holds the files under /slow/ after their first 8192 bytes. */
    private final CountDownLatch slow = new CountDownLatch(1);

    @Before
    public void startFiles() throws Exception {
        // Port 0 lets the system pick a free port; url() reads it back from the bound address.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, CONTENT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (exchange.getRequestURI().getPath().startsWith("/slow/")) {
                    out.write(CONTENT, 0, 8192);
                    out.flush();
                    slow.await();
                    out.write(CONTENT, 8192, CONTENT.length - 8192);
                } else {
                    out.write(CONTENT);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // A cached pool lets blocked slow responses hold their threads without stopping other
        // paths from being served.
        files.setExecutor(Executors.newCachedThreadPool());
        files.start();
    }

    @After
    public void stopFiles() {
        // The latch is released before the server stops, so any blocked slow handler can finish
        // instead of waiting forever.
        slow.countDown();
        files.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/" + name;
    }

    private static DownloadTask task(String url, String md5, List<DownloadTask> finished, List<Integer> progress) {
        // Progress is recorded only while the task reports downloading. A task is added to
        // finished only on success or failure, so other states reach neither list.
        return DownloadTask.create().setUrl(url).setMd5(md5).setScene("test").setCallback(new RequestDataCallback<DownloadTask>() {
            @Override
            public void dataCallback(DownloadTask task) {
                if (task.isDownloading()) {
                    progress.add(task.getProgress());
                } else if (task.isSuccess() || task.isFailed()) {
                    finished.add(task);
                }
            }
        });
    }

    @Test
    public void downloadsMoreFilesThanRunAtOnceWithProgressAndMd5() {
        List<DownloadTask> finished = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        for (String name : new String[]{"a.svga", "b.svga", "c.svga", "d.svga"}) {
            task(url(name), MD5, finished, progress).enqueue(false);
        }
        TestBackend.await(() -> finished.size() == 4);
        for (DownloadTask task : finished) {
            assertTrue(task.isSuccess());
            assertEquals(CONTENT.length, new File(task.getFilePath()).length());
        }
        // The progress list mixes reports from all four tasks, so only its last entry is checked,
        // and it must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));

        // a complete file whose MD5 matches comes from the cache
        task(url("a.svga"), MD5, finished, progress).enqueue(false);
        // The cached task reports at once, with no wait: the finished list already holds five and
        // the server still counts only four requests.
        assertEquals(5, finished.size());
        assertEquals(4, requests.get());
    }

    @Test
    public void aFileWhoseMd5NeverMatchesFailsAfterItsRetries() {
        List<DownloadTask> finished = new ArrayList<>();
        // A maximum of one retry with an expected MD5 the test requires to fail.
        task(url("bad.apk"), "0123456789abcdef0123456789abcdef", finished, new ArrayList<>()).setMaxRetry(1).enqueue(false);
        TestBackend.await(() -> finished.size() == 1);
        assertTrue(finished.get(0).isFailed());
        // Two requests are the first attempt plus the single allowed retry.
        assertEquals(2, requests.get());
    }

    @Test
    public void aDownloadingFileStartsNoSecondDownloadAndCancellingItsSceneFreesItsPlaces() {
        List<DownloadTask> finished = new ArrayList<>();
        List<DownloadTask> running = new ArrayList<>();
        for (String name : new String[]{"s1.svga", "s2.svga", "s3.svga"}) {
            running.add(task(url("slow/" + name), MD5, finished, new ArrayList<>()).setScene("slow").enqueue(false));
        }
        TestBackend.await(() -> running.stream().allMatch(DownloadTask::isDownloading));
        // Enqueueing a URL that is already downloading must leave the first task running and open
        // no new connection. The final count of four requests (three slow, one plain) bears this
        // out.
        task(url("slow/s1.svga"), MD5, finished, new ArrayList<>()).setScene("slow").enqueue(true);
        assertTrue(running.get(0).isDownloading());

        DownloadTask waiting = task(url("w.svga"), MD5, finished, new ArrayList<>()).enqueue(false);
        // While the three slow downloads run, this task stays in its normal state instead of
        // downloading. Cancelling their scene must then let it start and finish as the only
        // finished task.
        assertTrue(waiting.isNormal());
        DownloadQueue.getInstance().cancelScene("slow");
        TestBackend.await(() -> finished.size() == 1);
        assertSame(waiting, finished.get(0));
        assertTrue(waiting.isSuccess());
        assertEquals(4, requests.get());
    }

    @Test
    public void aPackageToInstallOpensTheInstallerAndLeavesTheQueue() {
        List<DownloadTask> finished = new ArrayList<>();
        DownloadTask apk = task(url("app.apk"), MD5, finished, new ArrayList<>()).setInstallOnSuccess(true).enqueue(false);
        TestBackend.await(() -> finished.size() == 1);
        assertTrue(apk.isSuccess());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After the installer intent is started, the queue no longer finds the task.
        assertEquals(null, DownloadQueue.getInstance().findTask(apk));
    }
}
