/*
 * A concurrent Runnable queue that starts held: while pending, isEmpty reports true and poll
 * returns null without removing anything. setPendingStatus(false) restores normal behaviour, which
 * logs the remaining count on each poll. Other methods such as size and iterator are not held
 * back.
 */
package sg.cymeza.voicechat.common.hook.queuedwork;

import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PendingLinkedBlockQueue extends ConcurrentLinkedQueue<Runnable> {

    private boolean mIsPending = true;

    @Override
    public boolean isEmpty() {
        if (mIsPending) {
            return true;
        }
        return super.isEmpty();
    }

    @Override
    public Runnable poll() {
        if (mIsPending) {
            return null;
        }
        Log.d("QueuedWorkHookModule",
                "pending job count:" + size());
        return super.poll();
    }

    public void setPendingStatus(boolean isPending) {
        Log.d("QueuedWorkHookModule",
                "setPendingStatus:" + isPending);
        this.mIsPending = isPending;
    }

}
