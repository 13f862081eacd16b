/*
 * Reads a switch value, a tags string and a white list of strings from a native object; the nested
 * CppProxy forwards each getter along with its stored handle. The handle is freed at most once, on
 * an explicit _djinni_private_destroy or during finalize, and an atomic flag decides which of the
 * two calls does it.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IWebProxyConfig {
    public abstract int getSwitch();

    public abstract String getTags();

    public abstract ArrayList<String> getWhiteList();

    public static final class CppProxy extends IWebProxyConfig
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is refused, so a proxy cannot be built around a null native reference.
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
        public ArrayList<String> getWhiteList()
        {
            // Every call to getWhiteList crosses into native code; nothing is cached on the Java
            // side.
            return native_getWhiteList(this.nativeRef);
        }
        private native ArrayList<String> native_getWhiteList(long _nativeRef);
    }
}
