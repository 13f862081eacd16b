package sg.cymeza.voicechat.common.hook.queuedwork;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import sg.cymeza.voicechat.Stateful;

/**
 * Stands in for QueuedWork.sWork on API 31+. QueuedWork swaps sWork for a fresh list before it
 * runs the taken one; when that happens while the strategy is active (off the QueuedWork thread),
 * size() hands the taken work to the QueuedWork looper instead, reports no work, and asks the
 * strategy to wrap the fresh list again.
 */
public class PendingWorkListAbove12 extends LinkedList<Runnable> {
    private final Stateful mPendingStrategy;
    private final Looper mLooper;

    @SuppressWarnings("unchecked")
    public PendingWorkListAbove12(LinkedList existing, Stateful pendingStrategy, Looper looper) {
        mPendingStrategy = pendingStrategy;
        mLooper = looper;
        if (existing != null) {
            super.addAll(existing);
        }
    }

    @Override
    public int size() {
        if (mLooper == null || !mPendingStrategy.isActive()) {
            return super.size();
        }
        Object[] taken = super.toArray();
        super.clear();
        mPendingStrategy.reset();
        if (taken.length > 0) {
            new Handler(mLooper).post(() -> {
                for (Object work : taken) {
                    ((Runnable) work).run();
                }
            });
        }
        return 0;
    }
}
