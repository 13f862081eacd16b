package sg.cymeza.voicechat;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool that logs task failures, whether thrown directly or stored in a Future, instead of
 * letting them pass unseen.
 */
public final class LoggingThreadPoolExecutor extends ThreadPoolExecutor {
    public LoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public final void afterExecute(Runnable r, Throwable throwable) {
        super.afterExecute(r, throwable);
        if (throwable == null) {
            // failures of submitted tasks are only visible through their Future
            if (!(r instanceof Future)) {
                return;
            }
            try {
                ((Future) r).get();
                return;
            } catch (CancellationException e) {
                throwable = e;
            } catch (ExecutionException e) {
                // The task's own exception is logged rather than the wrapper; with no cause,
                // nothing is logged.
                throwable = e.getCause();
                if (throwable == null) {
                    return;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and logs nothing.
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
                throwable = e;
            }
        }
        LogFacade.error("ExceptionCaughtThreadPoolExecutor", Log.getStackTraceString(throwable));
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Plain tasks are wrapped so that an exception from the task is logged rather than ending
        // the worker thread; a Future is passed as is so that afterExecute can read its result.
        super.execute(runnable instanceof Future ? runnable : new ExceptionSafeRunnable(runnable));
    }
}
