/*
 * Value holder pairing a camera Executor with a scheduler Handler, both required non-null at
 * construction, with equals and hashCode based on the two values.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraThreadConfigImpl extends ExecutorProvider2 {
    public final Executor cameraExecutor;
    public final Handler schedulerHandler;

    public CameraThreadConfigImpl(Executor executor, Handler handler) {
        // Rejecting nulls here means equals, hashCode and toString can dereference both fields
        // without checks.
        if (executor == null) {
            throw new NullPointerException("Null cameraExecutor");
        }
        this.cameraExecutor = executor;
        if (handler == null) {
            throw new NullPointerException("Null schedulerHandler");
        }
        this.schedulerHandler = handler;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any ExecutorProvider2 with an equal executor and handler compares equal, since the
        // comparison goes through its getters.
        if (!(obj instanceof ExecutorProvider2)) {
            return false;
        }
        ExecutorProvider2 executorProvider2 = (ExecutorProvider2) obj;
        return this.cameraExecutor.equals(executorProvider2.getCameraExecutor()) && this.schedulerHandler.equals(executorProvider2.getSchedulerHandler());
    }

    @Override
    public final int hashCode() {
        // Example: with both hash codes 0 the result is 1000003 * 1000003, which wraps in int
        // arithmetic to -721379959.
        return (this.cameraExecutor.hashCode() ^ 1000003) * 1000003 ^ this.schedulerHandler.hashCode();
    }

    @Override
    public final String toString() {
        return "CameraThreadConfig{cameraExecutor=" + this.cameraExecutor + ", schedulerHandler=" + this.schedulerHandler + "}";
    }

    @Override
    public final Handler getSchedulerHandler() {
        return this.schedulerHandler;
    }

    @Override
    public final Executor getCameraExecutor() {
        return this.cameraExecutor;
    }
}
