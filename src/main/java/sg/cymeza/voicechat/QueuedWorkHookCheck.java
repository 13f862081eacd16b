/*
 * Reports active only when the hook is installed, the handler thread name was found, and the
 * calling thread is not that handler thread. For example, the call returns false on QueuedWork's
 * own thread. reset() does nothing.
 */
package sg.cymeza.voicechat;

public final class QueuedWorkHookCheck implements Stateful {
    public final QueuedWorkHook2 hook;

    public QueuedWorkHookCheck(QueuedWorkHook2 queuedWorkHook2) {
        this.hook = queuedWorkHook2;
    }

    @Override
    public final boolean isActive() {
        QueuedWorkHook2 queuedWorkHook2 = this.hook;
        return ("thread_name_not_found".equals(queuedWorkHook2.threadName) || Thread.currentThread().getName().equals(queuedWorkHook2.threadName) || !queuedWorkHook2.hooked) ? false : true;
    }

    @Override
    public final void reset() {
    }
}
