/*
 * Supplies proxy settings: an int timestamp, a map from Integer to Short, a host name and a short
 * switch value. The proxy subclass gets each value by a native call on its handle at the time of
 * the call, so nothing is cached in Java. Its native object is freed once, through an atomic flag,
 * either explicitly or on finalization.
 */
package sg.cymeza.voicechat.protox;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ProxyConfigProvider {

    public abstract int getProxyTimestamp();
    /**
     * The map values are signed Shorts that range from -32768 to 32767, so an unsigned value of
     * 40000 appears as -25536.
     */
    public abstract HashMap<Integer, Short> getHardCodeProxyAddress();
    public abstract String getProxyHostName();
    public abstract short getProxySwitch();

    public static final class CppProxy extends ProxyConfigProvider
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
            // The flag is set before the native free, so a second call skips it.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public int getProxyTimestamp()
        {
            return native_getProxyTimestamp(this.nativeRef);
        }
        private native int native_getProxyTimestamp(long _nativeRef);

        @Override
        public HashMap<Integer, Short> getHardCodeProxyAddress()
        {
            return native_getHardCodeProxyAddress(this.nativeRef);
        }
        private native HashMap<Integer, Short> native_getHardCodeProxyAddress(long _nativeRef);

        @Override
        public String getProxyHostName()
        {
            return native_getProxyHostName(this.nativeRef);
        }
        private native String native_getProxyHostName(long _nativeRef);

        @Override
        public short getProxySwitch()
        {
            // Also a signed short, with the same range limit as the map values.
            return native_getProxySwitch(this.nativeRef);
        }
        private native short native_getProxySwitch(long _nativeRef);
    }
}
