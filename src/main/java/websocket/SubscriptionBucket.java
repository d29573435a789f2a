/*
 * Collects parsed messages for one model key; a flush converts and deduplicates them, hands them
 * to the owner and to every subscribed callback, and then acknowledges them. Items arrive through
 * addPending. A flush happens on every add when the bucket does not batch, once the converted
 * count reaches a limit, or from the owner's timer through flushIfStale. Each flush goes through
 * MessageDispatcher's default instance, which later calls dispatchBatch on its Handler or worker
 * thread. pending and callbacks each use their own lock.
 */
package websocket;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.util.MLog;
import com.app.util.ModelCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import api.ApiHolder;

public class SubscriptionBucket implements MessageTarget {
    String key = "";
    boolean batching = false;
    WsDispatcher owner = null;
    /**
     * Chooses the dispatcher's Handler path over its worker queue.
     */
    boolean flushImmediately;
    private Set<SubscribeCallback> callbacks = null;
    private long lastFlushTime = 0;
    private List pending = null;
    /**
     * Counts items after conversion; it is used as the flush threshold and as the batch list's
     * starting capacity.
     */
    private int pendingCount = 0;
    /**
     * Cache ids met during deduplication in the current batch, passed to queueReports and then
     * cleared.
     */
    private ArrayList<String> cachedIds;

    /**
     * Logs when more than 1000 items are pending; a bucket that does not batch returns, and
     * otherwise it flushes once more than interval ms have passed since the last dispatchBatch.
     */
    public void flushIfStale(int interval) {
        if (pending.size() > 1000) {
            MLog.r("ws", "Subscribe cacheSize to large:" + pending.size() + " model:" + key + " subscribecallback:" + owner.getClass().getName());
        }

        if (!batching) {
            return;
        }
        if (System.currentTimeMillis() - lastFlushTime > interval) {
            flushPending();
        }
    }

    public SubscriptionBucket(boolean batchEnabled, boolean isTimed) {
        flushImmediately = isTimed;
        this.batching = batchEnabled;
        this.callbacks = new HashSet<>();
        this.pending = new ArrayList();
        cachedIds = new ArrayList<>();
    }

    /**
     * Posts the ids through ApiHolder; when the result is null or has an error the callback sleeps
     * 3 seconds and posts again, repeating until a result with error 0 arrives.
     */
    void sendWithRetry(final String ids) {
        RequestDataCallback callback = new RequestDataCallback<GeneralResultP>(true) {
            @Override
            public void dataCallback(GeneralResultP result) {
                if (result == null || result.getError() != 0) {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendWithRetry(ids);
                }
            }
        };

        ApiHolder.getInstance().postMessages(ids, callback);
    }

    //执行分发
    @Override
    public void dispatchBatch(int what, Object obj) {
        // Set before the empty check, so even an empty dispatch resets the flushIfStale clock.
        lastFlushTime = System.currentTimeMillis();
        List src = null;
        List infos = null;
        synchronized (pending) {
            if (pending.size() == 0) {
                return;
            }
            // Snapshot and clear under the lock, so items added during delivery go to the next
            // batch.
            src = new ArrayList(pending);
            pending.clear();
            infos = new ArrayList(pendingCount);
            pendingCount = 0;
        }
        for (int i = 0; i < src.size(); i++) {
            Object info = src.get(i);
            // Converted items that are lists are flattened: if raw items [a, b] convert to a
            // two-element list and one object, infos holds 3 items.
            info = owner.convert(info);
            if (info instanceof List) {
                infos.addAll((List)info);
            } else {
                infos.add(info);
            }
        }

        // 去重
        for (Iterator iterator = infos.iterator(); iterator.hasNext(); ) {
            Object info = iterator.next();
            // Items that already sit in the cache are removed but their ids are still recorded, so
            // they are acknowledged again; new items are added to the cache.
            if (!ModelCache.instance().isUseCache(info)) {
                continue;
            }
            if (ModelCache.instance().contents(info)) {
                iterator.remove();
                String cacheId = ModelCache.instance().getCacheValue(info);
                cachedIds.add(cacheId);
                MLog.i("Subscribe", "收到重复消息 过滤到 " + ModelCache.instance().getCacheValue(info));
                continue;
            }
            String cacheId = ModelCache.instance().addCache(info);
            cachedIds.add(cacheId);
        }
        owner.deliver(key, infos);

        // 通知实时消息接收
        HashSet set = null;
        // The copy is taken and iterated while the lock is still held.
        synchronized (callbacks) {
            set = new HashSet(callbacks);

            for (Iterator itr = set.iterator(); itr.hasNext(); ) {
                SubscribeCallback cb = (SubscribeCallback)itr.next();
                if (cb != null) {
                    cb.onMessages(key, infos);
                }
            }
        }

        // 上报后台，收到消息的状态
        for (int i = 0; i < src.size(); i++) {
            // Keys come from the raw items, not the converted ones, and each non-empty key is
            // posted with retry.
            Object info = src.get(i);
            String ids = owner.getKey(info);
            if (!TextUtils.isEmpty(ids)) {
                sendWithRetry(ids);
            }
        }

        owner.queueReports(cachedIds);
        cachedIds.clear();
        // infos is cleared after the callbacks return, so a callback that kept the list will find
        // it empty.
        infos.clear();
        src.clear();
    }

    /**
     * Does nothing while no items are pending.
     */
    private void flushPending() {
        synchronized (pending) {
            if (pending.size() == 0) {
                //无挂起消息
                return;
            }
        }

        //调度发送等消息
        MessageDispatcher.getDefault().enqueue(this, flushImmediately);
    }

    public void unsubscribe(SubscribeCallback cb) {
        synchronized (callbacks) {
            callbacks.remove(cb);
        }
    }

    public void subscribe(SubscribeCallback cb) {
        synchronized (callbacks) {
            callbacks.add(cb);
        }
    }

    /**
     * Each item is converted here only to count it, and it is converted again in dispatchBatch.
     */
    public void addPending(Object v, int maxCacheSize) {
        synchronized (pending) {
            pending.add(v);
            Object converted = owner.convert(v);
            if (converted instanceof List) {
                pendingCount += (((List)converted).size());
            } else {
                pendingCount++;
            }
        }

        // Without batching, every added item schedules a flush. Otherwise the timer flushes, or a
        // flush is scheduled once maxCacheSize items are counted.
        if (!batching) //是否直接执行
            flushPending();
        else if (pendingCount >= maxCacheSize) {
            flushPending();
        }
    }

}
