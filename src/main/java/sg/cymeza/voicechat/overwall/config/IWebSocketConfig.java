/*
 * Exposes a switch value, a tags string and a list of OwUrl entries from a native object; the
 * nested CppProxy implements each getter by calling a native method with its stored handle. That
 * handle belongs to the proxy and is released once, guarded by an atomic flag, when the proxy is
 * destroyed explicitly or finalized.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IWebSocketConfig {
    public abstract int getSwitch();

    public abstract String getTags();

    /**
     * Unlike the plain string lists in ISock5Config, the URLs here are OwUrl objects.
     */
    public abstract ArrayList<OwUrl> getUrls();

    public static final class CppProxy extends IWebSocketConfig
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
            // getAndSet(true) returns false only for the first caller, so nativeDestroy runs once.
            boolean already_destroyed = destroyed.getAndSet(true);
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
        public ArrayList<OwUrl> getUrls()
        {
            return native_getUrls(this.nativeRef);
        }
        private native ArrayList<OwUrl> native_getUrls(long _nativeRef);
    }
}
