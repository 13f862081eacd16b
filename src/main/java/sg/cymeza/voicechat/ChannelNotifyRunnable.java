/*
 * Runnable that forwards a permission change to the dispatcher's delegate when it runs. It carries
 * the code, flag and time captured at construction.
 */
package sg.cymeza.voicechat;

public final class ChannelNotifyRunnable implements Runnable {
    public final int code;
    public final boolean flag;
    public final LiveRoomNotifyDispatcher owner;
    public final long time;

    public ChannelNotifyRunnable(LiveRoomNotifyDispatcher roomNotifyDispatcher, long time, int code, boolean flag) {
        this.owner = roomNotifyDispatcher;
        this.time = time;
        this.code = code;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The delegate is read at run time, not at construction, so a delegate cleared in between
        // makes the run a no-op. The call passes the values in the order code, flag, time.
        NotificationListener delegate = this.owner.delegate;
        if (delegate != null) {
            delegate.onPermissionChanged(this.code, this.flag, this.time);
        }
    }
}
