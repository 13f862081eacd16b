/*
 * Defines a single callback, onResolve, which receives a host and a set of address strings.
 * CppProxy implements it by passing the arguments, together with a native handle, to a native
 * method. The handle is freed at most once: an atomic flag gates both the explicit destroy and the
 * finalize path.
 */
package sg.cymeza.voicechat.proxy;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ResolveCallback {
    public abstract void onResolve(String host, HashSet<String> addresses);

    public static final class CppProxy extends ResolveCallback {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is refused, so onResolve and nativeDestroy never receive zero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // getAndSet returns the old value, so only the first caller sees false and triggers
            // the native release.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        public void onResolve(String host, HashSet<String> addresses)
        {
            // The host string and address set are handed over as they are; no copy is made on the
            // Java side.
            native_onResolve(this.nativeRef, host, addresses);
        }
        private native void native_onResolve(long _nativeRef, String host, HashSet<String> addresses);

        private native void nativeDestroy(long nativeRef);
    }
}
