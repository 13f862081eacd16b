/*
 * Runs a country-list load off the main thread and delivers it to a CountryListLoader's adapter,
 * using an AsyncTask-style structure whose worker is written for that loader only. execute moves
 * the task from PENDING to RUNNING and hands the FutureTask to a serial executor, which feeds one
 * task at a time into a shared thread pool. The worker builds the CountryItem rows, with an
 * optional hot-country block under its own header, recounts the adapter's per-section totals, and
 * posts the list to the static InternalHandler. That handler fills the loader's list and adapter
 * and marks the task FINISHED. The taskInvoked flag lets at most one of the worker's message and
 * the future's fallback message be posted per run.
 */
package com.yy.sdk.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.ArrayAdapter;

import com.yy.iheima.util.Country;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.CountryItem;
import sg.cymeza.voicechat.CountryLoader;
import sg.cymeza.voicechat.DebugFlags;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.login.country.CountryListLoader;

public abstract class AsyncTask<Params, Progress, Result> {
    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, so
     * the class must first be loaded on a thread with a looper; results are delivered on that
     * thread.
     */
    public static final InternalHandler sHandler = new InternalHandler();
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;
    /**
     * Every execute call goes through this single executor, so tasks started here run one after
     * another even though the pool behind it has several threads.
     */
    public static volatile SerialExecutor sDefaultExecutor;
    public static final LinkedBlockingQueue<Runnable> sPoolWorkQueue;

    /**
     * Set by the worker as soon as it starts; done() reads it to decide whether the worker already
     * posted its own result.
     */
    public final AtomicBoolean taskInvoked = new AtomicBoolean();
    public volatile Status status = Status.PENDING;
    // Loads the country list in the background and posts it to the handler.
    public final WorkerRunnable<Params, Result> worker = new WorkerRunnable<Params, Result>() {
        @Override
        public final Result call() {
            AsyncTask<Params, Progress, Result> task = AsyncTask.this;
            task.taskInvoked.set(true);
            // Lowers the pool thread's priority to 10; pool threads are reused, so the lowered
            // priority stays on the thread for later tasks.
            android.os.Process.setThreadPriority(10);
            boolean debug = DebugFlags.enabled;
            long startTime = SystemClock.elapsedRealtime();
            Params[] params = this.params;
            CountryListLoader loader = (CountryListLoader) task;
            // The first param must be a non-null Boolean: an empty array throws on indexing and a
            // null value throws on unboxing.
            boolean includeHot = ((Boolean[]) params)[0];
            ArrayList items = new ArrayList<>();
            if (includeHot) {
                ArrayList hotCountries = new ArrayList<>();
                // the cached lists are static fields of CountryLoader.Cache
                if (((CountryLoader.Cache) null).hotCountries == null) {
                    ((CountryLoader.Cache) null).hotCountries = CountryLoader.loadCountries(R.raw.hot_countries);
                } else {
                    Country current = CountryLoader.currentCountry;
                }
                hotCountries.addAll(((CountryLoader.Cache) null).hotCountries);
                String title = AppContextHolder.getContext().getResources().getText(R.string.hot_country).toString();
                // The header row carries a placeholder Object as its value, so the counting loop
                // below recognises it by its header flag.
                items.add(new CountryItem(new Object(), title, true));
                for (Country country : (ArrayList<Country>) hotCountries) {
                    items.add(new CountryItem(country, country.name, false));
                }
            }
            ArrayList allCountries = new ArrayList<>();
            // Same lazy load and copy as the hot list, from the full-country resource.
            if (((CountryLoader.Cache) null).allCountries == null) {
                ((CountryLoader.Cache) null).allCountries = CountryLoader.loadCountries(R.raw.all_countries);
            } else {
                Country current = CountryLoader.currentCountry;
            }
            allCountries.addAll(((CountryLoader.Cache) null).allCountries);
            ArrayList countries = new ArrayList<>();
            for (Country country : (ArrayList<Country>) allCountries) {
                String code = country.code;
                countries.add(country);
            }
            // includeHot is passed to toSortableEntries as well, and the result is handed with
            // items, which already holds the hot block if any, to appendSortedSections.
            CountryListLoader.appendSortedSections(CountryListLoader.toSortableEntries(includeHot, countries), items);
            // count the entries of each letter section
            int[] sectionCounts = loader.adapter.sectionCounts;
            // Counts are reset in place in the array the adapter owns, on the worker thread,
            // rather than in a new array.
            for (int i = 0; i < sectionCounts.length; i++) {
                sectionCounts[i] = 0;
            }
            // Headers are counted under the index the adapter gives their title, and rows under
            // the index for their country name. Each section's count therefore includes its own
            // header.
            for (CountryItem item : (ArrayList<CountryItem>) items) {
                if (item.header) {
                    sectionCounts[loader.adapter.getSectionIndex(item.section)]++;
                    continue;
                }
                Object data = item.value;
                // Rows whose value is not a Country are skipped, so only headers and country rows
                // are counted.
                if (data instanceof Country) {
                    sectionCounts[loader.adapter.getSectionIndex(((Country) data).name)]++;
                }
            }
            boolean debugEnabled = DebugFlags.enabled;
            LogFacade.debug("lorlator-task",
                    "LoadCountryTask##LoadCountryTask:      " + (SystemClock.elapsedRealtime() - startTime)
                    + " ms, AsyncTask#doInBackground");
            TaskResult taskResult = new TaskResult<>(task, items);
            // Posted before call returns; because taskInvoked is already true, done() does not
            // post a second message for the same run.
            AsyncTask.sHandler.obtainMessage(1, taskResult).sendToTarget();
            return (Result) items;
        }
    };
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public final FutureTask<Result> future = new FutureTask<Result>(this.worker) {
        @Override
        public final void done() {
            AsyncTask asyncTask = AsyncTask.this;
            TaskResult taskResult;
            try {
                // done() runs after the future completes, so get() returns at once or throws; it
                // does not block.
                Object obj = get();
                if (!asyncTask.taskInvoked.get()) {
                    taskResult = new TaskResult(asyncTask, obj);
                    AsyncTask.sHandler.obtainMessage(1, taskResult).sendToTarget();
                }
            } catch (InterruptedException e) {
                LogFacade.warn("AsyncTask", e.toString());
            } catch (ExecutionException e) {
                // An error inside the worker surfaces here, on the pool thread, as an unchecked
                // exception instead of a handler message.
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                if (!asyncTask.taskInvoked.get()) {
                    // The Object[] is passed as the vararg array itself, so data[0] is null.
                    // Unless the cancelled flag is set, the handler then empties the loader's list
                    // and adapter, and it marks the task FINISHED either way.
                    taskResult = new TaskResult(asyncTask, new Object[]{null});
                    AsyncTask.sHandler.obtainMessage(1, taskResult).sendToTarget();
                }
            }
        }
    };

    public abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        public Params[] params;
    }

    static {
        int coreSize = Runtime.getRuntime().availableProcessors();
        ThreadFactory sThreadFactory = new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public final Thread newThread(Runnable runnable) {
                return new Thread(runnable, "AsyncTask #" + this.counter.getAndIncrement());
            }
        };
        sPoolWorkQueue = new LinkedBlockingQueue();
        // Example with 4 processors: 5 core threads, a maximum of 9, and idle extras kept for 1
        // second. Because the work queue is an unbounded LinkedBlockingQueue, the pool queues work
        // rather than growing past its 5 core threads.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(coreSize + 1, (coreSize * 2) + 1, 1, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
        sDefaultExecutor = new SerialExecutor();
    }

    public static void checkQueueBacklog(String flag) {
        if (DebugFlags.enabled) {
            int count = sPoolWorkQueue.size();
            // Logs only when DebugFlags.enabled is set and more than 128 tasks wait in the pool
            // queue; scheduleNext passes "serial" as the flag.
            if (count > 128) {
                LogFacade.error("AsyncTask", "queue has too much tasks, task count:" + count);
                LogFacade.error("AsyncTask", "last task flag:" + flag);
            }
        }
    }

    public static final class InternalHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;
            switch (msg.what) {
                case 1:
                    AsyncTask task = result.task;
                    // Both posting paths wrap the list as the single element of data, so index 0
                    // is the item list or null.
                    Object data = result.data[0];
                    // publish the loaded items to the loader's adapter
                    if (!task.cancelled.get()) {
                        CountryListLoader loader = (CountryListLoader) task;
                        ArrayList items = (ArrayList) data;
                        // Replaces the loader's list and the adapter's rows with the new ones; a
                        // null result leaves both empty.
                        ArrayList loadedItems = loader.allItems;
                        loadedItems.clear();
                        if (items != null) {
                            loadedItems.addAll(items);
                        }
                        ArrayAdapter adapter = loader.adapter;
                        adapter.clear();
                        if (items != null) {
                            for (CountryItem item : (ArrayList<CountryItem>) items) {
                                adapter.add(item);
                            }
                        }
                        loader.activity.dismissProgress();
                    }
                    // Set even when the cancelled flag skipped delivery, so a finished task cannot
                    // be executed again.
                    task.status = Status.FINISHED;
                    return;
                case 2:
                    result.task.getClass();
                    return;
                default:
                    return;
            }
        }
    }

    public static final class SerialExecutor implements Executor {
        public Runnable active;
        public final ArrayDeque<Runnable> tasks;

        public SerialExecutor() {
            this.tasks = new ArrayDeque();
        }

        @Override
        public final synchronized void execute(Runnable runnable) {
            // The wrapper calls scheduleNext in finally, so the next queued task starts even if
            // this one throws.
            this.tasks.offer(new Runnable() {
                @Override
                public final void run() {
                    try {
                        runnable.run();
                    } finally {
                        SerialExecutor.this.scheduleNext();
                    }
                }
            });
            // Starts the chain only when nothing is active; otherwise the running task's finally
            // block picks the new one up.
            if (this.active == null) {
                scheduleNext();
            }
        }

        public final synchronized void scheduleNext() {
            // active becomes null when the queue is empty, which lets the next execute call start
            // the chain again.
            this.active = this.tasks.poll();
            if (this.active != null) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(this.active);
                AsyncTask.checkQueueBacklog("serial");
            }
        }
    }

    /**
     * Starts the task on the serial executor with the given params. A task runs once: a second
     * call throws, as Android's AsyncTask does.
     */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        if (this.status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + this.status);
        }
        // Status and params are set before submission, so the worker on the pool thread finds its
        // params in place.
        this.status = Status.RUNNING;
        this.worker.params = params;
        sDefaultExecutor.execute(this.future);
        return this;
    }

    public static final class TaskResult<Data> {
        /**
         * Vararg array; callers pass either the item list or an explicit one-element array holding
         * null.
         */
        public final Data[] data;
        public final AsyncTask task;

        public TaskResult(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
}
