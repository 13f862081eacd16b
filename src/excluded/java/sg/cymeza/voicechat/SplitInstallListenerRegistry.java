/*
 * Keeps one process-wide registry that fans out split-install session states. The first
 * getInstance call builds the single instance on a receiver filtered by the update intent action.
 * notifyListeners then passes each state to every registered StateUpdateListener, and only after
 * that hands the state to the base class's dispatchEvent.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.zzo;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class SplitInstallListenerRegistry extends ReceiverRegistry {
    public static SplitInstallListenerRegistry instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is a raw, insertion-ordered set, so listeners are called in the order they were added,
     * and a listener added twice is held only once.
     */
    public final LinkedHashSet listeners2 = new LinkedHashSet<>();
    public final ResultProvider splitInstallService;

    public SplitInstallListenerRegistry(Context context, zzo instance) {
        super(new TaggedLogger("SplitInstallListenerRegistry"), new IntentFilter("com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService"), context);
        this.splitInstallService = instance;
    }

    /**
     * Both the static synchronized modifier and the inner block lock on the class, so only one
     * instance is ever built; later calls ignore their own context and get that first instance.
     */
    public static synchronized SplitInstallListenerRegistry getInstance(Context context) {
        SplitInstallListenerRegistry registry;
        synchronized (SplitInstallListenerRegistry.class) {
            if (instance == null) {
                instance = new SplitInstallListenerRegistry(context, zzo.INSTANCE);
            }
            registry = instance;
        }
        return registry;
    }

    public final synchronized void notifyListeners(SplitInstallSessionState sessionState) {
        // The loop runs over a copy, so a listener that adds or removes listeners inside its
        // callback does not break the iteration.
        Iterator iterator = new LinkedHashSet(this.listeners2).iterator();
        while (iterator.hasNext()) {
            ((StateUpdateListener) iterator.next()).onStateChanged(sessionState);
        }
        dispatchEvent(sessionState);
    }
}
