/*
 * Looks up TlsSpec values on a native object, either all of them in a map keyed by string or one
 * by tag, and also reads a tags string. The nested CppProxy forwards each request with its stored
 * handle. It frees that handle once, via an atomic flag, on an explicit destroy or in finalize.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ITlsSpecConfig {
    public abstract HashMap<String, TlsSpec> getAllTlsSpec();

    public abstract String getTags();

    /**
     * Single lookup by tag; the Java layer passes the tag straight through, so what comes back for
     * an unknown or null tag depends on the native method.
     */
    public abstract TlsSpec getTlsSpec(String tag);

    public static final class CppProxy extends ITlsSpecConfig
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean already_destroyed = destroyed.getAndSet(true);
            if (!already_destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public HashMap<String, TlsSpec> getAllTlsSpec()
        {
            return native_getAllTlsSpec(this.nativeRef);
        }
        private native HashMap<String, TlsSpec> native_getAllTlsSpec(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        @Override
        public TlsSpec getTlsSpec(String tag)
        {
            return native_getTlsSpec(this.nativeRef, tag);
        }
        private native TlsSpec native_getTlsSpec(long _nativeRef, String tag);
    }
}
