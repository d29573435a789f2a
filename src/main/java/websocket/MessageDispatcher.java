/*
 * Delivers ready MessageTarget objects to their dispatchBatch, either through an Android Handler
 * or through one background worker thread that drains a first-in, first-out queue. Two shared
 * instances come from InstanceHolder. init must run before use, because enqueue, send and
 * hasPending rely on the handler and queue it creates. Initialising the default instance also
 * initialises the main instance's handler.
 */
package websocket;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

public class MessageDispatcher {
    /**
     * Targets waiting for the worker, each held at most once and guarded by its own lock.
     */
    LinkedList<MessageTarget> queue;
    private Thread worker;
    private int refCount;
    private Handler handler;

    public static MessageDispatcher getMain() {
        return InstanceHolder.getMainInstance();
    }

    public static MessageDispatcher getDefault() {
        return InstanceHolder.getDefaultInstance();
    }

    public synchronized int decrementRef() {
        refCount--;
        return refCount;
    }

    /**
     * The queue is created before the worker starts, so the worker finds it when it first polls.
     */
    public void init() {
        this.initHandler();
        queue = new LinkedList<MessageTarget>();
        this.startWorker();
    }

    private void initHandler() {
        if (this == getDefault()) {
            getMain().initHandler();
        }
        // The no-argument Handler binds to the Looper of the thread that runs initHandler, and
        // handleMessage passes the message's what and the target itself to dispatchBatch.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Object obj = msg.obj;
                if (obj instanceof MessageTarget) {
                    ((MessageTarget)obj).dispatchBatch(msg.what, obj);
                }
            }
        };
    }

    //延迟发送，what 必须 <= -1
    public void sendDelayed(int what, long delayMillis, MessageTarget target) {
        // Any what above -1 is not sent; a stack trace is printed instead.
        if (what <= -1) {
            Message message = handler.obtainMessage(what);
            message.obj = target;
            if (delayMillis > 0) { //有延迟
                handler.sendMessageDelayed(message, delayMillis);
            } else {
                handler.sendMessage(message);
            }
        } else {
            try {
                throw new Exception("what(" + what + ") is not generated  obtainWhat()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //发送，what 必须 <= -1
    public void send(int what, MessageTarget target) {
        sendDelayed(what, 0, target);
    }

    /**
     * With flushImmediately a what-0 message goes to the handler; otherwise the target is queued
     * once and the worker is restarted if it has died.
     */
    public void enqueue(MessageTarget b, boolean flushImmediately) {
        if (flushImmediately) { //直接通知监听方
            Message message = handler.obtainMessage(0);
            message.obj = b;
            handler.sendMessage(message);
        } else {
            synchronized (queue) {
                if (!queue.contains(b)) {
                    queue.add(b);
                }
                this.startWorker();
            }
        }
    }

    private void startWorker() {
        if (worker != null && worker.isAlive()) {
            return;
        }

        worker = new Thread("NotifyThread") {
            @Override
            public void run() {
                processQueue();
            }
        };

        worker.start();
    }

    //判断是否有未发送的 what 消息
    public boolean hasPending(int what) {
        return handler.hasMessages(what);
    }

    /**
     * Sleeps 10 ms when the queue is empty and checks again under the lock; each target's
     * dispatchBatch(-1, null) runs outside the lock so enqueue is not blocked.
     */
    private void processQueue() {
        while (true) {
            try {
                if (queue.size() == 0) {
                    Thread.sleep(10);
                }
                MessageTarget target = null;
                synchronized (queue) {
                    if (queue.size() == 0) {
                        continue;
                    }

                    target = queue.removeFirst();
                }
                target.dispatchBatch(-1, null);
            } catch (Exception e) {
                e.printStackTrace();
                // The loop goes on after an exception.
            }
        }
    }

    /**
     * Both instances are created eagerly when the holder class loads.
     */
    public static class InstanceHolder {
        private static MessageDispatcher defaultInstance = new MessageDispatcher();
        private static MessageDispatcher mainInstance = new MessageDispatcher();

        private static MessageDispatcher getDefaultInstance() {
            return defaultInstance;
        }

        public static MessageDispatcher getMainInstance() {
            return mainInstance;
        }
    }
}
