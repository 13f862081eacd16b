/*
 * Serialises install requests through one queue that a single shared runner processes on the main
 * handler. Each pass takes the head task and does one of three things: it drops the task if
 * installed, restarts a stalled download, or starts a waiting task only when canRunNext finds no
 * blocking download. It then puts the task back and schedules another pass 20 minutes later while
 * tasks remain. Task2 decides, for non-business requests, whether network state and the retry
 * count allow another attempt.
 */
package sg.cymeza.voicechat;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedList;

public final class TaskQueue {
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * queue visible to other threads.
     */
    public static volatile TaskQueue instance;
    /**
     * Every read or change of this list happens while holding the list's own monitor.
     */
    public final LinkedList<Task2> tasks = new LinkedList<>();
    public Runnable taskRunner;
    /**
     * Delay passed to the latest scheduleTasks call; a pass that sees 1200000 ms (20 minutes)
     * marks its task as not retryable.
     */
    private volatile int scheduledDelayMs;

    /**
     * Returns false when some downloading task should keep running. A task in state 1 blocks if
     * the caller is not a business call or that task can retry, and the task is not yet due;
     * otherwise its install is cancelled. Example: a business caller meets a task that cannot
     * retry and is not due, so that download is cancelled.
     */
    public static boolean canRunNext(TaskQueue taskQueue, boolean isFromBusiness) {
        synchronized (taskQueue.tasks) {
            Iterator<Task2> it = taskQueue.tasks.iterator();
            boolean canRun = true;
            while (it.hasNext()) {
                Task2 task = it.next();
                if (task != null && task.getState() == 1) {
                    StringBuilder sb = new StringBuilder("Downloading  ");
                    sb.append(task.name);
                    sb.append(", please waiting for a minutes.");
                    DynamicLog.info(sb.toString());
                    if ((!isFromBusiness || task.request.getCanRetry()) && !task.isDue()) {
                        canRun = false;
                    } else {
                        // cancelling a download keeps the result for the tasks seen so far
                        task.request.cancelInstall();
                    }
                }
            }
            return canRun;
        }
    }

    public static boolean hasTasks(TaskQueue taskQueue) {
        boolean isEmpty;
        synchronized (taskQueue.tasks) {
            isEmpty = taskQueue.tasks.isEmpty();
        }
        return !isEmpty;
    }

    /**
     * Retries go to the head, so poll sees the same task first on the next pass; other tasks join
     * the tail.
     */
    public void enqueue(Task2 task, boolean isRetry) {
        synchronized (tasks) {
            if (isRetry) {
                tasks.offerFirst(task);
            } else {
                tasks.offer(task);
            }
        }
    }

    /**
     * Cancels any pass still waiting on the main handler and records delayMs. A zero delay on the
     * main thread runs the pass inline; any other case posts it with the delay. Exceptions are
     * logged, not thrown.
     */
    public final void scheduleTasks(final int delayMs) {
        try {
            if (taskRunner == null) {
                taskRunner = new Runnable() {
                    @Override
                    public final void run() {
                        synchronized (TaskQueue.this.tasks) {
                            if (TaskQueue.hasTasks(TaskQueue.this)) {
                                // The head is removed before canRunNext scans the list, so that
                                // scan never counts this task.
                                Task2 task = TaskQueue.this.tasks.poll();
                                if (task != null) {
                                    // A pass reached through the 20-minute reschedule turns off
                                    // retry for this task, which also makes it count as a
                                    // non-business call below.
                                    if (TaskQueue.this.scheduledDelayMs == 1200000) {
                                        task.request.setCanRetry(false);
                                    }
                                    int state = task.getState();
                                    // State 2 (installed) drops the task without re-queueing it
                                    // and starts the next pass at once. When this pass is on the
                                    // main thread, that next pass runs inline, and the reentrant
                                    // monitor on tasks lets it lock again.
                                    if (state != 2) {
                                        if (state != 1) {
                                            if (state == 0) {
                                                // A blocked waiting task returns to the head to be
                                                // tried first next time; a started one moves to the
                                                // tail.
                                                if (!TaskQueue.canRunNext(TaskQueue.this, task.request.getCanRetry())) {
                                                    TaskQueue.this.enqueue(task, true);
                                                } else {
                                                    task.execute();
                                                    TaskQueue.this.enqueue(task, false);
                                                }
                                            }
                                        } else {
                                            // A download that is due or awaiting user confirmation
                                            // is cancelled and started again; either way the task
                                            // goes back to the tail.
                                            if (task.isDue() || task.request.getLastStatus() == com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION) {
                                                task.request.cancelInstall();
                                                task.execute();
                                            }
                                            TaskQueue.this.enqueue(task, false);
                                        }
                                    } else {
                                        TaskQueue.this.scheduleTasks(0);
                                        return;
                                    }
                                }
                                if (TaskQueue.hasTasks(TaskQueue.this)) {
                                    TaskQueue.this.scheduleTasks(1200000);
                                }
                            }
                        }
                    }
                };
            }
            Runnable runnable = taskRunner;
            MainHandlerHolder.mainHandler().removeCallbacks(runnable);
            scheduledDelayMs = delayMs;
            if (delayMs != 0 || Thread.currentThread() != android.os.Looper.getMainLooper().getThread()) {
                Runnable runnable2 = taskRunner;
                MainHandlerHolder.mainHandler().postDelayed(runnable2, delayMs);
                return;
            }
            taskRunner.run();
        } catch (Exception e) {
            DynamicLog.error("runTask() catch an exception.", e);
        }
    }

    public static final TaskQueue getInstance() {
        if (instance == null) {
            synchronized (TaskQueue.class) {
                if (instance == null) {
                    instance = new TaskQueue();
                }
            }
        }
        return instance;
    }

    /**
     * One queued install request, with a retry count that execute raises only for non-business
     * requests.
     */
    public static final class Task2 {
        public int retryCount;
        public String name;
        public BaseDynamicModule request;

        public Task2() {
        }

        /**
         * Business requests (getCanRetry true) skip every check and start at once. Other requests
         * stop on ACCESS_DENIED or when reportEnabled is set. They also stop without a connected
         * active network, when the permission check fails, or when the retry budget is spent.
         */
        public final void execute() {
            try {
                if (!this.request.getCanRetry()) {
                    if (this.request.getErrorCode() == com.google.android.play.core.splitinstall.model.SplitInstallErrorCode.ACCESS_DENIED || AppContextHolder5.reportEnabled) {
                        return;
                    }
                    NetworkInfo activeNetworkInfo;
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder5.getApplication().getSystemService("connectivity");
                        if (connectivityManager == null) {
                            return;
                        }
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo == null) {
                            return;
                        }
                    } catch (Throwable unused) {
                        return;
                    }
                    if (!activeNetworkInfo.isConnected() || !((ContextPredicate) ((ServiceContainer) AppContextHolder5.reportSink).getPermissionChecker()).test(AppContextHolder5.getContextOrApplication())) {
                        return;
                    }
                    NetworkInfo currentInfo = null;
                    try {
                        ConnectivityManager connectivityManager2 = (ConnectivityManager) AppContextHolder5.getApplication().getSystemService("connectivity");
                        currentInfo = connectivityManager2 != null ? connectivityManager2.getActiveNetworkInfo() : null;
                    } catch (Throwable unused2) {
                    }
                    // The retry budget depends on the network. Off a connected or connecting type
                    // 1 network, more than 3 earlier attempts stop the task. Example: a retryCount
                    // of 4 stops here, but on a type 1 network it passes and becomes 5.
                    if ((currentInfo == null || currentInfo.getType() != 1 || !currentInfo.isConnectedOrConnecting()) && this.retryCount > 3) {
                        return;
                    }
                    NetworkInfo latestInfo = null;
                    try {
                        ConnectivityManager connectivityManager3 = (ConnectivityManager) AppContextHolder5.getApplication().getSystemService("connectivity");
                        latestInfo = connectivityManager3 != null ? connectivityManager3.getActiveNetworkInfo() : null;
                    } catch (Throwable unused3) {
                    }
                    // On a type 1 network the limit is more than 6 attempts. The network is
                    // queried again here, so a change between the two queries can apply either
                    // limit.
                    if (latestInfo != null && latestInfo.getType() == 1 && latestInfo.isConnectedOrConnecting() && this.retryCount > 6) {
                        return;
                    }
                    this.retryCount++;
                }
                String str = this.name;
                boolean fromBusiness = this.request.getCanRetry();
                StringBuilder sb = new StringBuilder("run the task: ");
                sb.append(str);
                sb.append(", is from business call ? ");
                sb.append(fromBusiness);
                sb.append(", is show user confirmation ? false, retryTimes =  ");
                sb.append(this.retryCount);
                DynamicLog.info(sb.toString());
                DynamicDownloader.InstanceHolder.instance.startDownload(this.request);
            } catch (Exception e) {
                DynamicLog.error("run() catch an exception.", e);
            }
        }

        /**
         * Due after 1200000 ms (20 minutes) of elapsed realtime since the request started, or at
         * once while the last status is PENDING; elapsedRealtime keeps counting through deep
         * sleep.
         */
        public final boolean isDue() {
            return SystemClock.elapsedRealtime() - this.request.getStartTime() >= 1200000L || this.request.getLastStatus() == com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.PENDING;
        }

        /**
         * Installed is checked first, so an installed request reports 2 even if it still reads as
         * downloading.
         */
        public final int getState() {
            if (this.request.refreshInstalled()) {
                return 2;
            }
            return this.request.getDownloading() ? 1 : 0;
        }
    }
}
