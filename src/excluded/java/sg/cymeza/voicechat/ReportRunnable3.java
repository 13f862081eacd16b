/*
 * When run, wraps the stored map in a MessageDispatchListener for user id "-1" and passes it to
 * the owner's session listeners through ListenerManager.notifySessionListeners.
 */
package sg.cymeza.voicechat;

public final class ReportRunnable3 implements Runnable {
    public final SortedLongObjectMap report;
    public final ListenerManager owner;
    public final String userId;

    public ReportRunnable3(ListenerManager owner, SortedLongObjectMap map) {
        this.owner = owner;
        // The id is fixed here, because the constructor does not take one.
        this.userId = "-1";
        this.report = map;
    }

    @Override
    public final void run() {
        MessageDispatchListener messageDispatchListener = new MessageDispatchListener(this.userId, this.report);
        ListenerManager.notifySessionListeners(this.owner, messageDispatchListener);
    }
}
