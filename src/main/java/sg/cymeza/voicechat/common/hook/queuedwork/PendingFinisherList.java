/*
 * A LinkedList of Runnables whose poll returns null while the given Stateful reports active, so
 * queued items stay put until it turns inactive.
 */
package sg.cymeza.voicechat.common.hook.queuedwork;

import java.util.LinkedList;

import sg.cymeza.voicechat.Stateful;

public class PendingFinisherList extends LinkedList<Runnable> {

    private Stateful mPendingStrategy;

    public PendingFinisherList(Stateful pendingStrategy) {
        mPendingStrategy = pendingStrategy;
    }

    @Override
    public Runnable poll() {
        if (mPendingStrategy.isActive()) {
            return null;
        }
        return super.poll();
    }

}
