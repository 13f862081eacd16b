package sg.cymeza.voicechat.core.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import sg.cymeza.voicechat.Subscription;
import sg.cymeza.voicechat.ValueConsumer;

/**
 * Runs tasks on thread pools chosen by TaskType, now or after a delay, with optional result and
 * error callbacks delivered on the main thread.
 */
public final class AppExecutors {

    private static volatile AppExecutors sInstance;

    public static final Lazy<AppExecutors> dispatcherProvider = LazyKt.lazy(AppExecutors::getInstance);

    public volatile ThreadPoolExecutor backgroundExecutor;
    public volatile ThreadPoolExecutor ioExecutor;
    public volatile ExecutorService mainExecutor;
    public volatile Executor taskExecutor;

    private volatile ThreadPoolExecutor networkExecutor;
    private volatile ThreadPoolExecutor workExecutor;
    private volatile CoroutineDispatcher dispatcher;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScheduledThreadPoolExecutor timer;

    private AppExecutors() {
        timer = new ScheduledThreadPoolExecutor(1, threadFactory("app-timer"));
        timer.setRemoveOnCancelPolicy(true);
    }

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    public static AppExecutors get() {
        return getInstance();
    }

    public static AppExecutors e() {
        return getInstance();
    }

    public static AppExecutors instance() {
        return getInstance();
    }

    public static AppExecutors getExecutors() {
        return getInstance();
    }

    public static AppExecutors getExecutor() {
        return getInstance();
    }

    public static AppExecutors scheduler() {
        return getInstance();
    }

    public static void cancel(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static void cancelTask(Subscription subscription) {
        cancel(subscription);
    }

    public static void dispose(Subscription subscription) {
        cancel(subscription);
    }

    /** Unsubscribes an rx subscription (such as a SubscriptionSet) unless it is already done. */
    public static void dispose(rx.Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static void run(Runnable task) {
        if (task != null) {
            getInstance().execute(TaskType.BACKGROUND, task);
        }
    }

    private static ThreadFactory threadFactory(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    private static ThreadPoolExecutor newPool(String name, int size) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), threadFactory(name));
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public synchronized void initBackgroundExecutor() {
        if (backgroundExecutor == null) {
            backgroundExecutor = newPool("app-background", Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
    }

    public synchronized void initIoExecutor() {
        if (ioExecutor == null) {
            ioExecutor = newPool("app-io", 4);
        }
    }

    public synchronized void initMainExecutor() {
        if (mainExecutor == null) {
            mainExecutor = new MainThreadExecutorService(mainHandler);
        }
    }

    public synchronized void initExecutors() {
        initBackgroundExecutor();
        initIoExecutor();
        initMainExecutor();
        if (taskExecutor == null) {
            taskExecutor = backgroundExecutor;
        }
    }

    private synchronized ThreadPoolExecutor networkPool() {
        if (networkExecutor == null) {
            networkExecutor = newPool("app-network", 4);
        }
        return networkExecutor;
    }

    private synchronized ThreadPoolExecutor workPool() {
        if (workExecutor == null) {
            workExecutor = newPool("app-work", 2);
        }
        return workExecutor;
    }

    private ThreadPoolExecutor pool(TaskType type) {
        if (type == TaskType.IO) {
            return ioExecutor();
        } else if (type == TaskType.NETWORK) {
            return networkPool();
        } else if (type == TaskType.WORK) {
            return workPool();
        }
        return backgroundExecutor();
    }

    public ThreadPoolExecutor backgroundExecutor() {
        if (backgroundExecutor == null) {
            initBackgroundExecutor();
        }
        return backgroundExecutor;
    }

    public ThreadPoolExecutor getBackgroundExecutor() {
        return backgroundExecutor();
    }

    public ThreadPoolExecutor background() {
        return backgroundExecutor();
    }

    public ThreadPoolExecutor getThreadPool() {
        return backgroundExecutor();
    }

    public ThreadPoolExecutor ioExecutor() {
        if (ioExecutor == null) {
            initIoExecutor();
        }
        return ioExecutor;
    }

    public ThreadPoolExecutor workExecutor() {
        return workPool();
    }

    public CoroutineDispatcher dispatcher() {
        if (dispatcher == null) {
            synchronized (this) {
                if (dispatcher == null) {
                    dispatcher = ExecutorsKt.from(backgroundExecutor());
                }
            }
        }
        return dispatcher;
    }

    private void deliver(Activity owner, Runnable callback) {
        mainHandler.post(() -> {
            if (owner == null || !owner.isFinishing()) {
                callback.run();
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private Runnable guarded(Runnable task, ValueConsumer onError) {
        return () -> {
            try {
                task.run();
            } catch (Throwable t) {
                if (onError == null) {
                    throw t;
                }
                deliver(null, () -> onError.accept(t));
            }
        };
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private Runnable calling(Activity owner, Callable task, ValueConsumer onSuccess, ValueConsumer onError) {
        return () -> {
            Object result;
            try {
                result = task.call();
            } catch (Throwable t) {
                if (onError != null) {
                    deliver(owner, () -> onError.accept(t));
                } else {
                    android.util.Log.e("AppExecutors", "task failed", t);
                }
                return;
            }
            if (onSuccess != null) {
                deliver(owner, () -> onSuccess.accept(result));
            }
        };
    }

    private Subscription submitNow(TaskType type, Runnable task) {
        return new FutureSubscription(pool(type).submit(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                android.util.Log.e("AppExecutors", "task failed", t);
                throw t;
            }
        }));
    }

    private Subscription submitLater(TaskType type, long delayMillis, Runnable task) {
        if (delayMillis <= 0) {
            return submitNow(type, task);
        }
        FutureSubscription subscription = new FutureSubscription(null);
        subscription.set(timer.schedule(() -> {
            if (!subscription.isUnsubscribed()) {
                subscription.set(pool(type).submit(task));
            }
        }, delayMillis, TimeUnit.MILLISECONDS));
        return subscription;
    }

    public Subscription execute(TaskType type, Runnable task) {
        return submitNow(type, task);
    }

    public Subscription execute(TaskType type, Runnable task, ValueConsumer onError) {
        return submitNow(type, guarded(task, onError));
    }

    public Subscription execute(TaskType type, Callable task, ValueConsumer onSuccess, ValueConsumer onError) {
        return submitNow(type, calling(null, task, onSuccess, onError));
    }

    public Subscription execute(Activity owner, TaskType type, Callable task, ValueConsumer onSuccess, ValueConsumer onError) {
        return submitNow(type, calling(owner, task, onSuccess, onError));
    }

    public Subscription runTask(Activity owner, TaskType type, Callable task, ValueConsumer onSuccess, ValueConsumer onError) {
        return execute(owner, type, task, onSuccess, onError);
    }

    public Subscription executeWithCallback(TaskType type, Runnable task, ValueConsumer onError) {
        return execute(type, task, onError);
    }

    public Subscription executeWithErrorHandler(TaskType type, Runnable task, ValueConsumer onError) {
        return execute(type, task, onError);
    }

    public Subscription b(TaskType type, Runnable task, ValueConsumer onError) {
        return execute(type, task, onError);
    }

    public Subscription a(TaskType type, Callable task, ValueConsumer onSuccess, ValueConsumer onError) {
        return execute(type, task, onSuccess, onError);
    }

    public Subscription submit(TaskType type, Runnable task) {
        return submitNow(type, task);
    }

    public Subscription submit(TaskType type, Callable task, ValueConsumer onSuccess, ValueConsumer onError) {
        return execute(type, task, onSuccess, onError);
    }

    public Subscription u(TaskType type, Runnable task) {
        return submitNow(type, task);
    }

    public Subscription post(TaskType type, Runnable task) {
        return submitNow(type, task);
    }

    public Subscription schedule(TaskType type, Runnable task) {
        return submitNow(type, task);
    }

    public Subscription schedule(TaskType type, long delayMillis, Runnable task) {
        return submitLater(type, delayMillis, task);
    }

    public Subscription scheduleDelayed(TaskType type, long delayMillis, Runnable task) {
        return submitLater(type, delayMillis, task);
    }

    public Subscription executeDelayed(TaskType type, long delayMillis, Runnable task) {
        return submitLater(type, delayMillis, task);
    }

    public Subscription postDelayed(TaskType type, long delayMillis, Runnable task) {
        return submitLater(type, delayMillis, task);
    }

    public Subscription runDelayed(TaskType type, long delayMillis, Runnable task) {
        return submitLater(type, delayMillis, task);
    }

    public Subscription c(TaskType type, long delayMillis, Runnable task) {
        return submitLater(type, delayMillis, task);
    }

    /** Cancels the future it currently holds; unsubscribing is final. */
    private static final class FutureSubscription implements Subscription {
        private Future<?> future;
        private boolean unsubscribed;

        FutureSubscription(Future<?> future) {
            this.future = future;
        }

        synchronized void set(Future<?> next) {
            if (unsubscribed) {
                next.cancel(true);
            } else {
                future = next;
            }
        }

        @Override
        public synchronized void unsubscribe() {
            if (!unsubscribed) {
                unsubscribed = true;
                if (future != null) {
                    future.cancel(true);
                }
            }
        }

        @Override
        public synchronized boolean isUnsubscribed() {
            return unsubscribed || (future != null && future.isCancelled());
        }
    }

    /** ExecutorService whose tasks run on the main looper. */
    private static final class MainThreadExecutorService extends AbstractExecutorService {
        private final Handler handler;
        private volatile boolean shutdown;

        MainThreadExecutorService(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(Runnable command) {
            if (shutdown) {
                throw new java.util.concurrent.RejectedExecutionException("main executor is shut down");
            }
            handler.post(command);
        }

        @Override
        public void shutdown() {
            shutdown = true;
        }

        @Override
        public List<Runnable> shutdownNow() {
            shutdown = true;
            return java.util.Collections.emptyList();
        }

        @Override
        public boolean isShutdown() {
            return shutdown;
        }

        @Override
        public boolean isTerminated() {
            return shutdown;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return shutdown;
        }
    }
}
