/*
 * Exposes a native expiry configuration to Java as a switch value, a tags string and an expiry
 * value. CppProxy answers each getter by calling a native method with its non-zero handle, and it
 * frees the native object at most once through destroy or finalize.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IExpireConfig {
    public abstract int getSwitch();

    public abstract String getTags();

    /**
     * Comes back as a long, wider than the int switch, straight from native_getExpire; this class
     * sets no unit or range for it.
     */
    public abstract long getExpire();

    public static final class CppProxy extends IExpireConfig {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * The atomic flag makes repeated or concurrent destroy calls harmless: only the first one
         * frees the native object.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable {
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
        public long getExpire()
        {
            return native_getExpire(this.nativeRef);
        }
        private native long native_getExpire(long _nativeRef);
    }
}
