/*
 * Runnable that prepares the dispatcher and then, if it is on the main thread, reposts itself to
 * the dispatcher's worker. Off the main thread it takes the owner's scheduled time and runs the
 * owner.
 */
package sg.cymeza.voicechat;

public final class DeferredFlushTask implements Runnable {
    public final DelayedTask4 owner;
    public final MessageDispatcher dispatcher;

    public DeferredFlushTask(DelayedTask4 delayedTask4, MessageDispatcher messageDispatcher) {
        this.owner = delayedTask4;
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final void run() {
        this.dispatcher.prepare();
        if (ImagePrefetchUtils.isMainThread()) {
            // The repost runs this same task again on the worker, so prepare() is called a second
            // time there.
            this.dispatcher.getWorker().post(this);
        } else {
            // The time is read and zeroed before onExecute(), so a second run before anything sets
            // the time again does nothing.
            boolean z = this.owner.lastScheduledTime != 0;
            this.owner.lastScheduledTime = 0L;
            if (z) {
                this.owner.onExecute();
            }
        }
    }
}
