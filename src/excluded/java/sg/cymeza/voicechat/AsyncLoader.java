/*
 * Keeps a loader's id and state flags, and lets a caller force a new background load or cancel the
 * running one. Both methods cast this to TaskLoader, so they work only on a TaskLoader instance.
 * forceLoad calls cancelLoad before creating and executing a LoadTask, so only the new task is
 * current when execute runs.
 */
package sg.cymeza.voicechat;

import androidx.loader.content.ModernAsyncTask;

public class AsyncLoader<D> {

    public int loaderId;
    public boolean mAbandoned;
    public boolean mReset;
    public boolean mStarted;
    public boolean mCancelRequested;
    public OnLoadCompleteListener<D> listener;

    public interface OnLoadCompleteListener<D> {
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        Class<?> clazz = getClass();
        sb.append(clazz.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" id=");
        return StringBuilderUtils.appendAndBuild(sb, loaderId, "}");
    }

    // Cancels any running load and starts a new task.
    public final void forceLoad() {
        // The cast fails with ClassCastException on any AsyncLoader that is not a TaskLoader.
        TaskLoader loader = (TaskLoader) this;
        loader.cancelLoad();
        loader.currentTask = loader.new LoadTask();
        loader.execute();
    }

    /**
     * Drops the current task, and records it as cancelledTask only when no earlier cancelled task
     * is held and the cancel call reports success.
     */
    public final void cancelLoad() {
        TaskLoader loader = (TaskLoader) this;
        // With no current task there is nothing to cancel, and no flag changes.
        if (loader.currentTask == null) {
            return;
        }

        // An abandoned loader does not record that a cancel was requested.
        if (!loader.mAbandoned) {
            loader.mCancelRequested = true;
        }
        // Only one cancelled task is kept; while one is held, the current task is dropped without
        // a cancel call.
        if (loader.cancelledTask == null) {
            // Cancel the existing task.
            ModernAsyncTask newTask = loader.currentTask;
            newTask.x.set(true);
            boolean isCancelled = newTask.z.cancel(false);
            if (isCancelled) {
                loader.cancelledTask = loader.currentTask;
            }
        }
        // Cleared on every path past the null check, so forceLoad can always install a fresh task.
        loader.currentTask = null;
    }
}
