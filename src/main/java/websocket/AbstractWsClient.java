/*
 * Takes raw text messages from the socket connection, queues them, and on a polling thread hands
 * each one, after the subclass parses it, to the SubscriptionBucket for its model. connectTo calls
 * startTimers, which starts a 500 ms timer and the polling thread, and then opens the connection
 * with this object as its listener. registerCallback files each callback twice: under its calling
 * class in callbacksByClass, for status fan-out and unregistering, and in the one bucket for its
 * model. Received ids collect in reportQueue and leave either at once over the socket or in
 * throttled batches through postReport, which requeues a batch when it fails.
 */
package websocket;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.form.NotificationForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.ReportMsgModel;
import com.app.util.MLog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import executor.ExecutorHolder;
import json.JsonUtil;
import notification.NotificationHelper;

public abstract class AbstractWsClient implements WsEventListener, WsDispatcher {
    /**
     * Created lazily as a SocketWsConnection in connectTo and null until then, so every user
     * checks it first.
     */
    private WsConnection connection = null;
    /**
     * Raw message text from enqueueMessage, consumed in arrival order by processQueue on
     * pollThread and guarded by its own lock.
     */
    private LinkedList<String> msgQueue = null;
    /**
     * Ids waiting to be acknowledged, kept free of duplicates; sendReport or flushReports drains
     * the whole list.
     */
    private LinkedList<String> reportQueue;
    /**
     * Maps a calling class name to its model-to-callback map, so each class holds one callback per
     * model and a later registration replaces the earlier one.
     */
    private HashMap<String, HashMap<String, SubscribeCallback>> callbacksByClass;
    /**
     * Maps a model key to its single bucket, which every class subscribing to that model shares.
     */
    private HashMap<String, SubscriptionBucket> subscriptions;
    private Timer timer = null;
    private Thread pollThread = null;
    private ReportMsgModel reportModel;
    /**
     * Time of the last batch sent by flushReports; the starting value 0 lets the first call pass
     * the 5 second check.
     */
    private long lastReportTime = 0;
    private StringBuffer logBuffer = null;
    private boolean realtimeReport = false;

    public AbstractWsClient() {
        msgQueue = new LinkedList<String>();
        reportQueue = new LinkedList<String>();
        callbacksByClass = new HashMap<String, HashMap<String, SubscribeCallback>>();
        subscriptions = new HashMap<String, SubscriptionBucket>();
    }


    public void stopConnection() {
        if (connection != null) {
            MLog.i("ws", "stop");
            connection.stop();
        }
    }

    /**
     * Empty ids are ignored and ids already queued are skipped, then reportOrFlush may send at
     * once; flushReports also uses this method to requeue ids from a failed batch.
     */
    public void queueReport(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        synchronized (reportQueue) {
            if (!reportQueue.contains(id)) {
                reportQueue.add(id);
            }
        }
        reportOrFlush();
    }

    @Override
    public void onStatus(final int status) {
        // Runs on the shared executor; for each registered class only the first callback its map's
        // iterator returns gets the status, so a class subscribed to several models hears it once.
        ExecutorHolder.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                synchronized (callbacksByClass) {
                    for (Map.Entry<String, HashMap<String, SubscribeCallback>> entry : callbacksByClass.entrySet()) {
                        HashMap<String, SubscribeCallback> map = entry.getValue();
                        SubscribeCallback callback = map.entrySet().iterator().next().getValue();
                        if (callback != null) {
                            callback.onStatus(status);
                        }
                    }
                }
            }

        });

    }


    public boolean connectTo(String url) {
        // On the first call connection is still null, so startTimers skips its connect() and only
        // the open below connects.
        this.startTimers();
        if (this.connection == null) {
            connection = new SocketWsConnection();
        }

        // A running connection is stopped before it is reopened on the new url.
        if (this.connection.isRunning()) {
            this.stopConnection();
        }
        this.connection.setListener(this);

        return this.connection.open(url);
    }


    /**
     * Passes isTimed as true, which the bucket keeps as flushImmediately, so its flushes go to the
     * dispatcher's Handler rather than to its worker queue.
     */
    public void subscribe(Class clz, String model, boolean batch, SubscribeCallback callback) {
        registerCallback(clz.getName(), model, batch, true, callback);
    }

    //通知服务器端已收到消息
    public void sendReport() {
        if (reportQueue.size() == 0) {
            return;
        }

        // Joins the ids as "a,b," and the trailing comma is cut below, giving "a,b".
        StringBuffer sb = new StringBuffer();
        synchronized (reportQueue) {
            while (reportQueue.size() != 0) {
                sb.append(reportQueue.removeFirst());
                sb.append(",");
            }
        }

        // Another thread may have emptied the queue between the unlocked size check and the lock.
        if (sb.length() == 0) {
            return;
        }

        String idList = sb.substring(0, sb.length() - 1);
        MLog.d("ws", "ws report=> " + idList);
        // Built once and reused; each call changes only chat_ids.
        if (this.reportModel == null) {
            this.reportModel = new ReportMsgModel();
            this.reportModel.setModel("chat");
            this.reportModel.setAction("received");
        }

        this.reportModel.setChat_ids(idList);

        // A local copy keeps the null check and the send on the same object even if the field
        // changes.
        WsConnection conn = this.connection;
        if (conn != null) {
            try {
                conn.send(JsonUtil.toJSONString(this.reportModel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bucket takes batch and isTimed from the first registration of a model; later calls can
     * only switch batching on, never off, and cannot change flushImmediately.
     */
    private void registerCallback(String clzName, String model, Boolean batch, boolean isTimed, SubscribeCallback callback) {
        synchronized (callbacksByClass) {
            HashMap<String, SubscribeCallback> map = callbacksByClass.get(clzName);
            if (map == null) {
                map = new HashMap<String, SubscribeCallback>();
                callbacksByClass.put(clzName, map);
            }
            map.put(model, callback);
        }

        synchronized (subscriptions) {
            SubscriptionBucket b = subscriptions.get(model);
            if (b == null) {
                b = new SubscriptionBucket(batch, isTimed);
                b.key = model;
                b.owner = this;
                subscriptions.put(model, b);
            }

            if (!b.batching) {
                b.batching = batch;
            }

            b.subscribe(callback);
        }
    }

    public String drainLog() {
        return this.takeLog(true);
    }

    /**
     * Returns the collected log text; with clear set the buffer is emptied after reading.
     */
    public String takeLog(boolean clear) {
        String ret = "";
        if (this.logBuffer == null || this.logBuffer.length() == 0) {
            WsConnection conn = this.connection;
            if (conn != null && conn.isRunning()) {

            }
        }

        // Reads, and resets when clear is set, under the buffer's lock so appendLog cannot
        // interleave. Returns "" when nothing was ever logged.
        StringBuffer sb = this.logBuffer;
        if (sb != null) {
            synchronized (sb) {
                ret = sb.toString();
                if (clear) {
                    sb.setLength(0);
                }
            }
        }
        return ret;
    }

    public void showNotification(NotificationForm form) {
        NotificationHelper.getHelper(RuntimeData.getInstance().getContext()).show(form);
    }

    /**
     * A null result drops the message in processQueue.
     */
    public abstract Object parseMessage(String msg);

    /**
     * Gives the model key used to find the bucket; an empty key drops the message.
     */
    public abstract String getMessageType(Object msg);

    /**
     * Consulted only for messages whose type is "status".
     */
    public abstract int getStatusCode(Object msg);

    /**
     * Receives comma-joined ids; flushReports requeues them when the callback gets null or a
     * nonzero error.
     */
    public abstract void postReport(String msgs, RequestDataCallback<GeneralResultP> callback);

    /**
     * Runs on each timer tick; a bucket flushes only when it batches and its last dispatch is more
     * than 500 ms old.
     */
    private void flushBuckets() {
        synchronized (subscriptions) {
            for (Map.Entry<String, SubscriptionBucket> entry : subscriptions.entrySet()) {
                SubscriptionBucket bucket = entry.getValue();
                bucket.flushIfStale(500);
            }
        }
    }

    @Override
    public void queueReports(List<String> ids) {
        if (ids == null) {
            return;
        }
        synchronized (reportQueue) {
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                if (!reportQueue.contains(id)) {
                    reportQueue.add(id);
                }
            }
        }
        reportOrFlush();
    }

    public void closeSession() {
        WsConnection conn = this.connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    public void setRealtimeReport(boolean realtimeReport) {
        this.realtimeReport = realtimeReport;
    }

    @Override
    public void appendLog(String msg) {
        StringBuffer sb = this.logBuffer;
        if (sb == null) {
            sb = new StringBuffer();
            this.logBuffer = sb;
        }

        synchronized (sb) {
            // Once the text passes 5120 characters the oldest 2560 are dropped; a 5200-character
            // buffer shrinks to 2640 before the new entry goes on.
            if (sb.length() > 5 * 1024) {
                sb.delete(0, 2560);
            }
            long now = System.currentTimeMillis();
            String tt = new SimpleDateFormat("HH:mm:ss").format(now);
            sb.append(tt);
            sb.append("->");
            sb.append(msg);
            sb.append("\r\n");
        }
    }

    /**
     * Returns false until connectTo has created a connection.
     */
    public boolean checkConnected() {
        WsConnection connection = this.connection;
        if (connection != null) {
            return connection.isConnected();
        }
        return false;
    }

    /**
     * Removes the class's map, then takes each of its callbacks out of its model's bucket; the
     * buckets stay in subscriptions, so messages for those models still collect. The lock order is
     * callbacksByClass, then subscriptions.
     */
    private void unregisterCallbacks(String clzName) {
        synchronized (callbacksByClass) {
            HashMap<String, SubscribeCallback> callbackArray =
                    callbacksByClass.remove(clzName);
            if (callbackArray == null) {
                return;
            }

            synchronized (subscriptions) {
                for (Map.Entry<String, SubscribeCallback> entry : callbackArray.entrySet()) {
                    String key = entry.getKey();
                    SubscriptionBucket bucket = subscriptions.get(key);
                    if (bucket != null) {
                        bucket.unsubscribe(entry.getValue());
                    }
                }
            }
        }
    }


    public void unregister(Class clz) {
        this.unregisterCallbacks(clz.getName());
    }

    @Override
    public void enqueueMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        synchronized (msgQueue) {
            MLog.d("msg", msgQueue.size() + " push");
            msgQueue.add(msg);
        }
    }

    /**
     * Messages for a model with no bucket are discarded; otherwise the bucket gets them with a
     * flush threshold of 500.
     */
    private void dispatch(String model, Object info) {
        synchronized (subscriptions) {
            SubscriptionBucket bucket = subscriptions.get(model);
            if (bucket == null) {
                return;
            }
            bucket.addPending(info, 500);
        }
    }


    /**
     * Synchronized so that two calls cannot start two polling threads; connect() runs on every
     * call, but while the poll thread is alive the timer is left as it is.
     */
    public synchronized void startTimers() {
        if (this.connection != null) {
            this.connection.connect();
        }

        if (this.pollThread != null && pollThread.isAlive()) {
            return;
        }

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                flushReports();
                flushBuckets();
            }
        };

        // Any earlier timer is cancelled so that only one timer drives the flushes.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }

        this.timer = new Timer();
        // First run after 500 ms, then every 500 ms.
        this.timer.schedule(timerTask, 500, 500);
        pollThread = new Thread(new Runnable() {

            @Override
            public void run() {
                processQueue();
            }
        });
        pollThread.start();
    }

    /**
     * Sends a batch only when more than 5000 ms have passed since the last one or more than 100
     * ids wait. For example, last batch at t=0: a call at 3000 with 20 ids returns, and a call at
     * 5001 sends them.
     */
    public void flushReports() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() - lastReportTime > 5 * 1000
                || reportQueue.size() > 100) {
            // The time is updated before the empty check, so an empty window still restarts the 5
            // second count.
            lastReportTime = now;
        } else {
            return;
        }

        if (reportQueue.size() == 0) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        synchronized (reportQueue) {
            while (reportQueue.size() != 0) {
                sb.append(reportQueue.removeFirst());
                sb.append(",");
            }
        }

        if (sb.length() == 0) {
            return;
        }

        String ids = sb.substring(0, sb.length() - 1);
        MLog.i("ws", "report=> " + ids);
        // When the result is null or has an error, each id goes back through queueReport;
        // lastReportTime was just set, so they wait for the next window unless more than 100 are
        // queued.
        RequestDataCallback callback = new RequestDataCallback<GeneralResultP>(true) {
            @Override
            public void dataCallback(GeneralResultP result) {
                if (result == null || result.getError() != 0) {
                    for (String id : ids.split(",")) {
                        queueReport(id);
                    }
                }
            }
        };
        this.postReport(ids, callback);
    }

    private void processQueue() {
        // Runs for the life of pollThread and sleeps 500 ms while the queue is empty.
        while (true) {
            try {
                if (msgQueue.size() == 0) {
                    Thread.sleep(500);
                    continue;
                }
                String msgString = "";
                synchronized (msgQueue) {
                    msgString = msgQueue.removeFirst();
                }

                if (MLog.debug) {
                    MLog.d("msg", msgQueue.size() + " pop");
                } else if (msgQueue.size() > 100) {
                    MLog.w("msg",
                            "msgQueue to large:" + msgQueue.size());
                }

                if (TextUtils.isEmpty(msgString)) {
                    continue;
                }

                Object msg = parseMessage(msgString);
                if (msg == null) {
                    continue;
                }

                String model = getMessageType(msg);
                if (TextUtils.isEmpty(model)) {
                    continue;
                }

                // A "status" message with code -403 stops the connection and reports status 2 to
                // the callbacks instead of being dispatched.
                if (model.equals("status") && getStatusCode(msg) == -403) {
                    MLog.e("ws", "403");
                    this.connection.stop();
                    this.onStatus(2);
                    MLog.e("ws", "403 End");
                    continue;
                }
                dispatch(model, msg);
            } catch (Exception e) {
                MLog.i("ws", "出现异常：" + e.getMessage());
                e.printStackTrace();
                // The loop goes on after an exception, so messages keep being consumed.
            }
        }
    }

    /**
     * realtimeReport chooses an immediate socket acknowledgement over the throttled postReport
     * batch.
     */
    public void reportOrFlush() {
        if (realtimeReport) {
            sendReport();
        } else {
            flushReports();
        }
    }


    /**
     * immediatelyShow is stored as the bucket's flushImmediately, and only when this call creates
     * the bucket.
     */
    public void subscribeWithOptions(Class cls, String model, boolean batching, boolean immediatelyShow, SubscribeCallback callback) {
        registerCallback(cls.getName(), model, batching, immediatelyShow, callback);
    }
}
