/*
 * A LinkedList that hides its work while the given Stateful is active. In that state clear does
 * nothing, clone returns a new empty list and isEmpty reports true, so queued Runnables stay put
 * yet appear absent. Adding and polling are unaffected.
 */
package sg.cymeza.voicechat.common.hook.queuedwork;

import java.util.LinkedList;

import sg.cymeza.voicechat.Stateful;

public class PendingWorkList extends LinkedList<Runnable> {

    private Stateful mPendingStrategy;

    public PendingWorkList(Stateful pendingStrategy) {
        mPendingStrategy = pendingStrategy;
    }

    @Override
    public void clear() {
        if (mPendingStrategy.isActive()) {
            return;
        }
        super.clear();
    }

    @Override
    public Object clone() {
        if (mPendingStrategy.isActive()) {
            return new LinkedList<Runnable>();
        }
        return super.clone();
    }

    @Override
    public boolean isEmpty() {
        if (mPendingStrategy.isActive()) {
            return true;
        }
        return super.isEmpty();
    }

}
