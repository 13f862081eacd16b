// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a data source that ends in a result or a failure.
package com.opensource.svgaplayer.datasource;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import sg.cymeza.voicechat.DataSourceListener;

/**
 * Holds the outcome of one load: in progress, then a result or a failure. Once closed, no
 * outcome is taken and a Closeable result is closed. a() tells whether it finished, v() gives the
 * result, w() whether there is one, x() the failure. Subscribers are told on their executor when a
 * result or a failure arrives, and of a cancel when the source is closed before it finished.
 */
public abstract class AbstractDataSource<T> {
    private enum State { IN_PROGRESS, SUCCESS, FAILURE }

    private State state = State.IN_PROGRESS;
    private T result;
    private Throwable failure;
    private float progress;
    private boolean closed;
    private final List<Subscription<T>> subscriptions = new ArrayList<>();

    private static final class Subscription<T> {
        final DataSourceListener<T> subscriber;
        final Executor executor;

        Subscription(DataSourceListener<T> subscriber, Executor executor) {
            this.subscriber = subscriber;
            this.executor = executor;
        }
    }

    /**
     * Tells subscriber on executor of the outcome: at once when the source already finished,
     * otherwise when it does.
     */
    public void subscribe(DataSourceListener<T> subscriber, Executor executor) {
        Subscription<T> subscription = new Subscription<>(subscriber, executor);
        boolean notifyNow;
        synchronized (this) {
            if (closed) {
                return;
            }
            notifyNow = state != State.IN_PROGRESS;
            if (!notifyNow) {
                subscriptions.add(subscription);
            }
        }
        if (notifyNow) {
            notify(subscription);
        }
    }

    private void notify(Subscription<T> subscription) {
        final boolean failed;
        synchronized (this) {
            failed = state == State.FAILURE;
        }
        subscription.executor.execute(() -> {
            if (failed) {
                subscription.subscriber.onFailure(this);
            } else {
                subscription.subscriber.onSuccess(this);
            }
        });
    }

    private List<Subscription<T>> takeSubscriptions() {
        synchronized (this) {
            List<Subscription<T>> taken = new ArrayList<>(subscriptions);
            subscriptions.clear();
            return taken;
        }
    }

    /** Whether the load has finished, with a result or a failure. */
    public synchronized boolean a() {
        return state != State.IN_PROGRESS;
    }

    /** The result, or null. */
    public synchronized T v() {
        return result;
    }

    /** Whether there is a result. */
    public synchronized boolean w() {
        return result != null;
    }

    /** The failure, or null. */
    public synchronized Throwable x() {
        return failure;
    }

    /** Closes the source and its result; returns false if it was already closed. */
    public boolean close() {
        T old;
        boolean finished;
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
            old = result;
            result = null;
            finished = state != State.IN_PROGRESS;
        }
        closeResult(old);
        List<Subscription<T>> taken = takeSubscriptions();
        if (!finished) {
            for (Subscription<T> subscription : taken) {
                subscription.executor.execute(() -> subscription.subscriber.onCancel(this));
            }
        }
        return true;
    }

    protected boolean setResultValue(T value) {
        synchronized (this) {
            if (closed || state != State.IN_PROGRESS) {
                return false;
            }
            state = State.SUCCESS;
            result = value;
            progress = 1f;
        }
        for (Subscription<T> subscription : takeSubscriptions()) {
            notify(subscription);
        }
        return true;
    }

    protected boolean setFailureValue(Throwable throwable) {
        synchronized (this) {
            if (closed || state != State.IN_PROGRESS) {
                return false;
            }
            state = State.FAILURE;
            failure = throwable;
        }
        for (Subscription<T> subscription : takeSubscriptions()) {
            notify(subscription);
        }
        return true;
    }

    protected synchronized boolean setProgressValue(float value) {
        if (closed || state != State.IN_PROGRESS || value < progress) {
            return false;
        }
        progress = value;
        return true;
    }

    private static void closeResult(Object value) {
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException ignored) {
                // nothing more can be released
            }
        }
    }
}
