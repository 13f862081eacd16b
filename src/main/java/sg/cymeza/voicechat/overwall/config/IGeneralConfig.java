/*
 * Exposes a native key-value configuration to Java as a tags string and lookups of string values
 * by key. CppProxy forwards both calls to native methods with its non-zero handle, and destroy or
 * finalize frees the native object once.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IGeneralConfig {
    public abstract String getTags();

    /**
     * Looks up a single value by key on the native side; what comes back for an unknown or null
     * key is decided there, not here.
     */
    public abstract String getConfig(String key);

    public static final class CppProxy extends IGeneralConfig {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            // The atomic flag lets only the first destroy request reach nativeDestroy.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        @Override
        public String getConfig(String key)
        {
            return native_getConfig(this.nativeRef, key);
        }
        private native String native_getConfig(long _nativeRef, String key);
    }
}
