/*
 * Exposes a config string, a switch value and a tags string read from a native object through the
 * nested CppProxy, which passes its stored handle to one native method per getter. The proxy owns
 * the handle and releases it only once, guarded by an atomic flag, either on an explicit destroy
 * call or from finalize.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IVestBagConfig {
    public abstract String getConfigStr();

    public abstract int getSwitch();

    public abstract String getTags();

    public static final class CppProxy extends IVestBagConfig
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
            // Because getAndSet returns the old flag, a finalize that follows an explicit destroy
            // sees true and skips the native release.
            boolean already_destroyed = destroyed.getAndSet(true);
            if (!already_destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getConfigStr()
        {
            return native_getConfigStr(this.nativeRef);
        }
        private native String native_getConfigStr(long _nativeRef);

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
    }
}
