// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a data source that ends in a result or a failure.
package com.opensource.svgaplayer.datasource;

import java.io.Closeable;
import java.io.IOException;

/**
 * Holds the outcome of one load: in progress, then a result or a failure. Once closed, no
 * outcome is taken and a Closeable result is closed. a() tells whether it finished, v() gives the
 * result, w() whether there is one, x() the failure.
 */
public abstract class AbstractDataSource<T> {
    private enum State { IN_PROGRESS, SUCCESS, FAILURE }

    private State state = State.IN_PROGRESS;
    private T result;
    private Throwable failure;
    private float progress;
    private boolean closed;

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
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
            old = result;
            result = null;
        }
        closeResult(old);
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
        return true;
    }

    protected synchronized boolean setFailureValue(Throwable throwable) {
        if (closed || state != State.IN_PROGRESS) {
            return false;
        }
        state = State.FAILURE;
        failure = throwable;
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
