/*
 * Runs a DeferredIdleTask's onIdle callback the first time the main message queue goes idle,
 * unless the task's scheduled flag is already set. The flag is shared through the task, so onIdle
 * runs at most once whichever path sets it first.
 */
package sg.cymeza.voicechat;

import android.os.MessageQueue;

public final class IdleTimeoutHandler implements MessageQueue.IdleHandler {
    public final DeferredIdleTask timeoutTask;
    public final String tag;

    public IdleTimeoutHandler(DeferredIdleTask task, String tag) {
        this.timeoutTask = task;
        this.tag = tag;
    }

    @Override
    public final boolean queueIdle() {
        DeferredIdleTask task = this.timeoutTask;
        // Setting scheduled before invoking onIdle stops any later check of the same task from
        // running it again.
        if (!task.scheduled) {
            LogFacade.info("IdleHandlerWithTimeout", "tag:" + this.tag + ", run in idleHandler");
            task.scheduled = true;
            task.onIdle.invoke();
        }
        // run only once.
        return false;
    }
}
