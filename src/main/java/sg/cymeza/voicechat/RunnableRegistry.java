package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs registered runnables after garbage collections. A weakly reachable sentinel's finalize runs
 * a snapshot of the list and then creates the next sentinel. Access to the list is synchronized on
 * the list itself.
 */
public final class RunnableRegistry {

    public static final ArrayList<Runnable> runnables;

    public static Runnable[] snapshot;

    static {
        // The WeakReference is dropped at once, so nothing keeps the sentinel alive and the next
        // collection can finalize it.
        new WeakReference<>(new FinalizerSentinel());
        runnables = new ArrayList<>();
        snapshot = new Runnable[1];
    }

    public static void remove(Runnable runnable) {
        synchronized (runnables) {
            runnables.remove(runnable);
        }
    }

    // Only weakly reachable: each GC finalizes it, which runs the registered runnables and re-arms a new one
    public static final class FinalizerSentinel {
        @Override
        public final void finalize() {
            SystemClock.uptimeMillis();
            int i;
            synchronized (runnables) {
                // toArray fills snapshot when it is large enough and allocates a bigger one
                // otherwise. The fill nulls out the tail, so with a 3-slot snapshot and 1
                // runnable, slots 1 and 2 cannot rerun stale entries.
                snapshot = runnables.toArray(snapshot);
                Arrays.fill(snapshot, runnables.size(), snapshot.length, null);
                i = 0;
            }
            // The runnables run outside the lock, so they can call remove without blocking; one
            // removed mid-loop still runs in this pass.
            while (true) {
                Runnable[] runnableArr = snapshot;
                if (i >= runnableArr.length) {
                    break;
                }
                Runnable runnable = runnableArr[i];
                if (runnable != null) {
                    runnable.run();
                }
                i++;
            }
            // Creating a fresh sentinel re-arms the hook for the next collection.
            new WeakReference<>(new FinalizerSentinel());
        }
    }
}
