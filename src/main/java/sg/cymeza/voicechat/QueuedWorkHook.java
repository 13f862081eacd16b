/*
 * Finds android.app.QueuedWork's static sPendingWorkFinishers queue by reflection and swaps it for
 * this class's own queue, copying the entries already there before the swap. Any failure, such as
 * a missing field or an incompatible type, is caught and only logged, which leaves hooked false.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentLinkedQueue;

import sg.cymeza.voicechat.common.hook.queuedwork.PendingLinkedBlockQueue;

public final class QueuedWorkHook implements HookModule {
    public final PendingLinkedBlockQueue pendingQueue = new PendingLinkedBlockQueue();
    public volatile boolean hooked = false;

    @Override
    @SuppressWarnings("unchecked")
    public final void install() {
        try {
            Field field = Class.forName("android.app.QueuedWork")
                .getDeclaredField("sPendingWorkFinishers");
            field.setAccessible(true);
            ConcurrentLinkedQueue originalQueue = (ConcurrentLinkedQueue) field.get(null);

            pendingQueue.addAll(originalQueue);
            field.set(null, pendingQueue);
            hooked = true;
            Log.d("QueuedWorkHookModule", "queued work hook successfully");
        } catch (Exception e) {
            hooked = false;
            Log.d("QueuedWorkHookModule", "queued work hook failed");
        } finally {
            // Pending status is switched on only after a successful swap.
            if (hooked) {
                pendingQueue.setPendingStatus(true);
            }
        }
    }
}
