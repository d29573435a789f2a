/*
 * Keeps one shared registry of download tasks, grouped by scene and then by URL, together with a
 * waiting list and a count of tasks it has started, limited by maxRunning. DownloadTask.enqueue
 * feeds tasks in through enqueue. Tasks call removeTask when they finish or fail, and removeTask
 * then calls startNext to fill the freed slots. The methods that change state take the lock;
 * startNext takes no lock of its own and is called from inside the locked methods.
 */
package app.download;

import com.app.util.MReentrantLock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class DownloadQueue {

    /**
     * Limit on tasks started through the queue; enqueue with startImmediately set skips the check,
     * so runningCount can go above it.
     */
    public int maxRunning = 3;

    public int runningCount = 0;

    /**
     * Maps scene to a map of URL to task, so there is one task per scene/URL pair; a scene whose
     * map becomes empty is removed.
     */
    public HashMap<String, HashMap<String, DownloadTask>> tasksByScene = new HashMap<>();

    /**
     * Holds every enqueued task, started or not, until removeTask or cancelScene takes it out;
     * startNext only starts entries still in STATE_NORMAL.
     */
    public LinkedList<DownloadTask> waitingTasks = new LinkedList<>();

    public MReentrantLock lock = new MReentrantLock(true);

    public static DownloadQueue getInstance() {
        return Holder.getInstance();
    }

    /**
     * The instance is built when Holder is first initialised, which happens on the first
     * getInstance call.
     */
    public static class Holder {
        public static DownloadQueue instance = new DownloadQueue();

        public static DownloadQueue getInstance() {
            return instance;
        }
    }

    public DownloadQueue() {

    }

    public void enqueue(DownloadTask task, boolean startImmediately) {
        lock.lock();
        // A task with the same scene and URL as a registered one is not added. The registered task
        // is reused and is started only if startImmediately is set, and the new object is dropped.
        HashMap<String, DownloadTask> tasks = tasksByScene.get(task.getScene());
        if (tasks == null) {
            tasks = new HashMap<>();
            tasksByScene.put(task.getScene(), tasks);
        } else {
            DownloadTask oldTask = tasks.get(task.getUrl());
            if (oldTask != null) {
                if (startImmediately) {
                    oldTask.start();
                }

                // The lock must be released on this early return as well, or every later lock call
                // would block.
                lock.unlock();
                return;
            }
        }
        tasks.put(task.getUrl(), task);
        waitingTasks.add(task);
        // Example: with maxRunning 3 and runningCount 3, a task enqueued with startImmediately
        // false just waits, while true starts it and makes the count 4.
        if (startImmediately || runningCount < maxRunning) {
            runningCount++;
            task.start();
        }
        lock.unlock();
    }

    public final void startNext() {
        if (waitingTasks.size() == 0) {
            return;
        }
        // Iterates over a copy because start() on a non-http URL calls removeTask, which changes
        // waitingTasks during the loop. Example: with maxRunning 3, count 2 and a list of [A
        // started, B normal, C normal], only B starts before the limit stops the loop.
        for (DownloadTask nextTask : new ArrayList<>(waitingTasks)) {
            if (runningCount >= maxRunning) {
                break;
            }
            if (nextTask.isNormal()) {
                ++runningCount;
                nextTask.start();
            }
        }
    }

    public void removeTask(DownloadTask task) {
        lock.lock();
        HashMap<String, DownloadTask> tasks = tasksByScene.get(task.getScene());
        if (tasks != null) {
            tasks.remove(task.getUrl());
            if (tasks.size() == 0) {
                tasksByScene.remove(task.getScene());
            }
        }
        // Only a task that has left STATE_NORMAL was counted when it started, so only such a task
        // frees a slot.
        if (waitingTasks.remove(task) && !task.isNormal()) {
            runningCount--;
        }

        startNext();
        lock.unlock();
    }

    public void cancelScene(String scene) {
        lock.lock();
        HashMap<String, DownloadTask> tasks = tasksByScene.get(scene);
        if (tasks != null) {
            Set<Map.Entry<String, DownloadTask>> entrySet = tasks.entrySet();
            Iterator<Map.Entry<String, DownloadTask>> itr = entrySet.iterator();
            while (itr.hasNext()) {
                Map.Entry<String, DownloadTask> entry = itr.next();
                // The state is checked before cancel(), which sets STATE_CANCELLED. Checked
                // afterwards, a task that never started would also look non-normal and would lower
                // the count.
                if (waitingTasks.remove(entry.getValue()) && !entry.getValue().isNormal()) {
                    runningCount--;
                }
                entry.getValue().cancel();
            }
            tasks.clear();
            tasksByScene.remove(scene);
            startNext();
        }
        lock.unlock();
    }

    /**
     * Takes no lock; returns the task registered for the same scene and URL, which can be a
     * different object from the argument.
     */
    public DownloadTask findTask(DownloadTask task) {
        HashMap<String, DownloadTask> tasks = tasksByScene.get(task.getScene());
        if (tasks == null) {
            return null;
        }
        return tasks.get(task.getUrl());
    }
}
