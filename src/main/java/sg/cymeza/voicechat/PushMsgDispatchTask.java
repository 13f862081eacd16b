package sg.cymeza.voicechat;

/**
 * Hands a downstream push message that no handler took to the package manager: the message joins the
 * package of its tag (a new package is started for the first slice), which dispatches once complete.
 */
public final class PushMsgDispatchTask implements Runnable {
    /** Delay between checks for missing slices of a multi-slice package, in ms. */
    public static final long CHECK_INTERVAL_MILLIS = 5000L;
    /** Checks that ask again for missing slices before the package times out. */
    public static final int MAX_RETRY_TIMES = 3;

    public final PendingRequestState state;
    public final TimestampedMessage message;

    public PushMsgDispatchTask(PendingRequestState state, TimestampedMessage message) {
        this.state = state;
        this.message = message;
    }

    @Override
    public void run() {
        PushPackageManager manager = state.listener;
        if (manager == null || message == null) {
            PushManager2.logError("[receive] >> dispatch without package manager, msg=" + message);
            return;
        }
        PushPackageManager.PackageTag tag = new PushPackageManager.PackageTag(message);
        PushDownstreamPackage pkg;
        try {
            synchronized (manager.lock) {
                pkg = (PushDownstreamPackage) manager.pendingPackages.get(tag);
                if (pkg == null) {
                    pkg = new PushDownstreamPackage(tag, message, manager, CHECK_INTERVAL_MILLIS, MAX_RETRY_TIMES);
                    manager.pendingPackages.put(tag, pkg);
                }
            }
        } catch (IllegalArgumentException e) {
            PushManager2.logError("[receive] >> invalid downstream package. " + e);
            return;
        }
        pkg.receiveMessage(message);
    }
}
