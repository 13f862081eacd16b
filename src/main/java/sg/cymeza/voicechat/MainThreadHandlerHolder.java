/*
 * Lazily creates one process-wide holder of a HandlerScheduler bound to the main looper, published
 * through an AtomicReference so racing callers settle on one instance. Building a holder first
 * makes sure ReferenceSingleton's reference holds Instances.INSTANCE, using the same
 * compare-and-set pattern.
 */
package sg.cymeza.voicechat;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

public final class MainThreadHandlerHolder {
    public static final AtomicReference<MainThreadHandlerHolder> instance = new AtomicReference<>();
    public final HandlerScheduler handler;

    public MainThreadHandlerHolder() {
        AtomicReference<Instances> atomicReference = ReferenceSingleton.INSTANCE.reference;
        if (atomicReference.get() == null) {
            Instances instances = Instances.INSTANCE;
            // The loop only repeats while the slot is still null; once another thread has set it,
            // that value is kept.
            while (!atomicReference.compareAndSet(null, instances)) {
                if (atomicReference.get() != null) {
                    break;
                }
            }
        }
        // getClass() throws if the reference is still null, so construction cannot finish without
        // it.
        atomicReference.get().getClass();
        this.handler = new HandlerScheduler(Looper.getMainLooper());
    }

    public static HandlerScheduler getHandler() {
        AtomicReference<MainThreadHandlerHolder> atomicReference = instance;
        MainThreadHandlerHolder mainThreadHandlerHolder = atomicReference.get();
        if (mainThreadHandlerHolder == null) {
            mainThreadHandlerHolder = new MainThreadHandlerHolder();
            // If two threads race, both may build a holder, but only the first set wins; the loser
            // discards its own and returns the winner's handler.
            while (!atomicReference.compareAndSet(null, mainThreadHandlerHolder)) {
                if (atomicReference.get() != null) {
                    mainThreadHandlerHolder = atomicReference.get();
                    break;
                }
            }
        }
        return mainThreadHandlerHolder.handler;
    }
}
