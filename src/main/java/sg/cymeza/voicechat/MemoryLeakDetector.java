/*
 * Tracks destroyed activities and reports those still held in retainedMap later as leaks. On each
 * destroyed activity, a callback registered by isAvailable stores a LeakReference tied to refQueue
 * under a random key. In DEV or TEST mode it also posts gcRunnable after 1 s and checkRunnable
 * after 5 s to a lazily created handler thread, and queues a CheckRetainedTask in
 * RunnableRegistry.runnables. checkRetainedObjects drops entries whose references came out of
 * refQueue, then reports old surviving entries as LeakStat. The queue, map, thread and handler are
 * static and shared by all instances.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.apm.Mode;
import sg.cymeza.voicechat.apm.plugins.memoryleak.LeakStat;

public final class MemoryLeakDetector extends ChatModule {
    /**
     * Every LeakReference is built with this queue, and checkRetainedObjects drains it to learn
     * which entries no longer need tracking.
     */
    public static final ReferenceQueue<Object> refQueue = new ReferenceQueue<>();
    /**
     * Maps one random UUID key to each destroyed activity's LeakReference.
     */
    public static final ConcurrentHashMap retainedMap = new ConcurrentHashMap();
    public static Handler detectHandler;
    public static HandlerThread detectThread;
    /**
     * Written only by CheckRetainedTask and read by checkRetainedObjects; volatile makes the write
     * visible to the thread running the check. It starts at 0, so the lastCheckTime test fails for
     * any entry with a positive createdAt until a CheckRetainedTask has run.
     */
    public volatile long lastCheckTime;

    public final Runnable gcRunnable = new Runnable() {
        @Override
        public final void run() {
            MemoryLeakDetector.this.getClass();
            // gc() is only a request; the 100 ms pause and runFinalization() give collection and
            // finalizers a chance to run before the check posted for 5 s.
            Runtime.getRuntime().gc();

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                throw new AssertionError();
            }

            System.runFinalization();
        }
    };

    public final Runnable checkRunnable = new Runnable() {
        @Override
        public final void run() {
            // Runs the check without updating lastCheckTime, unlike CheckRetainedTask.
            checkRetainedObjects(MemoryLeakDetector.this);
        }
    };

    @Override
    public final boolean isAvailable(Context context) {
        Apm.Companion.getClass();
        Apm.Companion.getInstance().getConfig().getClass();

        // Each call registers another tracker, so calling isAvailable twice records every
        // destroyed activity twice.
        AppUtils5.registerActivityCallbacks(new ActivityTracker3() {

            @Override
            public final void onDestroyed(Activity activity) {
                activity.getClass().getName().concat(" received Activity#onDestroy() callback");
                MemoryLeakDetector detector = MemoryLeakDetector.this;
                detector.getClass();

                // A random UUID for each destruction keeps two instances of the same activity
                // class apart in retainedMap.
                String retainedKey = UUID.randomUUID().toString();
                LeakReference reference = new LeakReference(activity, retainedKey, activity.getClass().getName(), refQueue);
                // The entry is recorded in every mode; only the scheduling below depends on the
                // mode.
                retainedMap.put(retainedKey, reference);


                Apm.Companion.getClass();
                Apm apm = Apm.Companion.getInstance();
                AudioProcessingConfig config = apm.getConfig();
                config.getClass();

                // Leak checks only run in DEV and TEST modes.
                if (config.mode != Mode.DEV) {
                    config = Apm.Companion.getInstance().getConfig();
                    config.getClass();
                    if (config.mode != Mode.TEST) {
                        return;
                    }
                }

                // The thread and handler are created on the first destruction seen in DEV or TEST
                // mode and reused afterwards.
                if (MemoryLeakDetector.detectThread == null) {
                    MemoryLeakDetector.detectThread = new HandlerThread("MemoryLeakPlugin-detect");
                    HandlerThread thread = MemoryLeakDetector.detectThread;
                    thread.start();
                }

                if (MemoryLeakDetector.detectHandler == null) {
                    Handler detectHandler = new Handler(detectThread.getLooper());
                    MemoryLeakDetector.detectHandler = detectHandler;
                }

                Handler detectHandler = MemoryLeakDetector.detectHandler;
                Runnable runnable = detector.new CheckRetainedTask(retainedKey);
                ArrayList<Runnable> runnableList = RunnableRegistry.runnables;
                synchronized (runnableList) {
                    // Guarded by the list's own lock, because CheckRetainedTask removes itself
                    // from the same list when it runs.
                    runnableList.add(runnable);
                }

                // Removing the pending gc run first merges bursts. Two destructions 300 ms apart
                // get one gc, 1.3 s after the first one. checkRunnable is never removed, so each
                // destruction still gets its own check at 5 s.
                detectHandler.removeCallbacks(detector.gcRunnable);
                detectHandler.postDelayed(detector.gcRunnable, 1000L);
                detectHandler.postDelayed(detector.checkRunnable, 5000L);
            }
        });

        return true;
    }

    @Override
    public final void start3() {
    }

    @Override
    public final String getName4() {
        return "MemoryLeakPlugin";
    }

    /**
     * Records the check time, runs a check, and then removes itself from RunnableRegistry.runnables.
     */
    public final class CheckRetainedTask implements Runnable {
        public final String retainedKey;

        public CheckRetainedTask(String retainedKey) {
            super();
            this.retainedKey = retainedKey;
        }

        @Override
        public final void run() {
            StringBuilder stringBuilder = new StringBuilder("CheckRetainedObjectTask: ");
            stringBuilder.append(retainedKey);
            Log.i("MemoryLeakPlugin", stringBuilder.toString());
            // Stamped before the check runs, so entries created before this moment count as having
            // outlived a check.
            MemoryLeakDetector.this.lastCheckTime = SystemClock.uptimeMillis();
            MemoryLeakDetector detector = MemoryLeakDetector.this;
            checkRetainedObjects(detector);
            ArrayList<Runnable> runnableList = RunnableRegistry.runnables;
            synchronized (runnableList) {
                runnableList.remove(this);
            }
        }
    }

    public static void checkRetainedObjects(MemoryLeakDetector detector) {
        detector.getClass();

        // Drop entries whose referents were already collected.
        LeakReference reference = (LeakReference) refQueue.poll();
        while (reference != null) {
            StringBuilder stringBuilder = new StringBuilder("remove ");
            stringBuilder.append(reference.name);
            Log.d("MemoryLeakPlugin", stringBuilder.toString());
            // The entry is looked up by the reference's tag, so a reference polled here stops
            // being a leak candidate.
            retainedMap.remove(reference.tag);
            reference = (LeakReference) refQueue.poll();
        }

        if (!retainedMap.isEmpty()) {
            long uptimeMillis = SystemClock.uptimeMillis();
            LinkedList retained = new LinkedList();
            Iterator iterator = retainedMap.entrySet().iterator();

            // Entries older than 5 s that survived the last check are reported as leaks.
            while (iterator.hasNext()) {
                LeakReference value = (LeakReference) ((Map.Entry) iterator.next()).getValue();
                if (value == null) {
                    iterator.remove();
                    continue;
                }

                // Both comparisons are strict. For example, createdAt 10000, lastCheckTime 12000
                // and now 15001 is reported. At now 15000, or with lastCheckTime 9000, the entry
                // stays for a later check.
                if (detector.lastCheckTime > value.createdAt && uptimeMillis - value.createdAt > 5000L) {
                    iterator.remove();
                    retained.add(value);
                }
            }

            // Reporting happens after the map scan, from the separate list. Reported entries were
            // already removed from the map, so each one is reported once.
            iterator = retained.iterator();

            while (iterator.hasNext()) {
                LeakStat leakStat;
                LeakReference reference1 = (LeakReference) iterator.next();
                reference1.getClass();

                Apm.Companion.getClass();
                AudioProcessingConfig config = Apm.Companion.getInstance().getConfig();
                config.getClass();

                // RELEASE mode passes only the recorded class name to LeakStat; other modes pass
                // the LeakReference itself.
                if (config.mode == Mode.RELEASE) {
                    leakStat = new LeakStat(reference1.name);
                } else {
                    leakStat = new LeakStat(reference1);
                }

                Apm.Companion.getInstance().getPluginRegistry().report(detector, leakStat);
            }
        }
    }
}
