/*
 * Holder whose public state field is a map, a listener set, a pending task or a Context, depending
 * on the constructor or a later assignment. Each method casts state to the one type it needs, so
 * only the methods that match that type may be called.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;

import com.google.common.base.Optional;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskListenerHolder implements Supplier2 {
    public Object state;

    /**
     * Type 1 gives a concurrent map, type 3 a set, and any other value a pending task; the
     * no-argument constructor leaves state null.
     */
    public TaskListenerHolder(int type) {
        switch (type) {
            case 1 -> this.state = new ConcurrentHashMap();
            case 3 -> this.state = new HashSet();
            default -> this.state = new PendingTask();
        }
    }

    @Override
    public Object get() {
        // state must be a Context here; once the static cache is filled, later calls return it
        // without using the Context at all.
        Context context = (Context) this.state;
        // Reading the registry field makes sure its class is initialized first
        Object flagLock = FlagRegistry.lock;
        synchronized (FlagOverridesReader.Cache.class) {
            Optional<FlagOverrides> optional = FlagOverridesReader.Cache.overrides;
            if (optional == null) {
                String tag;
                String str = Build.TYPE;
                // Overrides are only read on eng/userdebug builds signed with dev or test keys
                if ((str.equals("eng") || str.equals("userdebug")) && ((tag = Build.TAGS).contains("dev-keys") || tag.contains("test-keys"))) {
                    // When direct boot is supported, overrides are read through device-protected
                    // storage, which is available before the user unlocks; a context that is
                    // already device-protected is reused.
                    if (StorageSupport.isDirectBootSupported()) {
                        if (!context.isDeviceProtectedStorage()) {
                            context = context.createDeviceProtectedStorageContext();
                        }
                    }
                    optional = FlagOverridesReader.load(context);
                } else {
                    optional = Optional.absent();
                }
                FlagOverridesReader.Cache.overrides = optional;
            }
            return optional;
        }
    }

    public TaskListenerHolder() {
    }

    public void setException(Exception exception) {
        PendingTask taskCompletionSource = (PendingTask) this.state;
        synchronized (taskCompletionSource.lock) {
            // A task completes only once, so a second result or error is rejected with
            // IllegalStateException.
            if (taskCompletionSource.complete) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            taskCompletionSource.complete = true;
            taskCompletionSource.exception = exception;
            // Threads waiting on the lock are woken before the completion listeners are
            // dispatched.
            taskCompletionSource.lock.notifyAll();
            taskCompletionSource.dispatchCompletion();
        }
    }

    public synchronized void notifyListeners(SplitInstallSessionStateBase state) {
        // With the type-3 HashSet, a listener that changes the set from inside onStateChanged
        // makes this iterator throw ConcurrentModificationException.
        Iterator it = ((Set) this.state).iterator();
        while (it.hasNext()) {
            ((StateListener) it.next()).onStateChanged(state);
        }
    }
}
