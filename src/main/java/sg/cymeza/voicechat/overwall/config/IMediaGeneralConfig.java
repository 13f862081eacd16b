package sg.cymeza.voicechat.overwall.config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native-backed map of string settings plus a tags string. The Java side keeps nothing but the
 * handle.
 */
public abstract class IMediaGeneralConfig {
    public abstract HashMap<String, String> getAllConfig();

    public abstract String getTags();

    public static final class CppProxy extends IMediaGeneralConfig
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
            boolean destroyed = this.destroyed.getAndSet(true);
            // Guarded by getAndSet, so repeated destroy calls and a later finalize release the
            // handle only once.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            // Fallback release if the owner never called _djinni_private_destroy.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public HashMap<String, String> getAllConfig()
        {
            return native_getAllConfig(this.nativeRef);
        }
        private native HashMap<String, String> native_getAllConfig(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);
    }
}
