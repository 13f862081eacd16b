/*
 * Exposes a switch value, a tags string and a list of URL strings read from a native object
 * through the nested CppProxy, which forwards each getter with its stored handle. Releasing that
 * handle is guarded by an atomic flag and happens at most once, either on demand or when the proxy
 * is finalized.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ISock5Config {
    public abstract int getSwitch();

    public abstract String getTags();

    public abstract ArrayList<String> getUrls();

    public static final class CppProxy extends ISock5Config
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws a RuntimeException, so the proxy never wraps a null native
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean already_destroyed = destroyed.getAndSet(true);
            // On a second call, or on finalize after an explicit destroy, getAndSet returns true
            // and nothing is freed again.
            if (!already_destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int getSwitch()
        {
            return native_getSwitch(this.nativeRef);
        }
        private native int native_getSwitch(long _nativeRef);

        @Override
        public String getTags()
        {
            return native_getTags(this.nativeRef);
        }
        private native String native_getTags(long _nativeRef);

        @Override
        public ArrayList<String> getUrls()
        {
            return native_getUrls(this.nativeRef);
        }
        private native ArrayList<String> native_getUrls(long _nativeRef);
    }
}
