/*
 * Waiter that holds a set of pending items and a semaphore with zero initial permits. Each
 * onComplete call adds one permit, which lets one thread waiting on the semaphore proceed.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Semaphore;

public final class SemaphoreWaiter extends BaseWaiter implements CompletionListener {
    public final Set pendingItems;
    public final Semaphore signal;

    @Override
    public final void onComplete() {
        this.signal.release();
    }

    public SemaphoreWaiter(Context context, Set pendingItems) {
        reset = true;
        context.getApplicationContext();
        this.signal = new Semaphore(0);
        this.pendingItems = pendingItems;
    }
}
