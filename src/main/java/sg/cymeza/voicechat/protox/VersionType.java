/*
 * Release, alpha and develop build types as the ints 0, 1 and 2, plus a proxy that keeps a
 * non-zero native handle.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VersionType {
    public static final int VERSIONTYPERELEASE = 0;

    public static final int VERSIONTYPEALPHA = 1;

    public static final int VERSIONTYPEDEVELOP = 2;

    public static final class CppProxy extends VersionType
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is refused, so the proxy never holds an empty handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // The atomic flag makes destroy idempotent. Because finalize calls destroy, an earlier
            // explicit destroy prevents a second native release.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }
    }
}
